/*
 * Names two ways of generating maps: RANDOM and WORLD.
 */
package dev.rocco.bukkit.practice.arena.map;

public enum MapGenerationType {
	RANDOM, WORLD
}
