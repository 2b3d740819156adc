/*
 * Handles a player's queue command. The first argument picks an unranked or ranked queue by its
 * prefix, and the remaining arguments, joined, name the kit. After a valid pick, the player is
 * removed from any queue on the calling thread. A scheduler task then sends the join message and
 * calls the queue's init. The static block fills the number table before the string table, since
 * initStrings and both decoders index through constants.
 */
package dev.rocco.bukkit.practice.commands;

import dev.rocco.bukkit.practice.PracticePlugin;
import dev.rocco.bukkit.practice.arena.ArenaKit;
import dev.rocco.bukkit.practice.arena.kit.Kits;
import dev.rocco.bukkit.practice.arena.queue.Queue;
import dev.rocco.bukkit.practice.arena.queue.QueuedPlayer;
import dev.rocco.bukkit.practice.arena.queue.Queues;
import dev.rocco.bukkit.practice.utils.config.ConfigEntries;
import dev.rocco.bukkit.practice.utils.permission.Permission;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class QueueCommand implements CommandExecutor {
    /**
     * strings[0] joins the kit words, while strings[1] and strings[2] are the prefixes that select
     * the unranked and ranked queue.
     */
    private static String[] strings;
    /**
     * Holds 1, 0, 2 and 3 from string lengths. 1 and 0 also serve as the argument count bound and
     * the first-argument index, 2 is the decrypt mode given to Cipher.init, and 3 sizes strings.
     */
    private static int[] constants;

    static {
        // initConstants must run first, because initStrings reads constants for the array size and
        // indexes, and so do decodeXor and decryptCipher.
        initConstants();
        initStrings();
    }

    private static boolean isLess(int a, int a1) {
        return a < a1;
    }

    public boolean onCommand(CommandSender sender, Command cmd, String s, String[] args) {
        if (Permission.DUEL.assertHasPerm(sender)) {
            return (constants[0] != 0);
        } else if (!(sender instanceof Player)) {
            return (constants[0] != 0);
        } else {
            // At least two arguments are needed. With zero or one nothing happens and true is
            // returned, so no usage is shown.
            if (isGreater(args.length, constants[0])) {
                // The list is copied because Arrays.asList is fixed-size. Removing index 0 leaves
                // only the kit words, so with three arguments the last two are joined with
                // strings[0] into the kit name.
                List<String> kitArgs = new ArrayList<>(Arrays.asList(args));
                kitArgs.remove(constants[1]);
                String kitName = String.join(strings[constants[1]], kitArgs);
                ArenaKit kit = Kits.getByName(kitName);
                Queue queue = null;
                // This is a prefix match on the first argument. Unranked is tested first, so a
                // word that starts with both prefixes selects unranked.
                if (args[constants[1]].startsWith(strings[constants[0]])) {
                    queue = Queues.unrankedQueues.get(kit);
                } else if (args[constants[1]].startsWith(strings[constants[2]])) {
                    queue = Queues.rankedQueues.get(kit);
                }
                // An unknown queue word or kit shows the usage, and the player keeps their queue.
                if (queue == null) {
                    return false;
                }
                // The player leaves any current queue before the new QueuedPlayer is built, and
                // this happens on the calling thread rather than in the task below.
                Queues.removePlayer((Player) sender);
                // queue is reassigned above, so the anonymous class can't capture it; this final
                // copy can.
                final Queue selectedQueue = queue;
                QueuedPlayer queuedPlayer = new QueuedPlayer((Player) sender, queue.getKit());
                // The join message and init, which declares InterruptedException, run on a
                // scheduler thread rather than the thread handling the command.
                Bukkit.getScheduler().runTaskAsynchronously(PracticePlugin.INST, new BukkitRunnable() {
                    private static String[] typeNames;
                    // Holds 2, 0, 1 and 8. 2 sizes typeNames and is the decrypt mode, 0 and 1
                    // index the two labels, and 8 is the DES key length in bytes.
                    private static int[] runConstants;

                    static {
                        // runConstants must be filled before initTypeNames and decryptDes read
                        // them.
                        initRunConstants();
                        initTypeNames();
                    }

                    private static void initTypeNames() {
                        typeNames = new String[runConstants[0]];
                        typeNames[runConstants[1]] = decryptDes("/NIeMUO55Mw=", "ibUhi");
                        typeNames[runConstants[2]] = decryptDes("VPu7s38s36mNG+DfrDu0pw==", "pDyUi");
                    }

                    private static void initRunConstants() {
                        runConstants = new int[4];
                        runConstants[0] = "  ".length();
                        runConstants[1] = "".length();
                        runConstants[2] = " ".length();
                        runConstants[3] = 8;
                    }

                    // Decrypts a Base64 DES text whose key is the truncated hash of the given key
                    private static String decryptDes(String encoded, String key) {
                        try {
                            // DES takes a 64-bit key, so only the first 8 of the 16 MD5 digest
                            // bytes are kept.
                            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5")
                                    .digest(key.getBytes(StandardCharsets.UTF_8)), runConstants[3]), "DES");
                            Cipher cipher = Cipher.getInstance("DES");
                            cipher.init(runConstants[0], keySpec);
                            return new String(cipher.doFinal(Base64.getDecoder()
                                    .decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
                        } catch (Exception e) {
                            // On any failure the trace is printed and null returned, so that label
                            // would be null when run sends the message.
                            e.printStackTrace();
                            return null;
                        }
                    }

                    @Override
                    public void run() {
                        try {
                            // Ranked queues show typeNames[0] and unranked queues typeNames[1],
                            // followed by the kit name as the second message argument.
                            ConfigEntries.formatAndSend(sender, ConfigEntries.QUEUE_JOIN, new Object[] {
                                    selectedQueue.isRanked() ? typeNames[runConstants[1]] : typeNames[runConstants[2]],
                                    selectedQueue.getKit().getName() });
                            selectedQueue.init(queuedPlayer);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                    }
                });
            }

            // Every player path reaches this, including too few arguments, so only an unknown
            // queue word or kit returns false.
            return (constants[0] != 0);
        }
    }

    private static void initConstants() {
        constants = new int[4];
        constants[0] = " ".length();
        constants[1] = "".length();
        constants[2] = "  ".length();
        constants[3] = "   ".length();
    }

    private static boolean isGreater(int a, int a1) {
        return (a > a1);
    }

    private static void initStrings() {
        strings = new String[constants[3]];
        strings[constants[1]] = decodeXor("dA==", "TNEzH");
        strings[constants[0]] = decodeXor("GAk2Ox4GAiA=", "mgDZp");
        strings[constants[2]] = decryptCipher("uH7RCyeMT5s=", "XXFUK");
    }

    // Decrypts a Base64 text with a key made from the hash of the given key
    private static String decryptCipher(String encoded, String key) {
        try {
            // The whole 16-byte MD5 digest becomes a 128-bit Blowfish key.
            SecretKeySpec keySpec = new SecretKeySpec(
                    MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(constants[2], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // Base64-decodes the text and XORs it with the repeating key
    private static String decodeXor(String encoded, String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder decoded = new StringBuilder();
        char[] keyChars = key.toCharArray();
        // keyIndex starts at 0, and the key repeats by modulo. With a five-character key, the
        // sixth text character is XORed with the key's first character again.
        int keyIndex = constants[1];
        char[] chars = encoded.toCharArray();
        for (int i = constants[1]; isLess(i, chars.length); i++) {
            decoded.append((char) (chars[i] ^ keyChars[keyIndex % keyChars.length]));
            ++keyIndex;
        }
        return String.valueOf(decoded);
    }
}
