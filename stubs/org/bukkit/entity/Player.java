// Stand-in for a Bukkit player: it keeps what it is sent (printed by the server as "[name] text"), its
// open inventory, location, health, no-damage ticks, permissions, ping and last uncancelled attacker.
package org.bukkit.entity;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.ClickEvent;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.potion.PotionEffect;

public class Player implements Entity, CommandSender, OfflinePlayer {
    private final String name;
    private final UUID uuid;
    private final PlayerInventory inventory = new PlayerInventory();
    /**
     * The ping is a random number fixed when the player is made, while a server measures it.
     */
    private final int ping = ThreadLocalRandom.current().nextInt(5, 150);
    private Location location;
    private Inventory openInventory;
    private Player killer;
    private String clickCommand;
    private boolean op;
    private double health = 20, maxHealth = 20;
    private int maximumNoDamageTicks = 20;
    private int foodLevel = 20;

    public Player(String name, UUID uuid, Location location) {
        this.name = name;
        this.uuid = uuid;
        this.location = location;
    }

    public String getName() {
        return name;
    }

    public UUID getUniqueId() {
        return uuid;
    }

    public void sendMessage(String message) {
        Bukkit.getServer().getOut().println("[" + name + "] " + ChatColor.stripColor(message));
    }

    public Spigot spigot() {
        return new Spigot();
    }

    public class Spigot {
        public void sendMessage(BaseComponent component) {
            ClickEvent click = component.getClickEvent();
            if (click != null) {
                clickCommand = click.getValue();
            }
            Player.this.sendMessage(component.toPlainText() + (click == null ? "" : " [click: " + click.getValue() + "]"));
        }
    }

    /** The command of the last clickable message this player got. */
    public String getClickCommand() {
        return clickCommand;
    }

    public void setOp(boolean op) {
        this.op = op;
    }

    public boolean hasPermission(String permission) {
        // An operator holds every permission here, while Bukkit does not give operators a
        // permission whose default is false.
        return op || Bukkit.getPluginManager().isDefaultPermission(permission);
    }

    public int getPing() {
        return ping;
    }

    public Location getLocation() {
        return location;
    }

    public void teleport(Location location) {
        // No teleport event is fired, unlike on Bukkit.
        this.location = location;
        Bukkit.getServer().getOut().println("[" + name + "] teleported to " + location);
    }

    public void teleport(Entity entity) {
        teleport(entity.getLocation());
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    public Inventory getOpenInventory() {
        // Null when nothing is open, while Bukkit returns the player's own inventory view.
        return openInventory;
    }

    public void openInventory(Inventory inventory) {
        openInventory = inventory;
        Bukkit.getServer().getOut().println("[" + name + "] opened \"" + ChatColor.stripColor(inventory.getTitle()) + "\": "
                + Arrays.stream(inventory.getContents()).filter(item -> item != null).toList());
    }

    /** Closes the open inventory; its listeners hear of it, as on the server. */
    public void closeInventory() {
        if (openInventory != null) {
            Bukkit.getPluginManager().callEvent(new InventoryCloseEvent(openInventory));
        }
        openInventory = null;
    }

    public Collection<PotionEffect> getActivePotionEffects() {
        return List.of();
    }

    public double getHealth() {
        return health;
    }

    public void setHealth(double health) {
        // Any value is taken, while Bukkit throws for health below zero or above the maximum.
        this.health = health;
    }

    public double getMaxHealth() {
        return maxHealth;
    }

    public void setMaxHealth(double maxHealth) {
        this.maxHealth = maxHealth;
    }

    public int getMaximumNoDamageTicks() {
        return maximumNoDamageTicks;
    }

    public void setMaximumNoDamageTicks(int ticks) {
        maximumNoDamageTicks = ticks;
    }

    public int getFoodLevel() {
        return foodLevel;
    }

    public void setFoodLevel(int foodLevel) {
        this.foodLevel = foodLevel;
    }

    /** The last player whose hit on this one was not cancelled. */
    public Player getKiller() {
        return killer;
    }

    /** Takes damage that no listener cancelled; at no health the player dies and respawns, as on a server. */
    public void damage(double amount, Player attacker) {
        if (attacker != null) {
            killer = attacker;
        }
        health -= amount;
        // No death event is fired, and the player keeps place and items, unlike on a server.
        if (health <= 0) {
            Bukkit.getServer().getOut().println(name + " died");
            health = maxHealth;
        }
    }
}
