/*
 * Checks /ping for oneself, for another player once op grants the permission, and for a name that
 * is unknown.
 */
package dev.rocco.bukkit.practice;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.Bukkit;
import org.junit.jupiter.api.Test;

class PingTest extends PluginTestBase {

	@Test
	void pingOfSelfAndWithThePermissionOfAnother() throws Exception {
		this.start(true);
		this.run("alice /ping", "bob /ping alice", "op bob", "bob /ping alice", "bob /ping nobody");
		// The expected values are read from the players themselves, so the test does not rely on
		// any fixed ping.
		final int alicePing = Bukkit.getPlayer("alice").getPing();
		final int bobPing = Bukkit.getPlayer("bob").getPing();
		assertTrue(this.output().contains("[alice] alice's ping: " + alicePing + "ms"), this.output());
		assertTrue(this.output().contains("[bob] bob's ping: " + bobPing + "ms"));
		assertTrue(this.output().contains("[bob] alice's ping: " + alicePing + "ms"));
		assertTrue(this.output().contains("[bob] Player nobody was not found."));
	}

}
