/*
 * Enforces arena rules on block, damage, hunger and quit events by looking up the player's arena
 * through Arenas, either as a player, as a spectator or as either. Blocks placed by arena players
 * go into the arena's placed-block set in onBlockPlaced, and onBlockBroken lets only those blocks
 * be broken. Lethal damage is cancelled and turned into a playerKilled call on the arena. The
 * static initializer fills the int table before the string table, because the string table's size,
 * its index and the decrypt mode all read from it.
 */
package dev.rocco.bukkit.practice.arena.listener;

import dev.rocco.bukkit.practice.arena.Arena;
import dev.rocco.bukkit.practice.arena.ArenaState;
import dev.rocco.bukkit.practice.arena.Arenas;
import dev.rocco.bukkit.practice.arena.queue.Queues;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class PlayerListener implements Listener {
    /**
     * Index 0 holds 1, so each "intConstants[0] != 0" below is true and every setCancelled call
     * cancels the event.
     */
    private static int[] intConstants;
    /**
     * Holds one decrypted message, which is used as the kick reason on quit; it is null if
     * decryption failed.
     */
    private static String[] stringConstants;

    static {
        // Must run first, because initStringConstants and decrypt both index into intConstants.
        initIntConstants();
        initStringConstants();
    }

    private static boolean isNull(Object o) {
        return o == null;
    }

    private static boolean nonNull(Object o) {
        return o != null;
    }

    private static boolean isNonNegative(int i) {
        return i >= 0;
    }

    /**
     * Returns 1, 0 or -1; if either value is NaN, both comparisons are false and the result is -1.
     */
    private static int compareDoubles(double d, double d1) {
        return d > d1 ? 1 : d == d1 ? 0 : -1;
    }

    private static boolean notSame(Object o, Object o1) {
        return o != o1;
    }

    private static boolean isSame(Object o, Object o1) {
        return o == o1;
    }

    private static void initIntConstants() {
        intConstants = new int[3];
        intConstants[0] = 1;
        intConstants[1] = 0;
        intConstants[2] = 2;
    }

    private static void initStringConstants() {
        stringConstants = new String[intConstants[0]];
        stringConstants[intConstants[1]] = decrypt("T5d+QevSvHWbbKPfFcu87g==", "RbKfY");
    }

    // Decrypts a Base64 Blowfish-encrypted string constant using the MD5 digest of the key
    private static String decrypt(String encrypted, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            // intConstants[2] is 2, the value of Cipher.DECRYPT_MODE.
            cipher.init(intConstants[2], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Any failure yields null instead of an exception, so the static initializer still
            // completes.
            e.printStackTrace();
            return null;
        }
    }

    @EventHandler
    public void onBlockBroken(BlockBreakEvent event) {
        Arena arena = Arenas.getByGenericPlayer(event.getPlayer());

        if (isNull(arena)) {
            return;
        }

        // Spectators are checked first, so they cannot break any block, even one in the
        // placed-block set.
        if (arena.getSpectators().contains(event.getPlayer())) {
            event.setCancelled(intConstants[0] != 0);
            return;
        }

        // Players may break only blocks recorded by onBlockPlaced, so every other arena block
        // stays intact.
        if (!arena.getPlayerPlacedBlocks().contains(event.getBlock())) {
            event.setCancelled(intConstants[0] != 0);
        }
    }

    @EventHandler
    public void onPlayerDamage(EntityDamageEvent event) {
        if (event instanceof EntityDamageByEntityEvent) {
            EntityDamageByEntityEvent damageByEntityEvent = (EntityDamageByEntityEvent) event;

            // A spectator hitting any entity has the hit cancelled before the victim is looked at.
            if (damageByEntityEvent.getDamager() instanceof Player) {
                Player damager = (Player) damageByEntityEvent.getDamager();

                Arena damagerSpectatorArena = Arenas.getBySpectator(damager);

                if (nonNull(damagerSpectatorArena)) {
                    event.setCancelled(intConstants[0] != 0);
                    return;
                }
            }
        }

        if (event.getEntity() instanceof Player) {
            Player player = (Player) event.getEntity();

            Arena playerArena = Arenas.getByPlayer(player);

            // A victim who is not an arena player has damage cancelled only when spectating; other
            // players are left alone.
            if (isNull(playerArena)) {
                Arena spectatorArena = Arenas.getBySpectator(player);

                if (nonNull(spectatorArena)) {
                    event.setCancelled(intConstants[0] != 0);
                }

                return;
            }

            // The hit counts as lethal when final damage is at least current health. With 4.0
            // health, 4.0 damage gives 0 and 6.0 gives 1, both non-negative, so the event is
            // cancelled and the arena handles the death instead of the server.
            if (isNonNegative(compareDoubles(event.getFinalDamage(), player.getHealth()))) {
                event.setCancelled(intConstants[0] != 0);

                // Only projectile and melee-attack causes count as a PLAYER death; fall, fire or
                // any other cause gives OTHER.
                if (notSame(event.getCause(), EntityDamageEvent.DamageCause.PROJECTILE) && !isSame(event.getCause(), EntityDamageEvent.DamageCause.ENTITY_ATTACK)) {
                    playerArena.playerKilled(player, DeathType.OTHER);
                } else {
                    playerArena.playerKilled(player, DeathType.PLAYER);
                }
            }
        }
    }

    @EventHandler
    public void onPlayerDisconnect(PlayerQuitEvent event) {
        Player player = event.getPlayer();

        // Every quit leaves the queues, also when the player is in no arena.
        Queues.removePlayer(player);

        Arena arena = Arenas.getByPlayer(player);

        if (isNull(arena)) {
            return;
        }

        // In the REQUEST state the player is not kicked.
        if (notSame(arena.getState(), ArenaState.REQUEST)) {
            // The kick reason is the single decrypted entry of the string table.
            arena.playerKick(player, stringConstants[intConstants[1]]);
        }
    }

    @EventHandler
    public void onBlockPlaced(BlockPlaceEvent event) {
        // Placements are recorded only for arena players; spectators are looked up separately
        // below.
        Arena arena = Arenas.getByPlayer(event.getPlayer());

        if (nonNull(arena)) {
            // onBlockBroken checks this set, so blocks placed here remain breakable.
            arena.getPlayerPlacedBlocks().add(event.getBlockPlaced());
        } else if (nonNull(Arenas.getBySpectator(event.getPlayer()))) {
            // Spectators may never place blocks.
            event.setCancelled(intConstants[0] != 0);
        }
    }

    @EventHandler
    public void onHunger(FoodLevelChangeEvent event) {
        if (!(event.getEntity() instanceof Player)) {
            return;
        }

        Arena arena = Arenas.getByPlayer((Player) event.getEntity());

        // Players and spectators both follow their arena kit's hunger setting; food changes for
        // anyone outside an arena are left alone.
        if (nonNull(arena)) {
            if (!arena.getKit().isHungerEnabled()) {
                event.setCancelled(intConstants[0] != 0);
            }
        } else {
            arena = Arenas.getBySpectator((Player) event.getEntity());

            if (nonNull(arena)) {
                if (!arena.getKit().isHungerEnabled()) {
                    event.setCancelled(intConstants[0] != 0);
                }
            }
        }
    }
}
