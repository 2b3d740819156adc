package dev.rocco.bukkit.practice.arena;

import java.util.Collection;
import java.util.HashMap;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;

public class PlayerData {
    public static HashMap<Player, DeathInventoryData> deadInventories = new HashMap<>();

    static class InventoryData {

        private Player player;
        private ItemStack[] contents;
        private ItemStack[] armorContents;
        private Collection<PotionEffect> activeEffects;

        public ItemStack[] getContents() {
            return contents;
        }

        public ItemStack[] getArmorContents() {
            return armorContents;
        }

        public InventoryData(Player player) {
            this.player = player;
            contents = player.getInventory().getContents();
            armorContents = player.getInventory().getArmorContents();
            activeEffects = player.getActivePotionEffects();
        }

        public Collection<PotionEffect> getActiveEffects() {
            return activeEffects;
        }
    }

    static class DeathInventoryData {
        private InventoryData killer;
        private InventoryData player;

        public DeathInventoryData(Player player, Player killer) {
            this.player = new InventoryData(player);

            if (killer != null) {
                this.killer = new InventoryData(killer);
            }
        }

        public InventoryData getPlayer() {
            return player;
        }

        public InventoryData getKiller() {
            return killer;
        }
    }
}
