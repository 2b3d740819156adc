/*
 * Files a report against a named player, with the remaining arguments joined as the reason.
 * ReportMgr.cachedReportRequests holds the millisecond time of each sender's last report and
 * enforces a per-sender cooldown. That time is written only after a report is sent, so a failed
 * player lookup does not start a cooldown.
 */
package dev.rocco.bukkit.practice.commands;

import dev.rocco.bukkit.practice.report.Report;
import dev.rocco.bukkit.practice.report.ReportMgr;
import dev.rocco.bukkit.practice.utils.GetPlayer;
import dev.rocco.bukkit.practice.utils.config.ConfigEntries;
import dev.rocco.bukkit.practice.utils.permission.Permission;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ReportCommand implements CommandExecutor {
    private static String[] strings;
    /**
     * Holds 1, 2 and 0 from string lengths. 1 is the reason's start index and the true return, 2
     * the minimum argument count, and 0 the target index and the false return.
     */
    private static int[] constants;

    static {
        initConstants();
        initStrings();
    }

    private static boolean isNull(Object o) {
        return (o == null);
    }

    public boolean onCommand(CommandSender sender, Command cmd, String s, String[] args) {
        if (Permission.REPORT.assertHasPerm(sender)) {
            return (constants[0] != 0);
        } else if (isLess(args.length, constants[1])) {
            return (constants[2] != 0);
        } else {
            long now = System.currentTimeMillis();
            // The report is blocked while elapsed milliseconds since the sender's last report are
            // below REPORT_COOLDOWN seconds times 1000. For example, with a cooldown of 60 and
            // 15500 ms elapsed, the message gets 60 - 15500 / 1000 = 60 - 15 = 45, because integer
            // division rounds the elapsed seconds down.
            if (ReportMgr.cachedReportRequests.containsKey(sender) &&
                    isNegative(compare(now - ReportMgr.cachedReportRequests.get(sender), ConfigEntries.REPORT_COOLDOWN * 1000L))) {
                // Remaining cooldown in seconds
                ConfigEntries.formatAndSend(sender, ConfigEntries.REPORT_COOLDOWN_MESSAGE, new Object[] {
                        ConfigEntries.REPORT_COOLDOWN - (now - ReportMgr.cachedReportRequests.get(sender)) / 1000L });
                return (constants[0] != 0);
            } else {
                Player target = GetPlayer.get(sender, args[constants[2]]);
                if (isNull(target)) {
                    return (constants[0] != 0);
                } else {
                    // The reason is args from index 1 onward joined with strings[0], so a
                    // two-argument call gives a one-word reason.
                    new Report(sender, target, String.join(strings[constants[2]],
                            Arrays.copyOfRange(args, constants[0], args.length))).send();
                    // A fresh time is read here rather than reusing now, so the stamp comes after
                    // send returns.
                    ReportMgr.cachedReportRequests.put(sender, System.currentTimeMillis());
                    return (constants[0] != 0);
                }
            }
        }
    }

    /**
     * Orders two longs as -1, 0 or 1, the same as Long.compare.
     */
    private static int compare(long o1, long o2) {
        return o1 < o2 ? -1 : (o1 == o2 ? 0 : 1);
    }

    private static boolean isNegative(int a) {
        return (a < 0);
    }

    // Base64-decodes the text and XORs it with the repeating key
    private static String decodeXor(String encoded, String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder decoded = new StringBuilder();
        char[] keyChars = key.toCharArray();
        // keyIndex starts at 0 and wraps by modulo, so the key repeats over texts longer than
        // itself.
        int keyIndex = constants[2];
        for (char ch : encoded.toCharArray()) {
            decoded.append((char) (ch ^ keyChars[keyIndex % keyChars.length]));
            ++keyIndex;
        }
        return String.valueOf(decoded);
    }

    private static void initStrings() {
        strings = new String[constants[0]];
        strings[constants[2]] = decodeXor("Yg==", "BniRk");
    }

    private static void initConstants() {
        constants = new int[3];
        constants[0] = " ".length();
        constants[1] = "  ".length();
        constants[2] = "".length();
    }

    private static boolean isLess(int a, int a1) {
        return (a < a1);
    }
}
