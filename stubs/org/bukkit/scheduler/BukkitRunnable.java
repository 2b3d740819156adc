// Stand-in for Bukkit's BukkitRunnable.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable {
    /**
     * Returns no task, unlike Bukkit's.
     */
    public void runTaskAsynchronously(Plugin plugin) {
        Bukkit.getScheduler().runTaskAsynchronously(plugin, this);
    }

    public void runTaskLaterAsynchronously(Plugin plugin, long delayTicks) {
        Bukkit.getScheduler().runTaskLaterAsynchronously(plugin, this, delayTicks);
    }
}
