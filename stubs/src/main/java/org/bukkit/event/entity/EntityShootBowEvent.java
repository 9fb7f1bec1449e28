/*
 * Cannot be cancelled, nor can its projectile be replaced, unlike Bukkit's.
 */
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;

/** Stand-in for Bukkit's EntityShootBowEvent: who shot, the arrow, and the bow's force from 0 to 1. */
public class EntityShootBowEvent {

    private final LivingEntity entity;
    private final Entity projectile;
    private final float force;

    public EntityShootBowEvent(LivingEntity entity, Entity projectile, float force) {
        this.entity = entity;
        this.projectile = projectile;
        this.force = force;
    }

    public LivingEntity getEntity() {
        return entity;
    }

    public Entity getProjectile() {
        return projectile;
    }

    public float getForce() {
        return force;
    }
}
