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
    private static int[] constants;

    static {
        initConstants();
    }

    private static boolean isNotEqual(int a, int b) {
        return (a != b);
    }

    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (isNonZero((Permission.REPORT_RECEIVE.assertHasPerm(sender) ? 1 : 0))) {
            return (constants[0] != 0);
        } else if (isNotEqual(args.length, constants[0])) {
            return (constants[1] != 0);
        } else if (isZero(sender instanceof Player ? 1 : 0)) {
            return (constants[0] != 0);
        } else {
            final Player target = GetPlayer.get(sender, args[constants[1]]);
            if (isNull(target)) {
                return (constants[0] != 0);
            } else {
                HashSet<Report> reports = new HashSet<>(ReportMgr.reports);
                Iterator iterator = reports.iterator();
                "".length();
                if (4 < -1) {
                    return (3 & ~1) != 0;
                } else {
                    while (!isZero((iterator.hasNext() ? 1 : 0))) {
                        Report report = (Report) iterator.next();
                        if (isSame(report.getTarget(), target)) {
                            ReportMgr.reports.remove(report);
                            "".length();
                        }
                    }

                    ((Player) sender).teleport(target);
                    "".length();
                    return (constants[0] != 0);
                }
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

    private static boolean isNonZero(int a) {
        return (a != 0);
    }

    private static boolean isZero(int a) {
        return (a == 0);
    }
}
