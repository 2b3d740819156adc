/*
 * Matches queued players for one kit and queue type, then opens a two-player arena per pair. init
 * either spins until any other entry appears or, for ranked queues, searches an Elo window that
 * widens after each timed-out pass. The finder removes its opponent from the shared concurrent
 * queue, and commence, locked on the queue, starts a pair only if neither player is already
 * consumed.
 */
package dev.rocco.bukkit.practice.arena.queue;

import dev.rocco.bukkit.practice.PracticePlugin;
import dev.rocco.bukkit.practice.arena.Arena;
import dev.rocco.bukkit.practice.arena.ArenaKit;
import dev.rocco.bukkit.practice.utils.config.ConfigEntries;

import java.util.concurrent.ConcurrentLinkedQueue;

import org.bukkit.scheduler.BukkitRunnable;

public class Queue {

	private java.util.Queue<QueuedPlayer> players = new ConcurrentLinkedQueue<>();
	private ArenaKit kit;
	private QueueType type;

	public Queue(final QueueType type, final ArenaKit kit) {
		this.type = type;
		this.kit = kit;
	}
	
	public java.util.Queue<QueuedPlayer> getPlayers() {
		return this.players;
	}

	/**
	 * Two searching threads can each pick the other; the consumed check under the lock lets only
	 * the first call build an arena. search already removed the opponent, so only the caller is
	 * removed here.
	 */
	private synchronized void commence(final QueuedPlayer player, final QueuedPlayer match) throws InterruptedException {
		if(player.isConsumed() || match.isConsumed())
			return;
		
		this.players.remove(player);
		player.consume();
		match.consume();
		final Arena arena = new Arena(null, this.kit, 2);
		arena.setType(this.type);
		final QueuedPlayer players[] = new QueuedPlayer[2];
		players[0] = player;
		players[1] = match;
		arena.setQueuedPlayers(players);
		// Both joins run in one asynchronous scheduler task, after the arena already has its type
		// and queued pair set.
		new BukkitRunnable() {
			public void run() {
				arena.playerJoin(player.getBukkit());
				arena.playerJoin(match.getBukkit());
			}
		}.runTaskAsynchronously(PracticePlugin.INST);
	}

	public boolean isRanked() {
		if(this.type == QueueType.RANKED)
			return true;
		return false;
	}

	public void init(final QueuedPlayer player) throws InterruptedException {
		QueuedPlayer opponent = null;
		if(this.isRanked()) {
			long searchingMinimum = player.getElo() - ConfigEntries.QUEUE_ELO_SHIFT;
			long searchingMaximum = player.getElo() + ConfigEntries.QUEUE_ELO_SHIFT;
			this.players.offer(player);
			// With Elo 1000 and shift 100, windows 900–1100 down to 100–1900 are searched; the
			// next step makes the minimum 0 and the loop stops.
			while(searchingMinimum != 0) { // widen the elo range until the minimum reaches 0
				final QueuedPlayer queued = this.search(player, searchingMinimum, searchingMaximum);
				if(queued != null) {
					opponent = queued;
					break;
				}
				if(!this.players.contains(player))
					return; // match has been found or we've been manually removed from the queue
				searchingMinimum -= ConfigEntries.QUEUE_ELO_SHIFT;
				if(searchingMinimum < 0)
					searchingMinimum = 0;
				searchingMaximum += ConfigEntries.QUEUE_ELO_SHIFT;
				ConfigEntries.formatAndSend(player.getBukkit(), ConfigEntries.QUEUE_SEARCH_ELO, searchingMinimum, searchingMaximum);
			}
		}
		else
			opponent = this.search(player);
		if(opponent == null)
			return;

		this.commence(player, opponent);
	}

	/**
	 * Busy-waits, taking the first entry that is not this player, until one appears or this player
	 * has been removed from the queue.
	 */
	private QueuedPlayer search(final QueuedPlayer player) throws InterruptedException {
		this.players.offer(player);
		while(this.players.contains(player)) {
			for (final QueuedPlayer queued : this.players) {
				if(queued != player) {
					this.players.remove(queued);
					return queued;
				}
			}
		}
		return null;
	}

	/**
	 * Works like the unranked search but only accepts Elo within min..max inclusive, and returns
	 * null once the configured timeout passes.
	 */
	private QueuedPlayer search(final QueuedPlayer player, final long min, final long max) throws InterruptedException {
		final long start = System.currentTimeMillis();
		while(System.currentTimeMillis() - start < ConfigEntries.QUEUE_TIMEOUT &&
				this.players.contains(player)) {
			for (final QueuedPlayer queued : this.players) {
				if(queued != player) {
					if(queued.getElo() >= min &&
							queued.getElo() <= max) {
						this.players.remove(queued);
						return queued;
					}
				}
			}
		}
		return null;
	}

	public ArenaKit getKit() {
		return this.kit;
	}
	
}
