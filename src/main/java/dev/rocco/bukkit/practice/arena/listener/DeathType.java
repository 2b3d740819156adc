/*
 * Tells Arena.playerKilled whether to look for a killer.
 */
package dev.rocco.bukkit.practice.arena.listener;

public enum DeathType {
	PLAYER, OTHER
}
