/*
 * Builds named team templates, colour-translating each name and adding every constructed instance
 * to one shared static set.
 */
package dev.rocco.bukkit.practice.arena.proto;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.ChatColor;

public class TeamPrototype {

	private static int[] intConstants;

	static {
		initConstants();
	}
	
	private static void initConstants() {
		intConstants = new int[1];
		intConstants[0] = 0x19 ^ 0x3F;
	}

	private String name;

	public String getName() {
		return name;
	}

	public TeamPrototype(String name) {
		// Class initialisation fills the code character before any constructor can run; with no
		// equals override in this class, same-named prototypes are still kept as separate set
		// entries.
		this.name = ChatColor.translateAlternateColorCodes((char) intConstants[0], name);
		TeamPrototype.registeredPrototypes.add(this);
	}

	public static Set<TeamPrototype> registeredPrototypes = new HashSet<>();
}
