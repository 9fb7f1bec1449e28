package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.bukkit.plugin.Plugin;

/** Stand-in for Bukkit's BukkitScheduler: a task runs on the tick that it is due, in the order it was scheduled. */
public class BukkitScheduler {

    private final TreeMap<Long, List<Runnable>> due = new TreeMap<>();
    private long now;
    private int lastId;

    public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
        // The plugin is ignored here; Bukkit refuses a null or disabled one.
        due.computeIfAbsent(now + Math.max(delay, 1), tick -> new ArrayList<>()).add(task);
        return ++lastId;
    }

    /** The server's: the next tick, with the tasks due on it. */
    public void tick() {
        now++;
        while (!due.isEmpty() && due.firstKey() <= now) {
            due.pollFirstEntry().getValue().forEach(Runnable::run);
        }
    }
}
