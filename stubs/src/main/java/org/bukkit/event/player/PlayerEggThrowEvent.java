/*
 * Has no hatching settings, unlike Bukkit's.
 */
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;

/** Stand-in for Bukkit's PlayerEggThrowEvent: a thrown egg has landed. */
public class PlayerEggThrowEvent {

    private final Player player;
    private final Projectile egg;

    public PlayerEggThrowEvent(Player player, Projectile egg) {
        this.player = player;
        this.egg = egg;
    }

    public Player getPlayer() {
        return player;
    }

    public Projectile getEgg() {
        return egg;
    }
}
