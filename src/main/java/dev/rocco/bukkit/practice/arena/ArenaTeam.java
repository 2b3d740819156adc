/*
 * One side of a match: the name comes from its TeamPrototype, and the copy-on-write player list is
 * emptied by Arena as players die or leave.
 */
package dev.rocco.bukkit.practice.arena;

import dev.rocco.bukkit.practice.arena.proto.TeamPrototype;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.entity.Player;

public class ArenaTeam {

	private String name;
	private List<Player> players = new CopyOnWriteArrayList<>();

	public ArenaTeam(final TeamPrototype prototype) {
		this.name = prototype.getName();
	}

	public String getName() {
		return this.name;
	}

	public List<Player> getPlayers() {
		return this.players;
	}

}
