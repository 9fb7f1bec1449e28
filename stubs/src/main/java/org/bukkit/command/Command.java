package org.bukkit.command;

/** Stand-in for Bukkit's Command: the plug-in is handed one but calls nothing on it. */
public class Command {
}
