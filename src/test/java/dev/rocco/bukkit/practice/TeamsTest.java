/*
 * Reads the default teams.yml that the first start writes and checks it for the Red, Blue and
 * Green names. It then renames those teams, adds the nodebuff kit and restarts, and a duel must
 * show only the new names.
 */
package dev.rocco.bukkit.practice;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import org.junit.jupiter.api.Test;

class TeamsTest extends PluginTestBase {

	@Test
	void defaultTeamNamesAreWrittenAndAnEditedFileNamesTheNextMatch() throws Exception {
		this.start(true);
		final String defaults = Files.readString(this.pluginFolder().toPath().resolve("teams.yml"));
		assertTrue(defaults.contains("&cRed") && defaults.contains("&9Blue") && defaults.contains("&aGreen"), defaults);

		// Green also becomes Gold, so only Gold or Purple can appear, whichever teams the match
		// uses.
		this.write("teams.yml", defaults.replace("&cRed", "&6Gold").replace("&9Blue", "&5Purple").replace("&aGreen", "&6Gold"));
		this.write("kits/nodebuff.yml", KIT);
		this.start(true);
		this.duel();
		assertTrue(this.output().contains("[alice] The match begins: you play for "), this.output());
		assertTrue(this.output().matches("(?s).*you play for (Gold|Purple)\\..*you play for (Gold|Purple)\\..*"), this.output());
	}

}
