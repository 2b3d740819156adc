/*
 * Checks arena rules once alice and bob have started a duel. Quitting counts as a forfeit and
 * gives the other side the win. Spectators can neither deal nor take damage, nor break or place
 * blocks. Players in a match may break only blocks placed during it, and hunger follows the kit.
 */
package dev.rocco.bukkit.practice;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class ArenaRulesTest extends PluginTestBase {

	@Test
	void quittingMidMatchIsAForfeitAndTheOtherSideWins() throws Exception {
		this.startWithKit();
		this.duel();
		// bob quits mid-match, and alice is made op so she may read another player's stats.
		this.run("bob quit", "op alice", "alice /stats bob");
		assertTrue(this.output().matches("(?s).*\\[alice\\] [^\\n]* wins the match!.*"), this.output());
		assertTrue(this.output().contains("[alice] Practice > Stats of bob: 0 kills, 0 deaths, 0 victories, 1 played, 1 forfeits"));
	}

	@Test
	void spectatorJoinsTheArenaAndCanNeitherHitNorBeHurtNorBreak() throws Exception {
		this.startWithKit();
		this.duel();
		this.run("carol /spectate alice", "carol hit alice 5", "alice hit carol 5", "carol break 3 64 3", "carol place 4 64 4",
				"carol /spectate dave");
		assertTrue(this.output().contains("[carol] teleported to world 0.0, 64.0, 0.0"), this.output());
		// Neither 5-damage hit may land, so a health of 20 never drops to 15.0.
		assertFalse(this.output().contains("health: 15.0"));
		assertTrue(this.output().contains("carol may not break the block"));
		assertTrue(this.output().contains("carol may not place the block"));
		assertTrue(this.output().contains("[carol] Player dave was not found."));
		this.run("dave /spectate carol");
		assertTrue(this.output().contains("[dave] carol is not in an arena."));
	}

	@Test
	void onlyBlocksPlacedInTheMatchBreakAndHungerFollowsTheKit() throws Exception {
		this.startWithKit();
		this.duel();
		// The kit turns hunger off, so alice stays at food 20, while carol, outside the match,
		// drops to 19 and may break the block that alice may not.
		this.run("alice place 1 64 1", "alice break 1 64 1", "alice break 2 64 2", "alice hunger", "carol break 2 64 2", "carol hunger");
		assertTrue(this.output().contains("alice did break the block"));
		assertTrue(this.output().contains("alice may not break the block"));
		assertTrue(this.output().contains("alice's food level: 20"));
		assertTrue(this.output().contains("carol did break the block"));
		assertTrue(this.output().contains("carol's food level: 19"));
	}

}
