package org.bukkit.event.player;

import org.bukkit.entity.Player;

/** Stand-in for Bukkit's PlayerChangedWorldEvent: the player is now in another world. */
public class PlayerChangedWorldEvent {

    /**
     * Lacks getFrom, which Bukkit's event has.
     */
    private final Player player;

    public PlayerChangedWorldEvent(Player player) {
        this.player = player;
    }

    public Player getPlayer() {
        return player;
    }
}
