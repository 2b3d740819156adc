package dev.rocco.bukkit.practice.utils;

import org.bukkit.ChatColor;

/**
 * Prefixes put before the plug-in's messages.
 */
public class Prefix {
    public static final String INFO = ChatColor.translateAlternateColorCodes('&', "&9Practice &8> &7");
}
