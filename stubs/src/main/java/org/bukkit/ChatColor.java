package org.bukkit;

/** Stand-in for Bukkit's ChatColor: the colours the plug-in uses, each written as "§" and its code. */
public enum ChatColor {
    /**
     * Six of Bukkit's colours, with the same codes.
     */
    DARK_GREEN('2'), GOLD('6'), GRAY('7'), GREEN('a'), RED('c'), WHITE('f');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "§" + code;
    }
}
