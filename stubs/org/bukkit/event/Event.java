// Stand-in for Bukkit's Event; every stand-in event here can be cancelled.
package org.bukkit.event;

public abstract class Event {
    private boolean cancelled;

    public abstract HandlerList getHandlers();

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }
}
