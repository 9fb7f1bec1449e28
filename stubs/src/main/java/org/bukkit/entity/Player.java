package org.bukkit.entity;

import java.util.Collection;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.util.Vector;

/** Stand-in for Bukkit's Player: messages to them are printed as "NAME: message", and so are their teleports. */
public class Player extends LivingEntity implements CommandSender {

    private final String name;
    private final boolean op;
    private final Set<String> permissions = new HashSet<>();

    public Player(String name, Location location, boolean op, Collection<String> permissions) {
        super(location);
        this.name = name;
        this.op = op;
        permissions.forEach(p -> this.permissions.add(p.toLowerCase(Locale.ROOT)));
    }

    public String getName() {
        return name;
    }

    @Override
    public EntityType getType() {
        return EntityType.PLAYER;
    }

    /** An op has every permission; names are case-insensitive. */
    public boolean hasPermission(String permission) {
        // A permission's default in plugin.yml counts for nothing here: ops have every permission,
        // and others have only those listed.
        return op || permissions.contains(permission.toLowerCase(Locale.ROOT));
    }

    public void sendMessage(String message) {
        System.out.println(name + ": " + message);
    }

    /** The first block that isn't air on the line of sight from the eyes, else the block at maxDistance. transparent is not used: only air is. */
    public Block getTargetBlock(HashSet<Byte> transparent, int maxDistance) {
        Location eye = getLocation().add(0, 1.62, 0);
        Vector step = eye.getDirection().multiply(0.01);
        for (int i = 0; i < maxDistance * 100 && eye.getBlock().getTypeId() == 0; i++) {
            eye.add(step.getX(), step.getY(), step.getZ());
        }
        return eye.getBlock();
    }

    @Override
    public boolean teleport(Location to) {
        super.teleport(to);
        System.out.printf(Locale.ROOT, "%s teleports to %s %.2f %.2f %.2f, yaw %.1f%n", name, to.getWorld().getName(), to.getX(), to.getY(), to.getZ(), to.getYaw());
        return true;
    }
}
