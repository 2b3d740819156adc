/*
 * Copies config.yml into static fields when PracticePlugin.onEnable runs, so other classes read
 * settings without a config handle. Colour codes are translated at load time, and String.format
 * fills the placeholders when a message is sent. The number and order of placeholders in each
 * message must match the arguments its callers pass.
 */
package dev.rocco.bukkit.practice.utils.config;

import dev.rocco.bukkit.practice.stats.MySQLStatsManager;
import dev.rocco.bukkit.practice.stats.SQLiteStatsManager;
import dev.rocco.bukkit.practice.stats.StatsManager;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;

/**
 * The values of config.yml, read once at start. Messages are format strings with '&' colour codes.
 */
public class ConfigEntries {
    /**
     * Links each database-engine setting to the StatsManager class behind it; this class only
     * exposes the class and never creates it.
     */
    public enum DatabaseEngine {
        SQLITE(SQLiteStatsManager.class),
        MYSQL(MySQLStatsManager.class);

        private final Class<? extends StatsManager> type;

        DatabaseEngine(Class<? extends StatsManager> type) {
            this.type = type;
        }

        public Class<? extends StatsManager> getType() {
            return type;
        }
    }

    public static DatabaseEngine DATABASE_ENGINE;
    public static String DATABASE_HOST, DATABASE_NAME, DATABASE_USER, DATABASE_KEY;
    public static int DATABASE_PORT;

    public static boolean ARENA_DEATH_CLICK;
    public static int ARENA_YLEVEL;
    public static int QUEUE_ELO_SHIFT, QUEUE_TIMEOUT, REPORT_COOLDOWN;

    public static String ARENA_DEATH, ARENA_DEATH_U, ARENA_INVITE, ARENA_JOIN, ARENA_TEAM, ARENA_WIN;
    public static String E_404, E_NOTINARENA, E_PERM;
    public static String QUEUE_JOIN, QUEUE_SEARCH_ELO, QUEUE_UPDATE_ELO;
    public static String REPORT_COOLDOWN_MESSAGE, REPORT_NOTIFICATION, STATS_OVERVIEW, PING;

    public static void load(FileConfiguration config) {
        // The name is upper-cased first, so 'sqlite' and 'SQLite' both select SQLITE. A missing
        // key throws NullPointerException and an unknown name throws IllegalArgumentException,
        // which stops onEnable.
        DATABASE_ENGINE = DatabaseEngine.valueOf(config.getString("database-engine").toUpperCase());
        DATABASE_HOST = config.getString("database-host");
        // getInt gives 0 when the key is missing or not a number.
        DATABASE_PORT = config.getInt("database-port");
        DATABASE_NAME = config.getString("database-name");
        DATABASE_USER = config.getString("database-user");
        DATABASE_KEY = config.getString("database-password");

        // Switches the clickable death message on or off.
        ARENA_DEATH_CLICK = config.getBoolean("arena-death-click");
        ARENA_YLEVEL = config.getInt("arena-y-level");
        QUEUE_ELO_SHIFT = config.getInt("queue-elo-shift");
        QUEUE_TIMEOUT = config.getInt("queue-timeout");
        REPORT_COOLDOWN = config.getInt("report-cooldown");

        ARENA_DEATH = message(config, "arena-death");
        ARENA_DEATH_U = message(config, "arena-death-unknown");
        ARENA_INVITE = message(config, "arena-invite");
        ARENA_JOIN = message(config, "arena-join");
        ARENA_TEAM = message(config, "arena-team");
        ARENA_WIN = message(config, "arena-win");
        E_404 = message(config, "error-not-found");
        E_NOTINARENA = message(config, "error-not-in-arena");
        E_PERM = message(config, "error-permission");
        QUEUE_JOIN = message(config, "queue-join");
        QUEUE_SEARCH_ELO = message(config, "queue-search-elo");
        QUEUE_UPDATE_ELO = message(config, "queue-update-elo");
        REPORT_COOLDOWN_MESSAGE = message(config, "report-cooldown-message");
        REPORT_NOTIFICATION = message(config, "report-notification");
        STATS_OVERVIEW = message(config, "stats-overview");
        PING = message(config, "ping");
    }

    /**
     * A key missing from both the file and the defaults makes getString return null, and the
     * colour translation then fails, so every message key must exist.
     */
    private static String message(FileConfiguration config, String key) {
        return ChatColor.translateAlternateColorCodes('&', config.getString(key));
    }

    /**
     * Example: the format '%s joined.' with the argument bob sends 'bob joined.'. Extra arguments
     * are ignored, and too few throw MissingFormatArgumentException.
     */
    public static void formatAndSend(CommandSender sender, String format, Object... args) {
        sender.sendMessage(String.format(format, args));
    }
}
