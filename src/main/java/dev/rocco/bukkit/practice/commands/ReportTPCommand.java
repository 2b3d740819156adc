/*
 * Lets a report receiver teleport to a reported player. It takes exactly one argument and looks
 * that player up. It then removes every stored report whose target is that same player object and
 * teleports the sender to them.
 */
package dev.rocco.bukkit.practice.commands;

import dev.rocco.bukkit.practice.report.Report;
import dev.rocco.bukkit.practice.report.ReportMgr;
import dev.rocco.bukkit.practice.utils.GetPlayer;
import dev.rocco.bukkit.practice.utils.permission.Permission;

import java.util.HashSet;
import java.util.Iterator;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ReportTPCommand implements CommandExecutor {
    /**
     * Holds 1 and 0. 1 is the required argument count and the true return; 0 is the argument index
     * and the false return.
     */
    private static int[] constants;

    static {
        initConstants();
    }

    private static boolean isNotEqual(int a, int b) {
        return (a != b);
    }

    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (Permission.REPORT_RECEIVE.assertHasPerm(sender)) {
            return (constants[0] != 0);
        } else if (isNotEqual(args.length, constants[0])) {
            return (constants[1] != 0);
        } else if (!(sender instanceof Player)) {
            return (constants[0] != 0);
        } else {
            final Player target = GetPlayer.get(sender, args[constants[1]]);
            if (isNull(target)) {
                return (constants[0] != 0);
            } else {
                // The loop walks a copy, so reports can be removed from ReportMgr.reports without
                // altering the set being iterated.
                HashSet<Report> reports = new HashSet<>(ReportMgr.reports);
                Iterator<Report> iterator = reports.iterator();
                while (iterator.hasNext()) {
                    Report report = iterator.next();
                    // This is an identity comparison: a report is cleared only if its target is
                    // the same Player instance that GetPlayer returned.
                    if (isSame(report.getTarget(), target)) {
                        ReportMgr.reports.remove(report);
                    }
                }

                ((Player) sender).teleport(target);
                return (constants[0] != 0);
            }
        }
    }

    private static boolean isSame(Object o1, Object o2) {
        return (o1 == o2);
    }

    private static boolean isNull(Object o) {
        return (o == null);
    }

    private static void initConstants() {
        constants = new int[2];
        constants[0] = " ".length();
        constants[1] = "".length();
    }
}
