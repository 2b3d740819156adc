/*
 * Adjusts each player's Elo after a match. The player at index winner scores 1 and every other
 * player scores 0, so if no index matches winner, every player is scored as a loss.
 */
package dev.rocco.bukkit.practice.arena.queue.elo;

import dev.rocco.bukkit.practice.arena.queue.QueuedPlayer;

public class EloCalculator {

    public static void updateElo(QueuedPlayer[] players, int winner) {
        double k = 50;
        double sumRating = 0;
        for(QueuedPlayer s : players) sumRating += Math.pow(10, (double) s.getElo() / 400);
        for(int i = 0; i < players.length; i++) {
            QueuedPlayer s = players[i];
            int sInt = winner == i ? 1 : 0;
            // Expected score is this player's share of the summed 10^(elo/400) strengths, so the
            // expected scores of all players add up to 1. For example, two players rated 1000 each
            // expect 0.5, so the winner moves to round(1000 + 50 * 0.5) = 1025 and the loser to
            // 975.
            double expected = Math.pow(10, (double) s.getElo() / 400) / sumRating;
            long newELO = Math.round(s.getElo() + k * (sInt - expected));
            s.updateElo(newELO);
        }
    }

}
