/*
 * The three phases an Arena passes through, in order.
 */
package dev.rocco.bukkit.practice.arena;

public enum ArenaState {
	REQUEST, PLAYING, ENDED
}
