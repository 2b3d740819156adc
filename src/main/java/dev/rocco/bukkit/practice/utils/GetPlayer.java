/*
 * Looks up an online player by name for a command. When none matches, it sends the sender the
 * E_404 message formatted with that name and returns null, so callers must check for null.
 */
package dev.rocco.bukkit.practice.utils;

import dev.rocco.bukkit.practice.utils.config.ConfigEntries;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Used for getting online players with the specified identifier.
 */
public class GetPlayer {

	public static Player get(CommandSender sender, String name) {
		Player p = Bukkit.getPlayer(name);
		
		if (isNull(p)) {
			ConfigEntries.formatAndSend(sender, ConfigEntries.E_404, name);
			return null;
		}
		
		return p;
	}
	
	private static boolean isNull(Object o) {
		return o == null;
	}

}
