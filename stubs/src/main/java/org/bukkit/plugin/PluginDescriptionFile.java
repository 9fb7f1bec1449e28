package org.bukkit.plugin;

import java.util.List;
import java.util.Map;

/** Stand-in for Bukkit's PluginDescriptionFile: what a plugin.yml says. */
public class PluginDescriptionFile {

    private final Map<?, ?> yaml;

    public PluginDescriptionFile(Map<?, ?> yaml) {
        this.yaml = yaml;
    }

    public String getName() {
        return (String) yaml.get("name");
    }

    public String getMain() {
        return (String) yaml.get("main");
    }

    public String getVersion() {
        return String.valueOf(yaml.get("version"));
    }

    public List<String> getAuthors() {
        // Reads only author; Bukkit's also adds the authors list.
        return yaml.containsKey("author") ? List.of((String) yaml.get("author")) : List.of();
    }

    public Map<?, ?> getCommands() {
        return yaml.containsKey("commands") ? (Map<?, ?>) yaml.get("commands") : Map.of();
    }
}
