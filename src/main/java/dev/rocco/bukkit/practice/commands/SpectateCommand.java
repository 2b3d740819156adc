/*
 * Lets a player spectate the arena that a named player is in. It finds the target and asks Arenas
 * for the target's arena. It then registers the sender as a spectator and teleports them to the
 * target.
 */
package dev.rocco.bukkit.practice.commands;

import dev.rocco.bukkit.practice.arena.Arena;
import dev.rocco.bukkit.practice.arena.Arenas;
import dev.rocco.bukkit.practice.utils.GetPlayer;
import dev.rocco.bukkit.practice.utils.config.ConfigEntries;
import dev.rocco.bukkit.practice.utils.permission.Permission;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class SpectateCommand implements CommandExecutor {
    /**
     * Holds 1 and 0 from string lengths. 1 is the required argument count and the true return; 0
     * is the argument index.
     */
    private static int[] constants;

    static {
        initConstants();
    }

    private static boolean isNull(Object o) {
        return (o == null);
    }

    public boolean onCommand(CommandSender sender, Command command, String s, String[] args) {
        if (Permission.SPECTATE.assertHasPerm(sender)) {
            return (constants[0] != 0);
        } else if (!(sender instanceof Player)) {
            return (constants[0] != 0);
        } else {
            Player player = (Player) sender;
            // Only exactly one argument does anything. Any other count falls through to return
            // true, with no message or usage shown.
            if (isEqual(args.length, constants[0])) {
                Player target = GetPlayer.get(sender, args[constants[1]]);
                if (isNull(target)) {
                    return (constants[0] != 0);
                }

                Arena arena = Arenas.getByPlayer(target);
                // A target who is not in any arena gets no teleport; the sender receives the
                // E_NOTINARENA message with the target's name.
                if (isNull(arena)) {
                    ConfigEntries.formatAndSend(sender, ConfigEntries.E_NOTINARENA, new Object[] { target.getName() });
                    return (constants[0] != 0);
                }

                arena.spectate(player);
                player.teleport(target);
            }

            return (constants[0] != 0);
        }
    }

    private static boolean isEqual(int a, int a1) {
        return (a == a1);
    }

    private static void initConstants() {
        constants = new int[2];
        constants[0] = " ".length();
        constants[1] = "".length();
    }
}
