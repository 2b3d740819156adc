/*
 * Checks how a match ends and is counted. A kill by another player credits the kill and the win. A
 * fall death credits no kill and, with the config flag off, gets a plain message. The dead
 * player's inventory can be opened by a subcommand or by clicking the death message.
 */
package dev.rocco.bukkit.practice;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

class MatchTest extends PluginTestBase {

	@Test
	void lethalHitKillsAndTheResultIsCounted() throws Exception {
		this.startWithKit();
		this.duel();
		// Two hits of 10 take bob from 20 health to 0.
		this.run("alice hit bob 10", "alice hit bob 10");
		assertTrue(this.output().contains("[alice] bob was killed by alice [click: /duel "), this.output());
		assertTrue(this.output().matches("(?s).*\\[bob\\] [^\\n]* wins the match!.*"));
		// The ended arena must be gone from Arenas.arenas.
		assertTrue(((List<?>) this.field("arena.Arenas", "arenas")).isEmpty());
		this.run("alice /stats", "bob /stats");
		assertTrue(this.output().contains("[alice] Practice > Stats of alice: 1 kills, 0 deaths, 1 victories, 1 played, 0 forfeits"));
		assertTrue(this.output().contains("[bob] Practice > Stats of bob: 0 kills, 1 deaths, 0 victories, 1 played, 0 forfeits"));
	}

	@Test
	void lethalFallCountsNoKillAndTheMessageIsPlainByConfig() throws Exception {
		// The written file holds a single key; every other setting falls back to the plug-in's
		// defaults.
		this.write("config.yml", "arena-death-click: false\n");
		this.startWithKit();
		this.duel();
		// A fall has no killer, so alice gets the victory and the played game but no kill.
		this.run("alice hit bob 5", "bob fall 30", "alice /stats");
		assertTrue(this.output().contains("[alice] bob died\n"), this.output());
		assertFalse(this.output().contains("[click:"));
		assertTrue(this.output().contains("Stats of alice: 0 kills, 0 deaths, 1 victories, 1 played"));
	}

	@Test
	void deathInventoryShowsBySubcommandAndByClickingTheDeathMessage() throws Exception {
		this.startWithKit();
		this.duel();
		// The word at index 2 of DuelCommand's strings opens bob's death inventory for alice, and
		// bob then clicks the death message he received.
		this.run("alice hit bob 10", "alice hit bob 10", "alice /duel " + this.word("commands.DuelCommand", "strings", 2) + " bob",
				"bob chat-click");
		assertTrue(this.output().contains("[alice] opened \"Inventory of bob (death)\": [DIAMOND_SWORD x1, IRON_CHESTPLATE x1]"),
				this.output());
		assertTrue(this.output().contains("[bob] opened \"Inventory of bob (death)\": [DIAMOND_SWORD x1, IRON_CHESTPLATE x1]"));
	}

}
