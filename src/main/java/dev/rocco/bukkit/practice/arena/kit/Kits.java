package dev.rocco.bukkit.practice.arena.kit;

import dev.rocco.bukkit.practice.arena.ArenaKit;

import java.util.HashSet;
import java.util.Locale;

import org.bukkit.ChatColor;
import org.bukkit.inventory.ItemStack;

public class Kits {

    public static HashSet<ArenaKit> kits = new HashSet<>();

    public static ArenaKit getByIcon(ItemStack itemStack) {
        for (var arenaKit : kits) {
            if (arenaKit.getIcon().equals(itemStack))
                return arenaKit;
        }

        return null;
    }

    public static ArenaKit getByName(String name) {
        for (var arenaKit : kits) {
            if (ChatColor.stripColor(arenaKit.getName().toLowerCase(Locale.ROOT))
                    .equals(name.toLowerCase(Locale.ROOT)))
                return arenaKit;
        }

        return null;
    }

}
