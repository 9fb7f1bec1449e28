package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Entity;
import org.bukkit.entity.TNTPrimed;

/** Stand-in for Bukkit's World: a name and the primed TNT in it. Its blocks are flat (see Block). */
public class World {

    private final String name;
    private final List<TNTPrimed> tnt = new ArrayList<>();

    public World(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** Spawns a primed TNT, the only entity the plug-in spawns. */
    public <T extends Entity> T spawn(Location location, Class<T> type) {
        // Always a TNTPrimed, whatever type is asked for; Bukkit spawns the asked type.
        TNTPrimed primed = new TNTPrimed(location);
        tnt.add(primed);
        return type.cast(primed);
    }

    /** The server's, once a tick: burns the fuses down and drops what exploded. */
    public void tick() {
        tnt.removeIf(TNTPrimed::tick);
    }
}
