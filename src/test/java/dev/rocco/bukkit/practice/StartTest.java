/*
 * Runs /practice as an operator and checks that the reply's first line holds 1.0 and a second line
 * follows, and that start-up created a kits folder and stats.db.
 */
package dev.rocco.bukkit.practice;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class StartTest extends PluginTestBase {

	@Test
	void practiceCommandAnswersWithTheVersionLines() throws Exception {
		this.start(true);
		this.run("op alice", "alice /practice");
		assertTrue(this.output().matches("(?s).*\\[alice\\] [^\\n]*1\\.0[^\\n]*\\n\\[alice\\] .*"), this.output());
		assertTrue(this.pluginFolder().toPath().resolve("kits").toFile().isDirectory());
		assertTrue(this.pluginFolder().toPath().resolve("stats.db").toFile().isFile());
	}

}
