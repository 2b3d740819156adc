/*
 * Places the arena's players who are waiting for a team onto combatant teams by position in the
 * waiting list. New teams get prototypes drawn at random, up to the arena's team limit, and anyone
 * beyond that limit is kicked. getFromPool hands out each prototype at most once per call to
 * assignTeams. The kick message is decrypted once, when the class loads.
 */
package dev.rocco.bukkit.practice.arena.team;

import dev.rocco.bukkit.practice.arena.Arena;
import dev.rocco.bukkit.practice.arena.ArenaTeam;
import dev.rocco.bukkit.practice.arena.proto.TeamPrototype;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bukkit.entity.Player;

public class TeamAssigner {

    /**
     * Player i joins team i. A new team is made only once i passes the current teams and i is below
     * maxTeams; otherwise the player is kicked.
     */
    public static void assignTeams(Arena arena) {
        List<Player> awaitingTeam = arena.getAwaitingTeam();
        List<ArenaTeam> current = arena.getCombatants();
        int maxTeams = arena.getMaxTeams();

        // Working copy of the registered prototypes, so drawing and removing entries leaves the
        // registered list untouched.
        ArrayList<TeamPrototype> protos = new ArrayList<>(TeamPrototype.registeredPrototypes);

        for(int i = 0; i < awaitingTeam.size(); i++) {
            Player pl = awaitingTeam.get(i);

            // Each new team raises current.size() by one, so player i always lands on team i. With
            // 2 teams, maxTeams 3 and 4 players, players 0 and 1 join teams 0 and 1, player 2 gets
            // a new team 2, and player 3 is kicked.
            if(i >= current.size() && i < maxTeams) {
                ArenaTeam arenaTeam = new ArenaTeam(getFromPool(protos));
                arenaTeam.getPlayers().add(pl);
                current.add(arenaTeam);
            } else if(i < current.size()) {
                current.get(i).getPlayers().add(pl);
            } else {
                arena.playerKick(pl, kickReason);
            }
        }

        arena.teamsAssigned();
        arena.setCombatants(current);
    }

    private static TeamPrototype getFromPool(ArrayList<TeamPrototype> protos) {
        if(protos.size() == 1) {
            TeamPrototype proto = protos.get(0);
            protos.remove(0);
            return proto;
        }

        // An empty pool makes nextInt(0, 0) throw IllegalArgumentException. This happens when more
        // new teams are needed than there are registered prototypes.
        int rand = ThreadLocalRandom.current().nextInt(0, protos.size());
        TeamPrototype proto = protos.get(rand);
        protos.remove(rand);
        return proto;
    }

    private static String kickReason;

    static {
        // kickReason stays null if decryption fails, since decryptBlowfish then returns null.
        kickReason = decryptBlowfish("/5PFr+vDKN78cUtwCawsncQD6sG+7YEh", "TAQxe");
    }

    // Decodes a Base64 string encrypted with Blowfish under the MD5 digest of the key.
    private static String decryptBlowfish(String encoded, String key) {
        try {
            // The 16-byte MD5 digest is used whole as a 128-bit Blowfish key.
            byte[] d = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec secKey = new SecretKeySpec(d, "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(Cipher.DECRYPT_MODE, secKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch(Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
