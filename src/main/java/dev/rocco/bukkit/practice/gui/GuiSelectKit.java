/*
 * Builds a menu that shows one icon per kit and listens for clicks on that menu. Picking a kit
 * creates an arena with that kit and the stored team count, invites the target, joins the clicking
 * player and stops click handling. Each instance registers itself as a listener in its constructor
 * and unregisters all of its handlers when its menu closes. The menu title and the title prefix
 * checked on clicks come from strings decoded at class load, one DES-decrypted and one
 * XOR-decoded.
 */
package dev.rocco.bukkit.practice.gui;

import dev.rocco.bukkit.practice.PracticePlugin;
import dev.rocco.bukkit.practice.arena.Arena;
import dev.rocco.bukkit.practice.arena.ArenaKit;
import dev.rocco.bukkit.practice.arena.kit.Kits;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Iterator;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class GuiSelectKit implements Listener {

	/**
	 * Compared by identity in both handlers to tell this menu's events apart from others.
	 */
	private Inventory guiInventory;
	/**
	 * Team count passed unchanged to the arena created when a kit is picked.
	 */
	private int teams;
	/**
	 * Player invited to the arena; the name also ends the menu title.
	 */
	private Player target;
	/**
	 * Slot 0 is the start of the title, and slot 1 is the prefix that a clicked menu's title must
	 * begin with.
	 */
	private static String[] strings;
	private static int[] ints;

	private static boolean isNull(Object o) {
		return o == null;
	}

	private static void initIntConstants() {
		ints = new int[5];
		// Values read elsewhere: ints[0] is 9, ints[1] is 0, ints[2] is 1, ints[3] is 2 and
		// ints[4] is 8.
		ints[0] = 0x4a ^ 0xf ^ (0xe1 ^ 0xad);
		ints[1] = (0x28 ^ 2 ^ (0x67 ^ 0x1e)) & (4 ^ 0x36 ^ (0x7f ^ 0x1e) ^ -" ".length());
		ints[2] = " ".length();
		ints[3] = "  ".length();
		ints[4] = 12 + 161 - 154 + 147 ^ 16 + 78 - 74 + 154;

	}

	/**
	 * Same steps as StatsCommand's DES helper: the MD5 digest of the key is cut to ints[4] bytes,
	 * decryption uses mode ints[3], and any failure returns null.
	 */
	private static String decryptDes(String encrypted, String key) {
		try {
			byte digest[] = MessageDigest.getInstance("MD5")
					.digest(key.getBytes(StandardCharsets.UTF_8));
			byte keyBytes[] = Arrays.copyOf(digest, ints[4]);
			SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(ints[3], keySpec);
			byte encryptedBytes[] = Base64.getDecoder().decode(
					encrypted.getBytes(StandardCharsets.UTF_8));
			byte decryptedBytes[] = cipher.doFinal(encryptedBytes);
			String decrypted = new String(decryptedBytes, StandardCharsets.UTF_8);
			return decrypted;
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return null;
	}

	/**
	 * Every player passed in sees the single inventory this instance built.
	 */
	public void show(Player player) {
		player.openInventory(guiInventory);
	}

	/**
	 * The size has ints[0] (9) as its floor, so 10 kits give (10+8)/9*9 = 18 slots and no kits
	 * give 0, raised to 9. The listener is registered last, so events arrive only once the menu
	 * exists.
	 */
	public GuiSelectKit(Player target, int teams) {
		this.target = target;
		this.teams = teams;

		// Rows of nine slots, enough for every kit.
		this.guiInventory = Bukkit.createInventory(null,
				Math.max(ints[0], (Kits.kits.size() + 8) / 9 * 9), String.valueOf(new StringBuilder(
						GuiSelectKit.strings[ints[1]])
						.append(target.getName())));

		List<ItemStack> itemz = new ArrayList<>();

		// Icons go in the kit list's order, so slot n holds the icon of kit n.
		Iterator<ArenaKit> iterator = Kits.kits.iterator();
		while (iterator.hasNext()) {
			ArenaKit kit = iterator.next();
			ItemStack icon = kit.getIcon();
			itemz.add(icon);
		}
		// A zero-length array (ints[1] is 0) lets toArray allocate an array of the exact size.
		guiInventory.setContents(itemz.toArray(new ItemStack[ints[1]]));

		Bukkit.getPluginManager().registerEvents(this,
				PracticePlugin.INST);
	}

	private static boolean isLessThan(int first, int second) {
		return first < second;
	}

	/**
	 * Base64-decodes the input to UTF-8 text, then XORs each char with the key char at the same
	 * position modulo the key length, starting at key index 0.
	 */
	private static String xorDecode(String encoded, String key) {
		encoded = new String(Base64.getDecoder().decode(
				encoded.getBytes(StandardCharsets.UTF_8)),
				StandardCharsets.UTF_8);
		StringBuilder builder = new StringBuilder();
		char[] keyChars = key.toCharArray();
		int i = ints[1];
		char[] chars = encoded.toCharArray();
		int j = chars.length;
		int k = ints[1];
		while (isLessThan(k, j)) {
			int m = chars[k];
			builder.append((char) (m ^ keyChars[(i
					% keyChars.length)]));
			"".length();
			i++;
			k++;
			"".length();
			if (-"   ".length() > 0) {
				return null;
			}
		}
		return String.valueOf(builder);
	}

	private static void initStringConstants() {
		strings = new String[ints[3]];
		// The DES result starts the title; the XOR result is the prefix checked on clicks.
		GuiSelectKit.strings[ints[1]] = decryptDes("xrdOoMJr7NPCYvBKhLDdlw==", "LWQcY");
		GuiSelectKit.strings[ints[2]] = xorDecode("DA8GHUIjExc=", "Hzcqb");

	}

	static {
		// ints must be filled first, since the array size, indices, key length and cipher mode
		// used in initStringConstants come from it.
		initIntConstants();
		initStringConstants();

	}

	@EventHandler
	public void onItemClick(InventoryClickEvent event) {
		// Only clicks in this menu count; clicks outside any inventory have no clicked inventory
		if (event.getClickedInventory() != guiInventory) {
			return;
		}
		if (event
				.getClickedInventory()
				.getTitle()
				.startsWith(
						GuiSelectKit.strings[ints[2]])) {
			// The click is cancelled (ints[2] is 1) before the kit lookup, so clicks on empty or
			// unknown slots cannot move items either.
			event.setCancelled(ints[2] != 0);

			ItemStack item = event.getCurrentItem();
			ArenaKit kit = Kits.getByIcon(item);
			// A slot whose item matches no kit leaves the menu open and still listening.
			if (isNull(kit)) {
				return;
			}
			// The target is invited with the clicker's name first, and then the clicker joins.
			Arena arena = new Arena(null, kit, teams);
			arena.invitePlayer(target, event.getWhoClicked().getName());
			arena.playerJoin((Player) event.getWhoClicked());
			// Click handling is removed before the menu closes, and the close then fires onClose,
			// which removes every remaining handler of this instance.
			InventoryClickEvent.getHandlerList().unregister(this);
			event.getWhoClicked().closeInventory();
		}
	}

	// A menu closed with or without a pick listens no more.
	@EventHandler
	public void onClose(InventoryCloseEvent event) {
		if (event.getInventory() == guiInventory) {
			HandlerList.unregisterAll(this);
		}
	}
}
