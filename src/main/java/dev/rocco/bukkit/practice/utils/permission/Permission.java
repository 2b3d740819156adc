package dev.rocco.bukkit.practice.utils.permission;

import dev.rocco.bukkit.practice.utils.config.ConfigEntries;

import org.bukkit.command.CommandSender;

/**
 * The permissions the commands check, with their nodes as plugin.yml declares them.
 */
public enum Permission {
    INFO("practice.info"),
    ADMIN("practice.admin"),
    DUEL("practice.duel"),
    PING("practice.ping"),
    PING_OTHERS("practice.ping.others"),
    REPORT("practice.report"),
    REPORT_RECEIVE("practice.report.receive"),
    SPECTATE("practice.spectate"),
    STATS("practice.stats"),
    STATS_OTHERS("practice.stats.others");

    private final String node;

    Permission(String node) {
        this.node = node;
    }

    public boolean has(CommandSender sender) {
        return sender.hasPermission(node);
    }

    /**
     * True when the sender lacks the permission; the sender has then been told so, and the command stops.
     */
    public boolean assertHasPerm(CommandSender sender) {
        if (has(sender)) {
            return false;
        }

        ConfigEntries.formatAndSend(sender, ConfigEntries.E_PERM, node);
        return true;
    }
}
