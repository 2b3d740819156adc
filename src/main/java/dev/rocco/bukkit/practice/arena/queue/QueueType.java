/*
 * Arena changes Elo only for a RANKED match.
 */
package dev.rocco.bukkit.practice.arena.queue;

public enum QueueType {
	RANKED, UNRANKED
}
