// Stand-in for Bukkit's PotionEffect (the stand-in players have none).
package org.bukkit.potion;

public class PotionEffect {
}
