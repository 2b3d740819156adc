/*
 * Checks saving and loading kits. A kit saved from alice's inventory is written to
 * kits/Archer.yml, and after a restart it loads with her saved items, 20 health, 20 no-damage
 * ticks and hunger on. A malformed kit file is skipped, while ten valid kits all show in the duel
 * menu.
 */
package dev.rocco.bukkit.practice;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

class KitTest extends PluginTestBase {

	@Test
	void savedKitLoadsBackOnTheNextStart() throws Exception {
		this.start(true);
		this.run("op alice", "alice give golden_apple 3", "alice give diamond_sword",
				"alice /practice " + this.word("commands.AdminCommand", "strings", 3) + " Archer");
		final ItemStack[] saved = Bukkit.getPlayer("alice").getInventory().getContents();
		assertTrue(this.pluginFolder().toPath().resolve("kits/Archer.yml").toFile().isFile());

		// A second start in the same folder reads back what the first start wrote.
		this.start(true);
		this.run("bob /ping", "alice /ping");
		final Player alice = Bukkit.getPlayer("alice");
		// Health and no-damage ticks are changed first, so the asserts prove the match reset them.
		alice.setHealth(5);
		alice.setMaximumNoDamageTicks(0);
		this.duel();
		assertTrue(this.output().contains("[alice] opened \"Duel kit for bob\": [GOLDEN_APPLE x3]"), this.output());
		assertTrue(this.output().contains("[bob] alice invited you to a Archer duel."));
		assertArrayEquals(saved, alice.getInventory().getContents());
		assertEquals(20, alice.getHealth());
		assertEquals(20, alice.getMaximumNoDamageTicks());
		// Food drops from 20 to 19 because the saved kit has hunger on.
		this.run("alice hunger");
		assertTrue(this.output().contains("alice's food level: 19"));
	}

	@Test
	void aBrokenKitFileIsSkippedAndTenKitsFitTheMenu() throws Exception {
		for(int i = 0; i < 10; i++)
			this.write("kits/kit" + i + ".yml", KIT.replace("NoDebuff", "Kit" + i));
		this.write("kits/broken.yml", "name: [broken\n");
		this.start(true);
		this.run("bob /ping", "alice /duel bob");
		// Nine entries with a trailing comma plus a last one make ten swords, and none comes from
		// the broken file.
		assertTrue(this.output().contains("[alice] opened \"Duel kit for bob\": [" + "DIAMOND_SWORD x1, ".repeat(9) + "DIAMOND_SWORD x1]"),
				this.output());
		// Start-up also creates teams.yml when the file is absent.
		assertTrue(this.pluginFolder().toPath().resolve("teams.yml").toFile().isFile());
	}

}
