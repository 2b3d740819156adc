package dev.rocco.bukkit.practice.stats;

public class MongoStatsManager implements StatsManager {

	@Override
	public void load() {
		// TODO: implement
	}

	@Override
	public Object connect() {
		return null;
	}

	@Override
	public void loadComplete() {

	}

	@Override
	public StatsProfile buildProfile(String name) {
		return null;
	}

	@Override
	public void addProfile(String name) {

	}

	@Override
	public void setStatistic(String profileName, String statName, Object statValue) {

	}

	@Override
	public Object getStatistic(String profileName, String statName) {
		return null;
	}

	@Override
	public void incrementStatistic(String profileName, String statName) {

	}

}
