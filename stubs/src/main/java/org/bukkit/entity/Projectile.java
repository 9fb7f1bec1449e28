package org.bukkit.entity;

import org.bukkit.Location;

/** Stand-in for Bukkit's Projectile: a shot arrow or a thrown egg, and who shot it. */
public class Projectile extends Entity {

    private final LivingEntity shooter;

    public Projectile(Location location, LivingEntity shooter) {
        super(location);
        this.shooter = shooter;
    }

    public LivingEntity getShooter() {
        return shooter;
    }
}
