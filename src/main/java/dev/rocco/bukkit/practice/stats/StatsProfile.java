/*
 * Holds a snapshot of one player's counts, keyed by uuid, and exposes them only through getters.
 */
package dev.rocco.bukkit.practice.stats;

/**
 * Used for handling stat data.
 */
public class StatsProfile {
	private String uuid;
	private long kills, forfeits, deaths, victories, played;
	
	public long getForfeits() {
		return forfeits;
	}
	
	public long getPlayed() {
		return played;
	}
	
	/**
	 * Arguments come as kills, deaths, victories, played, forfeits, an order that differs from the
	 * field declarations, so callers must follow this signature.
	 */
	public StatsProfile(String uuid, long kills, long deaths, long victories, long played, long forfeits) {
		this.uuid = uuid;
		this.kills = kills;
		this.deaths = deaths;
		this.victories = victories;
		this.played = played;
		this.forfeits = forfeits;
	}
	
	public String getUuid() {
		return uuid;
	}
	
	public long getKills() {
		return kills;
	}
	
	public long getDeaths() {
		return deaths;
	}
	
	public long getVictories() {
		return victories;
	}
}
