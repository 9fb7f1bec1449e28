package org.bukkit.entity;

import java.util.Locale;

import org.bukkit.Location;

/** Stand-in for Bukkit's TNTPrimed: its fuse burns down once a tick, and at 0 or less it explodes. The blast is printed; no blocks are destroyed. */
public class TNTPrimed extends Entity {

    private float yield = 4;
    private int fuseTicks = 80;

    public TNTPrimed(Location location) {
        super(location);
    }

    public void setYield(float yield) {
        this.yield = yield;
    }

    public void setFuseTicks(int fuseTicks) {
        this.fuseTicks = fuseTicks;
    }

    /** The world's, once a tick: true when it explodes. */
    public boolean tick() {
        if (--fuseTicks > 0) {
            return false;
        }
        Location l = getLocation();
        System.out.printf(Locale.ROOT, "TNT explodes in %s at %.2f %.2f %.2f, yield %.1f%n", l.getWorld().getName(), l.getX(), l.getY(), l.getZ(), yield);
        return true;
    }
}
