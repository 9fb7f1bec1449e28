package org.bukkit.entity;

/** Stand-in for Bukkit's EntityType. */
public enum EntityType {
    /**
     * Only two of Bukkit's many types.
     */
    PLAYER, UNKNOWN
}
