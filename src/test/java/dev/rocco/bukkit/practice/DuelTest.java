/*
 * Checks the duel flow. Clicking the kit menu sends an invitation, and joining starts the match
 * with the kit's items, health and hit delay. A click in one of two open menus invites only that
 * menu's target. Joining needs a player who exists, an arena and the permission.
 */
package dev.rocco.bukkit.practice;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

class DuelTest extends PluginTestBase {

	@Test
	void menuClickInvitesAndJoinStartsTheMatchWithTheKit() throws Exception {
		this.startWithKit();
		this.run("alice /ping");
		final Player alice = Bukkit.getPlayer("alice");
		// Lowered to 10 so the later asserts show the match setting health back to the kit's
		// value.
		alice.setMaxHealth(10);
		this.duel();
		assertTrue(this.output().contains("[alice] opened \"Duel kit for bob\": [DIAMOND_SWORD x1]"), this.output());
		assertTrue(this.output().contains("[bob] alice invited you to a NoDebuff duel."));
		assertTrue(this.output().contains("[alice] bob joined the arena."));
		final List<String> teams = List.of("Red", "Blue", "Green");
		// Which team alice lands on is not fixed, so any of the three names passes.
		assertTrue(teams.stream().anyMatch(team -> this.output().contains("[alice] The match begins: you play for " + team + ".")));
		assertEquals(new ItemStack(Material.DIAMOND_SWORD, 1, (short) 0), alice.getInventory().getItem(0));
		assertEquals(new ItemStack(Material.IRON_CHESTPLATE, 1, (short) 0), alice.getInventory().getArmorContents()[0]);
		// The kit file has no max-health key: the default.
		assertEquals(20, alice.getMaxHealth());
		assertEquals(20, alice.getHealth());
		// The kit's hit-delay of 10 becomes 10 no-damage ticks.
		assertEquals(10, alice.getMaximumNoDamageTicks());
	}

	@Test
	void aClickInOneOfTwoOpenMenusInvitesOnlyItsTarget() throws Exception {
		this.startWithKit();
		this.run("bob /ping", "dave /ping", "alice /duel bob", "carol /duel dave", "carol click 0");
		assertTrue(this.output().contains("[dave] carol invited you"));
		assertFalse(this.output().contains("[bob] carol invited you"), this.output());
		// Splitting with limit -1 keeps trailing empty pieces, so the piece count minus one is the
		// number of occurrences. Exactly one join means the click did not act on both menus.
		assertEquals(1, this.output().split("carol joined the arena", -1).length - 1);
	}

	@Test
	void joinNeedsAnArenaAndAnInvitation() throws Exception {
		this.startWithKit();
		// The accept word is read from DuelCommand's strings field, just as duel() does.
		final String join = this.word("commands.DuelCommand", "strings", 0);
		this.run("bob /ping", "alice /duel bob", "alice click 0", "carol /duel " + join + " dave", "carol /duel " + join + " alice");
		assertTrue(this.output().contains("[carol] Player dave was not found."));
		this.run("dave /duel " + join + " carol");
		assertTrue(this.output().contains("[dave] carol is not in an arena."));
		assertTrue(this.output().contains("[carol] You lack the permission"), this.output());
		// None of these attempts may start a match.
		assertTrue(Arrays.stream(this.output().split("\n")).noneMatch(line -> line.contains("The match begins")));
	}

}
