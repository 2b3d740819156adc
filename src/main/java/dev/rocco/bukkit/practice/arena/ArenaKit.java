/*
 * A kit definition with no setters. It holds a name and description, an icon, the inventory and
 * armour given to fighters, maximum health, hit delay, hunger and the file it is saved to. The
 * long constructor takes every value; the short one builds a kit from a player's current items.
 */
package dev.rocco.bukkit.practice.arena;

import org.bukkit.inventory.ItemStack;

public class ArenaKit {

	private String name;
	private String description;
	private boolean noHitDelay;
	private ItemStack icon;
	private int maxHealth;
	private ItemStack[] inventory;
	private ItemStack[] armor;
	private String fileName;
	private boolean hungerEnabled;
	/**
	 * Invulnerability ticks after a hit; Arena uses this only when noHitDelay is false.
	 */
	private int hitDelay;

	public ArenaKit(final String name, final String description, final boolean noHitDelay, final ItemStack icon, final int maxHealth,
			final ItemStack[] inventory, final ItemStack[] armor, final String fileName, final boolean hungerEnabled, final int hitDelay) {
		this.name = name;
		this.description = description;
		this.noHitDelay = noHitDelay;
		this.icon = icon;
		this.maxHealth = maxHealth;
		this.inventory = inventory;
		this.armor = armor;
		this.fileName = fileName;
		this.hungerEnabled = hungerEnabled;
		this.hitDelay = hitDelay;
	}

	/**
	 * A kit saved from a player's inventory: its first item is the icon, the rest takes the defaults
	 * that KitParser gives to missing keys.
	 */
	public ArenaKit(final String name, final ItemStack[] inventory, final ItemStack[] armor) {
		// Example: the name Archer gives the file Archer.yml, 20 health, a hit delay of 20 and
		// hunger on.
		this(name, "", false, firstItem(inventory), 20, inventory, armor, name + ".yml", true, 20);
	}

	/**
	 * Returns the first non-null slot, skipping empty leading slots. An inventory with no items at
	 * all falls back to a one-item stack built from id 1, data 0.
	 */
	private static ItemStack firstItem(final ItemStack[] items) {
		for(final ItemStack item : items) {
			if(item != null)
				return item;
		}
		return new ItemStack(1, 1, (short) 0);
	}

	public String getName() {
		return this.name;
	}

	public String getDescription() {
		return this.description;
	}

	public boolean hasNoHitDelay() {
		return this.noHitDelay;
	}

	public ItemStack getIcon() {
		return this.icon;
	}

	public int getMaxHealth() {
		return this.maxHealth;
	}

	public ItemStack[] getInventory() {
		return this.inventory;
	}

	public ItemStack[] getArmor() {
		return this.armor;
	}

	public String getFileName() {
		return this.fileName;
	}

	public boolean isHungerEnabled() {
		return this.hungerEnabled;
	}

	public int getHitDelay() {
		return this.hitDelay;
	}

}
