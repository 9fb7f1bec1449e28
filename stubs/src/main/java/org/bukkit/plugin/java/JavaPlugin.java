package org.bukkit.plugin.java;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

/** Stand-in for Bukkit's JavaPlugin. Its constructor does nothing: the server hands a plug-in its description after creating it. */
public abstract class JavaPlugin implements Plugin {

    private PluginDescriptionFile description;
    private FileConfiguration config;

    /** The server's: called once, right after the plug-in is created. */
    public final void init(PluginDescriptionFile newDescription) {
        description = newDescription;
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        return false;
    }

    public Server getServer() {
        return Bukkit.getServer();
    }

    public PluginDescriptionFile getDescription() {
        return description;
    }

    /** The plug-in's configuration, empty until loaded. */
    public FileConfiguration getConfig() {
        if (config == null) {
            // An empty YamlConfiguration here, while Bukkit's JavaPlugin loads config.yml from the
            // data folder, with the jar's copy as defaults.
            config = new YamlConfiguration();
        }
        return config;
    }
}
