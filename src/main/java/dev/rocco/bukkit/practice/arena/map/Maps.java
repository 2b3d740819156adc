/*
 * Keeps one static, shared HashSet of arena maps, so equal maps are stored only once.
 */
package dev.rocco.bukkit.practice.arena.map;

import dev.rocco.bukkit.practice.arena.ArenaMap;

import java.util.HashSet;

public class Maps {
    public static HashSet<ArenaMap> maps = new HashSet<>();
}
