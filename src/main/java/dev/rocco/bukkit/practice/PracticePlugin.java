/*
 * Sets the plug-in up when it is enabled. It publishes itself and its data folder as statics, then
 * copies config.yml into ConfigEntries, because the later steps read messages and database
 * settings from there. Next it prepares directories, kits and the database, binds one executor per
 * command and registers the player listener. STATS_MGR is read by arena code but is not assigned
 * in this class.
 */
package dev.rocco.bukkit.practice;

import dev.rocco.bukkit.practice.arena.FileLoader;
import dev.rocco.bukkit.practice.arena.listener.PlayerListener;
import dev.rocco.bukkit.practice.commands.AdminCommand;
import dev.rocco.bukkit.practice.commands.DuelCommand;
import dev.rocco.bukkit.practice.commands.PingCommand;
import dev.rocco.bukkit.practice.commands.QueueCommand;
import dev.rocco.bukkit.practice.commands.ReportCommand;
import dev.rocco.bukkit.practice.commands.ReportTPCommand;
import dev.rocco.bukkit.practice.commands.SpectateCommand;
import dev.rocco.bukkit.practice.commands.StatsCommand;
import dev.rocco.bukkit.practice.stats.SQL;
import dev.rocco.bukkit.practice.stats.StatsManager;
import dev.rocco.bukkit.practice.utils.FileCheck;
import dev.rocco.bukkit.practice.utils.config.ConfigEntries;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The plug-in's start: the server enables it as plugin.yml names it.
 */
public class PracticePlugin extends JavaPlugin {
    /**
     * Set first in onEnable, so any code that runs afterwards can reach the plug-in without being
     * passed it.
     */
    public static PracticePlugin INST;
    public static File PLUGIN_DIR;
    public static StatsManager STATS_MGR;

    @Override
    public void onEnable() {
        INST = this;
        PLUGIN_DIR = getDataFolder();

        // saveDefaultConfig writes the bundled config.yml only when the data folder has none, so
        // an edited file is kept.
        saveDefaultConfig();
        ConfigEntries.load(getConfig());

        PluginCompat.check();
        FileCheck.initDirs();
        // Kits are loaded before the database, which makes one Elo column per kit.
        FileLoader.loadEverything();

        // A database failure is printed and start-up goes on, so the commands and the listener are
        // still registered.
        try {
            SQL.load();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // getCommand returns null for a name that plugin.yml does not declare, and that would
        // throw here.
        getCommand("practice").setExecutor(new AdminCommand());
        getCommand("duel").setExecutor(new DuelCommand());
        getCommand("ping").setExecutor(new PingCommand());
        getCommand("queue").setExecutor(new QueueCommand());
        getCommand("report").setExecutor(new ReportCommand());
        getCommand("reporttp").setExecutor(new ReportTPCommand());
        getCommand("spectate").setExecutor(new SpectateCommand());
        getCommand("stats").setExecutor(new StatsCommand());

        Bukkit.getPluginManager().registerEvents(new PlayerListener(), this);
    }
}
