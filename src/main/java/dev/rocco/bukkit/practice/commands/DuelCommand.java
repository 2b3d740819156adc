/*
 * Handles the duel command for players. One argument opens a kit selection menu about the named
 * player. Two arguments pick an action: either joining the named player's arena when invited, or
 * viewing that player's inventory. The action names and a message fragment are decrypted once into
 * strings when the class loads.
 */
package dev.rocco.bukkit.practice.commands;

import dev.rocco.bukkit.practice.arena.Arena;
import dev.rocco.bukkit.practice.arena.Arenas;
import dev.rocco.bukkit.practice.arena.DeathMessage;
import dev.rocco.bukkit.practice.gui.GuiSelectKit;
import dev.rocco.bukkit.practice.utils.GetPlayer;
import dev.rocco.bukkit.practice.utils.config.ConfigEntries;
import dev.rocco.bukkit.practice.utils.permission.Permission;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class DuelCommand implements CommandExecutor {

    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // A true permission check or a non-player sender ends the command, since later steps cast
        // sender to Player.
        if(Permission.DUEL.assertHasPerm(sender)) {
            return true;
        } else if(!(sender instanceof Player)) {
            return true;
        }

        if(args.length == 1) {
            Player p = GetPlayer.get(sender, args[0]);

            // An unresolved name ends the command with no further message from this method.
            if(p == null) {
                return true;
            }

            // The menu is built about the named player but shown to the sender.
            GuiSelectKit gui = new GuiSelectKit(p, 2);
            gui.show((Player) sender);
        } else if(args.length == 2) {
            String action = args[0];
            if(action.equalsIgnoreCase(strings[0])) {
                Player target = GetPlayer.get(sender, args[1]);
                if(target == null) {
                    return true;
                }

                // Joining goes through the target's arena, so the target must already be in one.
                Arena arena = Arenas.getByPlayer(target);
                if(arena == null) {
                    ConfigEntries.formatAndSend(sender, ConfigEntries.E_NOTINARENA, target.getName());
                    return true;
                }

                // Only a sender found in the arena's invited list may join. Any other sender gets
                // the permission error, which names the arena by its id.
                if(!arena.getInvited().contains(sender)) {
                    ConfigEntries.formatAndSend(sender, ConfigEntries.E_PERM, strings[1] + arena.getId());
                    return true;
                }

                arena.playerJoin((Player) sender);
            } else if(action.equalsIgnoreCase(strings[2])) {
                Player target = GetPlayer.get(sender, args[1]);
                if(target == null) {
                    return true;
                }

                // Hands the target and the sender to showInventory; no arena lookup is done on
                // this path.
                DeathMessage.showInventory(target, (Player) sender);
            }
        }

        // Any other argument count or unmatched action does nothing and still returns true, so
        // Bukkit shows no usage text.
        return true;
    }

    private static String[] strings;

    static {
        // A slot stays null if its decryption fails. A null action name never matches, since
        // equalsIgnoreCase(null) returns false.
        strings = new String[3];
        strings[0] = decryptDes("CXI8sR8hwcs=", "aQsmG");
        strings[1] = decryptBlowfish("G6nmRFeLErxFOcDgzDpK5A==", "nZUeI");
        strings[2] = decryptDes("FD0gXwsLX8XXWRa+9C5Wfw==", "WgZTm");
    }

    // Decodes a Base64 string encrypted with Blowfish under the MD5 digest of the key.
    private static String decryptBlowfish(String encoded, String key) {
        try {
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

    // Decodes a Base64 string encrypted with DES under the first 8 bytes of the key's MD5 digest.
    private static String decryptDes(String encoded, String key) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
            // Only the first 8 bytes of the MD5 digest are kept, because DES requires an 8-byte
            // key.
            SecretKeySpec secKey = new SecretKeySpec(Arrays.copyOf(d, 8), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, secKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch(Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
