/*
 * Reports a player's ping to the sender. With at least one argument and the ping-others permission
 * it looks up the named player; otherwise it uses the sender themself. It then sends the formatted
 * ping message.
 */
package dev.rocco.bukkit.practice.commands;

import dev.rocco.bukkit.practice.utils.GetPlayer;
import dev.rocco.bukkit.practice.utils.config.ConfigEntries;
import dev.rocco.bukkit.practice.utils.permission.Permission;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class PingCommand implements CommandExecutor {
    /**
     * Holds 1 and 0, built from string lengths in initConstants. So constants[0] != 0 is always
     * true, which is the value every branch returns, and constants[1] is the index of the first
     * argument.
     */
    private static int[] constants;

    static {
        initConstants();
    }

    private static boolean isNonZero(int a) {
        return (a != 0);
    }

    public boolean onCommand(CommandSender sender, Command cmd, String s, String[] args) {
        if (Permission.PING.assertHasPerm(sender)) {
            return (constants[0] != 0);
        } else {
            Player p;
            // A player with arguments but no ping-others permission gets their own ping. A console
            // sender in that case falls to the branch below and gets no reply.
            if (isNonZero(args.length) && Permission.PING_OTHERS.has(sender)) {
                p = GetPlayer.get(sender, args[constants[1]]);
            } else if (sender instanceof Player) {
                p = (Player) sender;
            } else {
                return (constants[0] != 0);
            }
            // A failed lookup still returns true, so Bukkit shows no usage text.
            if (isNull(p)) {
                return (constants[0] != 0);
            }
            ConfigEntries.formatAndSend(sender, ConfigEntries.PING, p.getName(), p.getPing());
            return (constants[0] != 0);
        }
    }

    private static void initConstants() {
        constants = new int[2];
        constants[0] = " ".length();
        constants[1] = "".length();
    }

    private static boolean isNull(Object o) {
        return (o == null);
    }
}
