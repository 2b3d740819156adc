/*
 * Checks /report as simulated players see it. An opped player gets the report with a click that
 * runs /reporttp, and the reported player does not see it. The click teleports the staff member
 * and empties ReportMgr's reports set. Bad usage, an unknown name and a second report inside the
 * cooldown each get their own message.
 */
package dev.rocco.bukkit.practice;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Set;

import org.junit.jupiter.api.Test;

class ReportTest extends PluginTestBase {

	@Test
	void staffGetTheReportAndItsClickTeleportsThemAndClearsTheReports() throws Exception {
		this.start(true);
		this.run("op staff", "bob /ping", "alice /report bob spam in chat");
		assertTrue(this.output().contains("[staff] alice reported bob: spam in chat [click: /reporttp bob]"), this.output());
		assertFalse(this.output().contains("[bob] alice reported"));
		assertEquals(1, ((Set<?>) this.field("report.ReportMgr", "reports")).size());
		this.run("staff chat-click");
		assertTrue(this.output().contains("[staff] teleported to world 0.0, 64.0, 0.0"));
		assertTrue(((Set<?>) this.field("report.ReportMgr", "reports")).isEmpty());
	}

	@Test
	void usageUnknownPlayerAndCooldown() throws Exception {
		this.start(true);
		this.run("bob /ping", "alice /report bob", "alice /report nobody cheats", "alice /report bob cheats", "alice /report bob again");
		assertTrue(this.output().contains("[alice] /report <player> <reason>"), this.output());
		assertTrue(this.output().contains("[alice] Player nobody was not found."));
		// The regex accepts 59 as well as 60 because the remaining seconds can drop by one between
		// the two reports.
		assertTrue(this.output().matches("(?s).*\\[alice\\] Wait (60|59) more seconds before you report again\\..*"));
	}

}
