/*
 * Plays one ranked NoDebuff match in which bob beats alice, once with the SQLite engine and once
 * with MySQL. It then checks that /stats prints each player's stored counts and that STATS_MGR
 * reads bob's Elo back. For MySQL, useMySQL drops practice_stats and writes config.yml with the
 * connection settings before the plug-in starts.
 */
package dev.rocco.bukkit.practice;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;

import org.bukkit.Bukkit;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

class StatsTest extends PluginTestBase {

	// The MariaDB server that .ci/run starts on this machine; DB_HOST and the others point elsewhere.
	private static String setting(final String name, final String fallback) {
		return System.getenv().getOrDefault(name, fallback);
	}

	private static final String HOST = setting("DB_HOST", "127.0.0.1"), PORT = setting("DB_PORT", "3306"),
			NAME = setting("DB_NAME", "practice"), USER = setting("DB_USER", "practice"), PASSWORD = setting("DB_PASSWORD", "practice");

	private void useMySQL() throws Exception {
		try(Connection connection = DriverManager.getConnection("jdbc:mysql://" + HOST + ":" + PORT + "/" + NAME, USER, PASSWORD)) {
			// Dropping the table means each run begins with no stored stats, so the counts and Elo
			// checked below come from this match alone.
			connection.createStatement().execute("DROP TABLE IF EXISTS practice_stats");
		}
		this.write("config.yml", "database-engine: MYSQL\ndatabase-host: '" + HOST + "'\ndatabase-port: " + PORT + "\ndatabase-name: '" + NAME
				+ "'\ndatabase-user: '" + USER + "'\ndatabase-password: '" + PASSWORD + "'\n");
	}

	@ParameterizedTest
	@ValueSource(strings = { "SQLITE", "MYSQL" })
	void rankedMatchCountsAndEloAreStoredAndReadBack(final String engine) throws Exception {
		if(engine.equals("MYSQL"))
			this.useMySQL();
		this.startWithKit();
		final String ranked = "/queue " + this.word("commands.QueueCommand", "strings", 2) + " nodebuff";
		// Carol asks for her own stats before she has played, which gives the expected "Player
		// carol was not found." line.
		this.run("alice " + ranked, "bob " + ranked, "carol /stats");
		this.await("[alice] The match begins");
		this.await("[bob] The match begins");
		this.run("bob hit alice 10", "bob hit alice 10");
		this.await("[alice] Your Elo is now 975 (-25).");
		this.run("alice /stats", "op carol", "carol /stats bob", "carol /stats nobody");
		assertTrue(this.output().contains("[alice] Practice > Stats of alice: 0 kills, 1 deaths, 0 victories, 1 played, 0 forfeits"),
				this.output());
		assertTrue(this.output().contains("[carol] Practice > Stats of bob: 1 kills, 0 deaths, 1 victories, 1 played, 0 forfeits"));
		assertTrue(this.output().contains("[carol] Player carol was not found."));
		assertTrue(this.output().contains("[carol] Player nobody was not found."));
		final Object stats = this.field("PracticePlugin", "STATS_MGR");
		// The key is bob's UUID with its dashes removed, the form getStatistic is called with
		// here.
		final String bob = Bukkit.getPlayer("bob").getUniqueId().toString().replace("-", "");
		// Bob won, so his NoDebuff Elo went from 1000 to 1025 while alice's fell from 1000 to 975.
		assertEquals(Integer.valueOf(1025), stats.getClass().getMethod("getStatistic", String.class, String.class).invoke(stats, bob, "elo_NoDebuff"));
	}

}
