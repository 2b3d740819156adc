/*
 * Holds one ranked and one unranked queue per kit, keyed by kit.
 */
package dev.rocco.bukkit.practice.arena.queue;

import dev.rocco.bukkit.practice.arena.ArenaKit;

import java.util.HashMap;

import org.bukkit.entity.Player;

public class Queues {

	public static HashMap<ArenaKit, Queue> rankedQueues = new HashMap<>();
	public static HashMap<ArenaKit, Queue> unrankedQueues = new HashMap<>();

	/**
	 * Removes the player's entries from every queue of both kinds, comparing players by identity.
	 * A player who is in no queue changes nothing.
	 */
	public static void removePlayer(final Player player) {
		for(final Queue queue : rankedQueues.values())
			queue.getPlayers().removeIf(queued -> queued.getBukkit() == player);
		for(final Queue queue : unrankedQueues.values())
			queue.getPlayers().removeIf(queued -> queued.getBukkit() == player);
	}

}
