/*
 * Handles the admin command. With no arguments it shows version information to any sender who
 * passes the INFO check. With a matching subcommand and a kit name, it saves the sending player's
 * inventory and armor as a kit file. All message text and the subcommand name sit in strings,
 * which the static block decrypts once with three different ciphers.
 */
package dev.rocco.bukkit.practice.commands;

import dev.rocco.bukkit.practice.PracticePlugin;
import dev.rocco.bukkit.practice.arena.ArenaKit;
import dev.rocco.bukkit.practice.arena.kit.KitParser;
import dev.rocco.bukkit.practice.utils.Prefix;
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

public class AdminCommand implements CommandExecutor {

    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // A true result from assertHasPerm ends the command, here and at the ADMIN check below, so
        // passing the INFO check alone is enough to get the version message.
        if(Permission.INFO.assertHasPerm(sender)) {
            return true;
        }

        if(args.length == 0) {
            // The plugin version from its description file is placed between the first two
            // decrypted fragments.
            sender.sendMessage(Prefix.INFO + strings[0] + PracticePlugin.INST.getDescription().getVersion() + strings[1]);
            sender.sendMessage(Prefix.INFO + strings[2]);
            return true;
        }

        if(Permission.ADMIN.assertHasPerm(sender)) {
            return true;
        }

        String type = args[0];

        // The subcommand is matched to strings[3] ignoring case, needs exactly two arguments and a
        // player, whose inventory it saves. Any other form falls through silently.
        if(type.equalsIgnoreCase(strings[3]) && args.length == 2 && sender instanceof Player) {
            Player pl = (Player) sender;
            String kitName = args[1];
            // The kit captures the inventory and armor contents as they are when the command runs,
            // and is named by the second argument exactly as typed.
            ArenaKit kit = new ArenaKit(kitName, pl.getInventory().getContents(), pl.getInventory().getArmorContents());
            KitParser.writeKitToFile(kit);
        }

        // Returning true on every path means Bukkit never prints the command's usage text, even
        // for unrecognised arguments.
        return true;
    }

    private static String[] strings;

    static {
        // A failed decryption leaves null in its slot. For strings[3], equalsIgnoreCase(null) then
        // returns false, so the kit subcommand can never match.
        strings = new String[4];
        strings[0] = decryptBlowfish("do8XhSONjmroZDaW1EFZPKBEmXYVgeEK", "UwKBL");
        strings[1] = decryptDes("dJf/9W9NzucBJ7pIugfXnA==", "MhrIj");
        strings[2] = decryptBlowfish("Wyn/+xMWk54x5VK8AevVnt35ytqvvbA6/och79uTgHMVSWpav2LGrA==", "yurGW");
        strings[3] = decryptXor("IwwZHQE5", "Minvh");
    }

    // Decodes a Base64 string encrypted with DES under the first 8 bytes of the key's MD5 digest.
    private static String decryptDes(String encoded, String key) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
            // DES takes an 8-byte key, so only the first half of the 16-byte digest is used.
            SecretKeySpec secKey = new SecretKeySpec(Arrays.copyOf(d, 8), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, secKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch(Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    // Decodes a Base64 string whose characters were XORed with the repeating key.
    private static String decryptXor(String a, String b) {
        // The key's characters are reused in a cycle: with a five-character key, character 7 of
        // the decoded text is XORed with key character 2.
        a = new String(Base64.getDecoder().decode(a.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder buf = new StringBuilder();
        char[] enc = b.toCharArray();
        int k;
        for(k = 0; k < a.length(); k++) {
            buf.append((char) (a.charAt(k) ^ enc[(k % enc.length)]));
        }
        b = String.valueOf(buf);
        return b;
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

}
