/*
 * Wraps a waiting player with their Elo for one kit, read from the statistics store on
 * construction and written back by updateElo. The consumed flag lets Queue start each player in at
 * most one match. Statistic keys and message prefixes come from a string table decoded at class
 * initialisation by XOR, DES or Blowfish helpers that index a small integer table.
 */
package dev.rocco.bukkit.practice.arena.queue;

import dev.rocco.bukkit.practice.PracticePlugin;
import dev.rocco.bukkit.practice.arena.Arena;
import dev.rocco.bukkit.practice.arena.ArenaKit;
import dev.rocco.bukkit.practice.utils.config.ConfigEntries;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bukkit.entity.Player;

public class QueuedPlayer {

	private boolean consumed = false;
	private long elo;
	private Player bukkit;
	private ArenaKit kit;

	public QueuedPlayer(final Player bukkit, final ArenaKit kit) {
		// The statistic key is the first table string followed by the kit name; a missing value
		// falls back to 1000.
		Integer fetched = (Integer) PracticePlugin.STATS_MGR.getStatistic(Arena.uuidStripped(bukkit), new StringBuilder(QueuedPlayer.strings[0]).append(kit.getName()).toString());
		if(fetched == null)
			fetched = QueuedPlayer.intConstants[1];
		this.bukkit = bukkit;
		this.kit = kit;
		this.elo = fetched;
	}
	
	public Player getBukkit() {
		return this.bukkit;
	}
	
	public long getElo() {
		return this.elo;
	}

	void consume() {
		// Sets the flag to true; nothing in this class clears it again.
		this.consumed = QueuedPlayer.intConstants[2] != 0;
	}
	
	boolean isConsumed() {
		return this.consumed;
	}

	public void updateElo(long newElo) {
		final long prevElo = this.elo;
		if(newElo < 0)
			newElo = 0;
		this.elo = newElo;
		PracticePlugin.STATS_MGR.setStatistic(this.bukkit.getUniqueId().toString().replace(QueuedPlayer.strings[1], QueuedPlayer.strings[2]),
				new StringBuilder(QueuedPlayer.strings[3]).append(this.kit.getName()).toString(), newElo);
		// The shift is taken against the clamped value: from 1000 to 1020 it is 20 and gets the
		// table prefix; from 1000 to 980 it prints as -20; a zero shift prints as 0.
		final long shift = newElo - prevElo;
		final String text = shift > 0 ? new StringBuilder(QueuedPlayer.strings[4]).append(shift).toString() : Long.toString(shift);
		ConfigEntries.formatAndSend(this.bukkit, ConfigEntries.QUEUE_UPDATE_ELO, newElo, text);
	}

	private static int[] intConstants;

	private static void initIntConstants() {
		QueuedPlayer.intConstants = new int[8];
		QueuedPlayer.intConstants[0] = 0;
		QueuedPlayer.intConstants[1] = 1000;
		QueuedPlayer.intConstants[2] = 1;
		QueuedPlayer.intConstants[3] = 2;
		QueuedPlayer.intConstants[4] = 3;
		QueuedPlayer.intConstants[5] = 0xA4 ^ 0xA0;
		QueuedPlayer.intConstants[6] = 0xB6 ^ 0xB3;
		QueuedPlayer.intConstants[7] = 0x19 ^ 0x11;
	}

	private static String[] strings = null;

	private static void initStrings() {
		// The array is sized by one constant and filled at other constant indices, so the two
		// tables must stay consistent.
		QueuedPlayer.strings = new String[QueuedPlayer.intConstants[6]];
		QueuedPlayer.strings[QueuedPlayer.intConstants[0]] = decodeXorString("DCM+Fg==", "iOQIK");
		QueuedPlayer.strings[QueuedPlayer.intConstants[2]] = decryptDes("onXmkrNmvZ4=", "Dsqfc");
		QueuedPlayer.strings[QueuedPlayer.intConstants[3]] = decodeXorString("", "UlYEr");
		QueuedPlayer.strings[QueuedPlayer.intConstants[4]] = decryptWithDigestKey("QECMLRAZLfU=", "EnKXe");
		QueuedPlayer.strings[QueuedPlayer.intConstants[5]] = decryptDes("FY/7hQY+AwQ=", "gGvnF");
	}

	/**
	 * Base64-decodes to UTF-8 text, then XORs each character with the key repeated cyclically; a
	 * five-character key reuses its first character at the sixth.
	 */
	private static String decodeXorString(String encoded, final String key) {
		encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		final StringBuilder stringBuilder = new StringBuilder();
		final char[] keyArray = key.toCharArray();
		int i = QueuedPlayer.intConstants[0];
		for(final char character : encoded.toCharArray()) {
			stringBuilder.append((char) (character ^ keyArray[i++ % keyArray.length]));
		}
		return String.valueOf(stringBuilder);
	}

	/**
	 * Builds the DES key from the MD5 digest of the key string, cut to a length from the integer
	 * table, then decrypts the Base64 input; any failure prints the stack trace and returns null.
	 */
	private static String decryptDes(final String encrypted, final String key) {
		try {
			final SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)),
					QueuedPlayer.intConstants[7]), "DES");
			final Cipher cipher = Cipher.getInstance("DES");
			cipher.init(QueuedPlayer.intConstants[3], secretKey);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch(Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Uses the full 16-byte MD5 digest as a Blowfish key; otherwise behaves like decryptDes,
	 * including null on failure.
	 */
	private static String decryptWithDigestKey(final String encrypted, final String key) {
		try {
			final SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
			final Cipher cipher = Cipher.getInstance("Blowfish");
			cipher.init(QueuedPlayer.intConstants[3], secretKey);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch(Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	static {
		// Integer constants must be set first, since initStrings and every decoder index them;
		// this block follows the strings field's null initializer, so that initializer cannot wipe
		// the table.
		QueuedPlayer.initIntConstants();
		QueuedPlayer.initStrings();
	}

}
