/*
 * Runs one match from invitation to result. A player who joins moves from invited to awaitingTeam.
 * Once enough players wait, the arena goes to TeamAssigner, and teamsAssigned then picks a map,
 * equips each team member and switches to PLAYING. Deaths and kicks take a player off their team
 * and call checkEnd, which ends the match once at most one team has players left. end records
 * statistics, updates Elo for ranked games and drops the arena from Arenas. The lists are
 * copy-on-write, so a loop reads a snapshot while another thread changes the list; the join,
 * assignment, death and kick methods synchronize on the arena.
 */
package dev.rocco.bukkit.practice.arena;

import dev.rocco.bukkit.practice.PracticePlugin;
import dev.rocco.bukkit.practice.arena.listener.DeathType;
import dev.rocco.bukkit.practice.arena.map.MapGenerator;
import dev.rocco.bukkit.practice.arena.map.Maps;
import dev.rocco.bukkit.practice.arena.queue.QueueType;
import dev.rocco.bukkit.practice.arena.queue.QueuedPlayer;
import dev.rocco.bukkit.practice.arena.queue.elo.EloCalculator;
import dev.rocco.bukkit.practice.arena.team.TeamAssigner;
import dev.rocco.bukkit.practice.utils.config.ConfigEntries;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ThreadLocalRandom;

import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;

/**
 * A match: invited players join, wait for a team, fight with the kit on the map, and the last
 * team with players left wins.
 */
public class Arena {

	/**
	 * The constructor increments this under the class lock, so arenas made on different threads
	 * never get the same id.
	 */
	private static int nextId = 0;

	private int id;
	private ArenaMap map;
	private ArenaKit kit;
	private int maxTeams;
	/**
	 * teamsAssigned moves this to PLAYING and end moves it to ENDED; checkEnd and the forfeit
	 * count act only while it is PLAYING.
	 */
	private ArenaState state = ArenaState.REQUEST;
	private QueueType type = QueueType.UNRANKED;
	/**
	 * Stays null unless setQueuedPlayers is called, and end skips the Elo update while it is null.
	 */
	private QueuedPlayer[] queuedPlayers;
	private List<Player> invited = new CopyOnWriteArrayList<>();
	private List<Player> awaitingTeam = new CopyOnWriteArrayList<>();
	/**
	 * A team's index in this list also picks its spawn point in teamsAssigned.
	 */
	private List<ArenaTeam> combatants = new CopyOnWriteArrayList<>();
	/**
	 * Everyone who was equipped for the match. leave does not touch this list, so end still counts
	 * a played game for players who died or were kicked.
	 */
	private List<Player> fighters = new CopyOnWriteArrayList<>();
	private List<Player> spectators = new CopyOnWriteArrayList<>();
	/**
	 * Exposed through getPlayerPlacedBlocks; this class never adds to it itself.
	 */
	private List<Block> playerPlacedBlocks = new CopyOnWriteArrayList<>();

	/**
	 * The arena is added to Arenas at once, so lookups can find it before anyone joins. The map
	 * may be null, in which case teamsAssigned picks one.
	 */
	public Arena(final ArenaMap map, final ArenaKit kit, final int maxTeams) {
		this.map = map;
		this.kit = kit;
		this.maxTeams = maxTeams;
		synchronized(Arena.class) {
			this.id = nextId++;
		}
		Arenas.arenas.add(this);
	}

	/**
	 * The message fills ARENA_INVITE with the inviter's name and then the kit name.
	 */
	public void invitePlayer(final Player target, final String inviterName) {
		this.invited.add(target);
		ConfigEntries.formatAndSend(target, ConfigEntries.ARENA_INVITE, inviterName, this.kit.getName());
	}

	/**
	 * The joiner is added to awaitingTeam before the broadcast, so they receive their own join
	 * message.
	 */
	public synchronized void playerJoin(final Player player) {
		this.invited.remove(player);
		this.awaitingTeam.add(player);
		PracticePlugin.STATS_MGR.addProfile(uuidStripped(player));
		this.broadcast(String.format(ConfigEntries.ARENA_JOIN, player.getName()));
		// This compares the player count with maxTeams. With maxTeams 2, the second join brings
		// awaitingTeam to 2 and hands the arena to TeamAssigner.
		if(this.awaitingTeam.size() >= this.maxTeams)
			TeamAssigner.assignTeams(this);
	}

	public synchronized void teamsAssigned() {
		this.state = ArenaState.PLAYING;
		// Assigned players now live in combatants; leaving them here would make getEveryone list
		// them twice.
		this.awaitingTeam.clear();
		// A null map is replaced by one picked at random from a copy of Maps.maps. With no maps at
		// all, the match is fought where the players stand.
		if(this.map == null && !Maps.maps.isEmpty()) {
			final List<ArenaMap> maps = new ArrayList<>(Maps.maps);
			this.map = maps.get(ThreadLocalRandom.current().nextInt(maps.size()));
		}
		if(this.map != null)
			MapGenerator.generateMap(this.map);
		// Team i goes to spawn point i. A team whose index has no spawn point is not teleported,
		// but its players are still equipped.
		for(int i = 0; i < this.combatants.size(); i++) {
			final ArenaTeam team = this.combatants.get(i);
			for(final Player player : team.getPlayers()) {
				if(this.map != null && this.map.getSpawnPoints() != null && i < this.map.getSpawnPoints().size())
					player.teleport(this.map.getSpawnPoints().get(i));
				player.getInventory().setContents(this.kit.getInventory());
				player.getInventory().setArmorContents(this.kit.getArmor());
				player.setMaxHealth(this.kit.getMaxHealth());
				player.setHealth(this.kit.getMaxHealth());
				// With no hit delay the player gets 0 invulnerability ticks, otherwise the kit's
				// value; for example, hit-delay 10 gives 10 ticks.
				player.setMaximumNoDamageTicks(this.kit.hasNoHitDelay() ? 0 : this.kit.getHitDelay());
				ConfigEntries.formatAndSend(player, ConfigEntries.ARENA_TEAM, team.getName());
				this.fighters.add(player);
			}
		}
	}

