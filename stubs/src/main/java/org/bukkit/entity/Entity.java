package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.util.Vector;

/** Stand-in for Bukkit's Entity: a place, a velocity and fire ticks. Nothing moves by itself here. */
public class Entity {

    private Location location;
    private Vector velocity = new Vector(0, 0, 0);
    private int fireTicks;

    public Entity(Location location) {
        this.location = location.clone();
    }

    public Location getLocation() {
        return location.clone();
    }

    public World getWorld() {
        return location.getWorld();
    }

    public EntityType getType() {
        // Arrows and eggs report UNKNOWN here; in Bukkit they report ARROW and EGG.
        return EntityType.UNKNOWN;
    }

    public Vector getVelocity() {
        return velocity;
    }

    public void setVelocity(Vector velocity) {
        this.velocity = velocity;
    }

    public int getFireTicks() {
        return fireTicks;
    }

    public void setFireTicks(int ticks) {
        fireTicks = ticks;
    }

    public boolean teleport(Location to) {
        location = to.clone();
        return true;
    }

    /** Nothing keeps arrows or eggs here, so there is nothing to take them out of. */
    public void remove() {
    }
}
