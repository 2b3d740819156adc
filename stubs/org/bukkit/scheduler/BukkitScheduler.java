// Stand-in for Bukkit's scheduler: each asynchronous task runs on a daemon thread of its own, a delayed
// one after its ticks (50 ms each).
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
    public void runTaskAsynchronously(Plugin plugin, Runnable task) {
        runTaskLaterAsynchronously(plugin, task, 0);
    }

    public void runTaskLaterAsynchronously(Plugin plugin, Runnable task, long delayTicks) {
        Thread thread = new Thread(() -> {
            try {
                Thread.sleep(delayTicks * 50);
                task.run();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }, plugin.getName() + " task");
        thread.setDaemon(true);
        thread.start();
    }
}
