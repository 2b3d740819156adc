/*
 * Handles the stats command by choosing a target player, looking up that player's stats profile by
 * UUID and sending either a not-found message or a stats overview. The target is the named player
 * when an argument is given and the sender may view others' stats, and otherwise the sending
 * player. Two strings are decrypted at class load, one with DES and one with Blowfish, and they
 * rewrite the UUID text before the lookup. The static initializer fills the int table first
 * because the string setup and both decryption helpers read from it.
 */
package dev.rocco.bukkit.practice.commands;

import dev.rocco.bukkit.practice.PracticePlugin;
import dev.rocco.bukkit.practice.stats.StatsProfile;
import dev.rocco.bukkit.practice.utils.Prefix;
import dev.rocco.bukkit.practice.utils.config.ConfigEntries;
import dev.rocco.bukkit.practice.utils.permission.Permission;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class StatsCommand implements CommandExecutor {

	/**
	 * Shared table read for an array size, array indices, the cipher mode and the DES key length;
	 * it is filled once in the static initializer.
	 */
	private static int[] intConstants;
	/**
	 * Search text and replacement text applied to the target's UUID string; a slot holds null if
	 * its decryption failed.
	 */
	private static String[] stringConstants;

	static {
		// Must run first, because initStringConstants sizes its array from intConstants[3] and
		// both decrypt helpers read the mode and key length from this table.
		initIntConstants();
		initStringConstants();

	}

	private static void initStringConstants() {
		// intConstants[3] is 2 and intConstants[1] is 0, so slot 0 gets the DES result and slot 1
		// (intConstants[0]) gets the Blowfish result.
		stringConstants = new String[intConstants[3]];
		StatsCommand.stringConstants[intConstants[1]] = decryptDes("btkgJFu6bmI=", "WknPS");
		StatsCommand.stringConstants[intConstants[0]] = decryptBlowfish("8bdklj/Krx0=",
				"tQTVB");

	}

	/**
	 * Turns the int constants into the boolean results that onCommand returns; intConstants[0] is
	 * 1, which gives true.
	 */
	private static boolean toBoolean(int value) {
		return value != 0;
	}

	public boolean onCommand(CommandSender sender, Command command,
			String alias, String[] args) {
		// If this check returns true, the command stops here and returns true without sending
		// anything from this method.
		if (Permission.STATS.assertHasPerm(sender))
			return toBoolean(intConstants[0]);
		OfflinePlayer target;
		// Another player is looked up only when at least one argument is given and the sender
		// holds STATS_OTHERS; otherwise the sender reports on themself, and a sender that is not a
		// player stops with no message.
		if ((toBoolean(args.length))
				&& Permission.STATS_OTHERS.has(sender)) {
			// Uses args[0], since intConstants[1] is 0.
			target = Bukkit.getOfflinePlayer(args[intConstants[1]]);
			"".length();
			if (((0x54 ^ 0x42) & ~(0x93 ^ 0x85)) != ((0x1c ^ 0x7c) & ~(0x42 ^ 0x22))) {
				return ((0xc9 ^ 0x9a) & ~(0xfd ^ 0xae) & 1) != 0;
			}
		} else {
			if (!(sender instanceof Player))
				return toBoolean(intConstants[0]);
			target = (OfflinePlayer) sender;
			"".length();
			if (((32 + 155 - 5 + 63 ^ 129 + 44 - 95 + 106) & (0xf0 ^ 0x81 ^ (0xb ^ 0x37) ^ -" ".length()))
					!= ((0x23 ^ 0x29 ^ (0xa8 ^ 0xb4)) & (79 + 125 - 154 + 78 ^ 117 + 79 - 180 + 134 ^ -" ".length()))) {
				return ((0x23 ^ 0x35 ^ (0x38 ^ 0x6e)) & (0x38 ^ 0x7f ^ (0xbb ^ 0xbc) ^ -" ".length()) & 1) != 0;
			}
		}
		if (isNull(target))
			return toBoolean(intConstants[0]);
		// Every match of stringConstants[0] in the UUID string is replaced by stringConstants[1]
		// before the string is given to buildProfile.
		StatsProfile pro = PracticePlugin.STATS_MGR
				.buildProfile(target
						.getUniqueId()
						.toString()
						.replace(
								StatsCommand.stringConstants[intConstants[1]],
								StatsCommand.stringConstants[intConstants[0]]));
		// When there is no profile, the not-found entry is sent with the typed name if an argument
		// exists, or with the target's name if not.
		if (isNull(pro)) {
			ConfigEntries
					.formatAndSend(
							sender,
							ConfigEntries.E_404,
							new Object[] { args.length > 0 ? args[intConstants[1]] : target.getName() });
			return toBoolean(intConstants[0]);
		}
		// Seven values go to the overview entry: the five counters, the target's name and the info
		// prefix.
		ConfigEntries.formatAndSend(sender, ConfigEntries.STATS_OVERVIEW,
				new Object[] { pro.getKills(), pro.getDeaths(),
						pro.getVictories(), pro.getPlayed(),
						pro.getForfeits(), target.getName(),
						Prefix.INFO });
		return toBoolean(intConstants[0]);
	}

	private static boolean isNull(Object object) {
		return object == null;
	}

	/**
	 * Hashes the key with MD5 and uses all 16 digest bytes as the Blowfish key; mode 2 from
	 * intConstants[3] is Cipher.DECRYPT_MODE. The Base64 input is decrypted and read as UTF-8, and
	 * any failure prints the stack trace and returns null.
	 */
	private static String decryptBlowfish(String encrypted,
			String key) {
		try {
			byte[] keyBytes = MessageDigest.getInstance("MD5")
					.digest(key.getBytes(StandardCharsets.UTF_8));
			SecretKeySpec keySpec = new SecretKeySpec(
					keyBytes, "Blowfish");
			Cipher cipher = Cipher.getInstance("Blowfish");
			cipher.init(StatsCommand.intConstants[3], keySpec);
			byte[] encryptedBytes = Base64.getDecoder().decode(
					encrypted.getBytes(StandardCharsets.UTF_8));
			byte[] decryptedBytes = cipher.doFinal(encryptedBytes);
			String str = new String(decryptedBytes, StandardCharsets.UTF_8);
			return str;
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return null;
	}

	private static void initIntConstants() {
		intConstants = new int[9];
		// Values read elsewhere: [0] is 1, [1] is 0, [3] is 2 and [8] is 8.
		StatsCommand.intConstants[0] = " ".length();
		StatsCommand.intConstants[1] = (0x7E ^ 0x51)
				& (0x9D ^ 0xB2 ^ 0xFFFFFFFF);
		StatsCommand.intConstants[2] = 0 ^ 7;
		StatsCommand.intConstants[3] = "  ".length();
		StatsCommand.intConstants[4] = "   ".length();
		StatsCommand.intConstants[5] = (0x89 ^ 0x8D)
				& (0xCF ^ 0xC6 ^ 0xFFFFFFFF);
		StatsCommand.intConstants[6] = 0 + 109 - -51 + 3 ^ 134 + 124 - 111 + 19;
		StatsCommand.intConstants[7] = 0 ^ 6;
		StatsCommand.intConstants[8] = 150 + 14 - 45 + 34 ^ 74 + 120 - 171 + 122;

	}

	/**
	 * Follows the same steps as decryptBlowfish but uses DES, whose key is the first
	 * intConstants[8] (8) bytes of the MD5 digest.
	 */
	private static String decryptDes(String encrypted, String key) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5")
					.digest(key.getBytes(StandardCharsets.UTF_8));
			byte[] keyBytes = Arrays.copyOf(digest,
					StatsCommand.intConstants[8]);
			SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(StatsCommand.intConstants[3], keySpec);
			byte[] encryptedBytes = Base64.getDecoder().decode(
					encrypted.getBytes(StandardCharsets.UTF_8));
			byte[] decryptedBytes = cipher.doFinal(encryptedBytes);
			String str = new String(decryptedBytes, StandardCharsets.UTF_8);
			return str;
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return null;
	}

}
