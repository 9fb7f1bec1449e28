package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.World;

/** Stand-in for Bukkit's Block. Every world is flat: stone (id 1) at y 64 and below, air (id 0) above; a world named *_the_end is all air, a void. */
public class Block {

    private final World world;
    private final int x;
    private final int y;
    private final int z;

    public Block(World world, int x, int y, int z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public int getTypeId() {
        return y <= 64 && !world.getName().endsWith("_the_end") ? 1 : 0;
    }

    public Location getLocation() {
        return new Location(world, x, y, z);
    }
}
