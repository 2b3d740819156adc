/*
 * Drives the /queue command through simulated players and checks their chat. Two Unranked entries
 * start a match, and Ranked results shift Elo from one match to the next. A bad queue word or kit
 * prints the usage without dropping an earlier entry, and a quit removes a player from the queue.
 */
package dev.rocco.bukkit.practice;

import static org.junit.jupiter.api.Assertions.assertFalse;

import org.junit.jupiter.api.Test;

class QueueTest extends PluginTestBase {

	/**
	 * Type 1 gives the Unranked queue and type 2 the Ranked one, as the expected join messages
	 * show.
	 */
	private String queue(final int type) throws Exception {
		return "/queue " + this.word("commands.QueueCommand", "strings", type) + " nodebuff";
	}

	@Test
	void unrankedQueuePairsTwoPlayers() throws Exception {
		this.startWithKit();
		this.run("alice " + this.queue(1), "bob " + this.queue(1));
		this.await("[alice] You joined the Unranked queue for NoDebuff.");
		this.await("[alice] The match begins");
		this.await("[bob] The match begins");
	}

	@Test
	void rankedResultMovesTheEloAndTheNextQueueReadsItBack() throws Exception {
		this.startWithKit();
		for(int match = 1; match <= 2; match++) {
			this.run("alice " + this.queue(2), "bob " + this.queue(2));
			this.await("[alice] You joined the Ranked queue for NoDebuff.", match);
			this.await("[bob] The match begins", match);
			this.await("[alice] The match begins", match);
			this.run("alice hit bob 10", "alice hit bob 10");
		}
		this.await("[alice] Your Elo is now 1025 (+25).");
		this.await("[bob] Your Elo is now 975 (-25).");
		// The second match starts from the stored 1025 and 975.
		this.await("[alice] Your Elo is now 1046 (+21).");
		this.await("[bob] Your Elo is now 954 (-21).");
	}

	@Test
	void unknownQueueWordOrKitShowsTheUsageAndKeepsTheQueue() throws Exception {
		this.startWithKit();
		this.run("alice " + this.queue(1));
		this.await("[alice] You joined");
		this.run("alice /queue " + this.word("commands.QueueCommand", "strings", 1) + " nokit", "alice /queue nothing nodebuff",
				"bob " + this.queue(1));
		// Two bad commands come before this wait, one with an unknown kit and one with an unknown
		// queue word; alice still pairs with bob afterwards.
		this.await("[alice] /queue <queue type> <kit>", 2);
		this.await("[alice] The match begins");
	}

	@Test
	void quittingWhileQueuedLeavesTheQueue() throws Exception {
		this.startWithKit();
		this.run("alice " + this.queue(1));
		this.await("[alice] You joined");
		Thread.sleep(200);
		this.run("alice quit", "bob " + this.queue(1), "carol " + this.queue(1));
		this.await("[carol] The match begins");
		// Carol, not alice, gets bob's match, so alice's quit took her out of the queue.
		assertFalse(this.output().contains("[alice] The match begins"));
	}

}