	/**
	 * A killer is credited only for a PLAYER death the server attributes to someone. The message
	 * goes out before leave, so the victim sees it too. Turning the victim into a spectator keeps
	 * them on later broadcasts, and leave must empty the team slot before checkEnd counts the
	 * teams.
	 */
	public synchronized void playerKilled(final Player player, final DeathType type) {
		final Player killer = type == DeathType.PLAYER ? player.getKiller() : null;
		DeathMessage.sendDeathMessage(this, player, killer);
		PracticePlugin.STATS_MGR.incrementStatistic(uuidStripped(player), "deaths");
		if(killer != null)
			PracticePlugin.STATS_MGR.incrementStatistic(uuidStripped(killer), "kills");
		this.leave(player);
		this.spectate(player);
		this.checkEnd();
	}

	/**
	 * A kick removes the player from spectators as well. A forfeit is counted only while PLAYING,
	 * so leaving before teams are assigned records nothing.
	 */
	public synchronized void playerKick(final Player player, final String reason) {
		player.sendMessage(reason);
		this.leave(player);
		this.spectators.remove(player);
		if(this.state == ArenaState.PLAYING) {
			PracticePlugin.STATS_MGR.incrementStatistic(uuidStripped(player), "forfeits");
			this.checkEnd();
		}
	}

	private void leave(final Player player) {
		this.awaitingTeam.remove(player);
		for(final ArenaTeam team : this.combatants)
			team.getPlayers().remove(player);
	}

	/**
	 * Returns as soon as a second team with players is found. Example: Red is empty and Blue has
	 * bob, so Blue wins. If every team is empty, winner stays null and the match still ends with
	 * no winner.
	 */
	private void checkEnd() {
		if(this.state != ArenaState.PLAYING)
			return;
		ArenaTeam winner = null;
		for(final ArenaTeam team : this.combatants) {
			if(team.getPlayers().isEmpty())
				continue;
			if(winner != null)
				return;
			winner = team;
		}
		this.end(winner);
	}

	private void end(final ArenaTeam winner) {
		this.state = ArenaState.ENDED;
		if(winner != null) {
			this.broadcast(String.format(ConfigEntries.ARENA_WIN, winner.getName()));
			for(final Player player : winner.getPlayers())
				PracticePlugin.STATS_MGR.incrementStatistic(uuidStripped(player), "victories");
		}
		for(final Player player : this.fighters)
			PracticePlugin.STATS_MGR.incrementStatistic(uuidStripped(player), "played");
		// Elo changes only for a ranked game with a winner. The index of the first queued player
		// found on the winning team is what goes to EloCalculator.
		if(this.type == QueueType.RANKED && this.queuedPlayers != null && winner != null) {
			for(int i = 0; i < this.queuedPlayers.length; i++) {
				if(winner.getPlayers().contains(this.queuedPlayers[i].getBukkit())) {
					EloCalculator.updateElo(this.queuedPlayers, i);
					break;
				}
			}
		}
		// Once removed, the arena is no longer found by any Arenas lookup.
		Arenas.arenas.remove(this);
	}

	public void spectate(final Player player) {
		this.spectators.add(player);
	}

	public void broadcast(final String message) {
		for(final Player player : this.getEveryone())
			player.sendMessage(message);
	}

	public void broadcast(final TextComponent component) {
		for(final Player player : this.getEveryone())
			player.spigot().sendMessage(component);
	}

	/**
	 * Builds a new list on each call: waiting players first, then team members, then spectators.
	 */
	private List<Player> getEveryone() {
		final List<Player> everyone = new ArrayList<>(this.awaitingTeam);
		for(final ArenaTeam team : this.combatants)
			everyone.addAll(team.getPlayers());
		everyone.addAll(this.spectators);
		return everyone;
	}

	/**
	 * The UUID with its dashes removed, used as the statistics key.
	 */
	public static String uuidStripped(final Player player) {
		return player.getUniqueId().toString().replace("-", "");
	}

	public List<Player> getSpectators() {
		return this.spectators;
	}

	public List<Block> getPlayerPlacedBlocks() {
		return this.playerPlacedBlocks;
	}

	public ArenaState getState() {
		return this.state;
	}

	public ArenaKit getKit() {
		return this.kit;
	}

	public ArenaMap getMap() {
		return this.map;
	}

	public List<Player> getInvited() {
		return this.invited;
	}

	public int getId() {
		return this.id;
	}

	public List<Player> getAwaitingTeam() {
		return this.awaitingTeam;
	}

	public List<ArenaTeam> getCombatants() {
		return this.combatants;
	}

	public void setCombatants(final List<ArenaTeam> combatants) {
		this.combatants = combatants;
	}

	public int getMaxTeams() {
		return this.maxTeams;
	}

	public void setType(final QueueType type) {
		this.type = type;
	}

	public void setQueuedPlayers(final QueuedPlayer[] queuedPlayers) {
		this.queuedPlayers = queuedPlayers;
	}

}
