/*
 * Contract for a stats backend, which SQL.load instantiates from config and drives through load,
 * connect and loadComplete in that order.
 */
package dev.rocco.bukkit.practice.stats;

public interface StatsManager {

	public void load();
	public void loadComplete();
	
	public void addProfile(String uuid);
	public StatsProfile buildProfile(String uuid);
	
	public Object connect();
	
	// Used for modifying statistics
	public void incrementStatistic(String uuid, String statistic);
	public void setStatistic(String uuid, String statistic, Object value);
	
	// Used for obtaining statistics
	public Object getStatistic(String uuid, String statistic);	
}
