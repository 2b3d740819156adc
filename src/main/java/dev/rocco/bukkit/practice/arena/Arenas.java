/*
 * Looks up live arenas by a fighter, a spectator or a world. Each scan returns the first match in
 * list order, or null when none matches.
 */
package dev.rocco.bukkit.practice.arena;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.World;
import org.bukkit.entity.Player;

/**
 * The arenas that have not ended. Queue threads create arenas while the server thread reads them.
 */
public class Arenas {

	public static List<Arena> arenas = new CopyOnWriteArrayList<>();

	/**
	 * A player counts here while waiting or on a team. Dead players who were moved to spectators
	 * are not found.
	 */
	public static Arena getByPlayer(final Player player) {
		for(final Arena arena : arenas) {
			if(arena.getAwaitingTeam().contains(player))
				return arena;
			for(final ArenaTeam team : arena.getCombatants()) {
				if(team.getPlayers().contains(player))
					return arena;
			}
		}
		return null;
	}

	public static Arena getBySpectator(final Player player) {
		for(final Arena arena : arenas) {
			if(arena.getSpectators().contains(player))
				return arena;
		}
		return null;
	}

	/**
	 * Fighting is checked before spectating, so a player in both roles resolves to the arena they
	 * fight in.
	 */
	public static Arena getByGenericPlayer(final Player player) {
		final Arena arena = getByPlayer(player);
		if(arena != null)
			return arena;
		return getBySpectator(player);
	}

	/**
	 * Compares worlds by identity. Only PLAYING arenas with a map qualify, so a world matches
	 * nothing between matches.
	 */
	public static Arena getByWorldAndPlaying(final World world) {
		for(final Arena arena : arenas) {
			if(arena.getState() == ArenaState.PLAYING && arena.getMap() != null && arena.getMap().getWorld() == world)
				return arena;
		}
		return null;
	}

}
