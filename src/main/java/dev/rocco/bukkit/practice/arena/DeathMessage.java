package dev.rocco.bukkit.practice.arena;

import dev.rocco.bukkit.practice.PracticePlugin;
import dev.rocco.bukkit.practice.utils.config.ConfigEntries;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Objects;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;

public class DeathMessage {
    public static void showInventory(Player opened, Player player) {
        PlayerData.DeathInventoryData data = PlayerData.deadInventories.get(opened);
        if (data == null) return;

        Inventory inventory = Bukkit.createInventory(
                null,
                54,
                strings[0] + opened.getName() + strings[2]);
        inventory.addItem(filter(data.getPlayer().getContents()));
        inventory.addItem(filter(data.getPlayer().getArmorContents()));
        player.openInventory(inventory);
    }

    public static void sendDeathMessage(Arena arena, Player player, Player killer) {
        boolean noKiller = killer == null;
        boolean clickable = ConfigEntries.ARENA_DEATH_CLICK;

        if (clickable) {
            String output;
            if (noKiller) {
                output = String.format(ConfigEntries.ARENA_DEATH_U, player.getName());
            } else {
                output = String.format(ConfigEntries.ARENA_DEATH, player.getName(), killer.getName());
            }

            TextComponent component = new TextComponent(output);
            component.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, strings[1] + player.getName()));

            PlayerData.DeathInventoryData data = new PlayerData.DeathInventoryData(player, killer);
            PlayerData.deadInventories.put(player, data);

            new BukkitRunnable() {
                @Override
                public void run() {
                    if (PlayerData.deadInventories.get(player) == data) {
                        PlayerData.deadInventories.remove(player);
                    }
                }
            }.runTaskLaterAsynchronously(PracticePlugin.INST, 30 * 20);
            arena.broadcast(component);
        } else {
            if (noKiller) {
                arena.broadcast(String.format(ConfigEntries.ARENA_DEATH_U, player.getName()));
            } else {
                arena.broadcast(String.format(ConfigEntries.ARENA_DEATH, player.getName(), killer.getName()));
            }
        }
    }

    private static ItemStack[] filter(ItemStack[] items) {
        return Arrays.stream(items).filter(Objects::nonNull).toArray(ItemStack[]::new);
    }

    private static final String[] strings;

    // Encrypted text fragments used for the inventory title and the click command
    static {
        strings = new String[3];
        strings[0] = decryptDes("nUQZ8byhj6P0yo9f8dtxBA==", "cTdDh");
        strings[1] = decryptDes("r49lZ5pS5W7TrAfF5sHFKXlNSkwLZXp9", "meJma");
        strings[2] = decryptDefault("3PvPfQI0RBcylU1O022MsA==", "SWPft");
    }

    private static String decryptDes(String source, String key) {
        try {
            byte[] digestedKey = MessageDigest
                    .getInstance("MD5")
                    .digest(key.getBytes(StandardCharsets.UTF_8));
            digestedKey = Arrays.copyOf(digestedKey, 8);
            SecretKeySpec spec = new SecretKeySpec(digestedKey, "DES");

            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, spec);

            byte[] decryptedBytes = Base64.getDecoder().decode(source.getBytes(StandardCharsets.UTF_8));
            return new String(cipher.doFinal(decryptedBytes), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String decryptDefault(String source, String key) {
        try {
            byte[] digestedKey = MessageDigest
                    .getInstance("MD5")
                    .digest(key.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec spec = new SecretKeySpec(digestedKey, "Blowfish");

            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(Cipher.DECRYPT_MODE, spec);

            byte[] decryptedBytes = Base64.getDecoder().decode(source.getBytes(StandardCharsets.UTF_8));
            return new String(cipher.doFinal(decryptedBytes), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
