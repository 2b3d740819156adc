/*
 * Checks at run time whether WorldEdit is loaded and keeps a typed handle to it. Loading the class
 * fills an integer table, then a string table whose entries are decoded by repeating-key XOR or
 * DES. check() looks a plugin up by the first string, sets the flag and handle when it is a
 * WorldEditPlugin, and logs one of the other two strings.
 */
package dev.rocco.bukkit.practice;

import com.sk89q.worldedit.bukkit.WorldEditPlugin;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public class PluginCompat {
   private static String[] stringArray;
   private static int[] intArray;
   /**
    * False from class load until check() finds a WorldEditPlugin; read worldEditPlugin only while
    * this is true.
    */
   public static boolean we;
   public static WorldEditPlugin worldEditPlugin;

   private static boolean lessThan(int left, int right) {
      return left < right;
   }

   /**
    * A failed lookup leaves the flag and handle untouched rather than resetting them.
    */
   public static void check() {
      Plugin plugin = Bukkit.getPluginManager().getPlugin(stringArray[intArray[0]]);
      if (plugin instanceof WorldEditPlugin) {
         we = intArray[1] != 0;
         worldEditPlugin = (WorldEditPlugin)plugin;
         Bukkit.getLogger().info(stringArray[intArray[1]]);
      } else {
         Bukkit.getLogger().warning(stringArray[intArray[2]]);
      }
   }

   static {
      // Constants come first because every string slot and the DES key length are looked up
      // through intArray.
      PluginCompat.initConstants();
      PluginCompat.initMessages();
      we = PluginCompat.intArray[0] != 0;
   }

   private static void initMessages() {
      stringArray = new String[intArray[3]];
      stringArray[intArray[0]] = xorDecode("Hh8ePxYMFAUn", "IplSr");
      stringArray[intArray[1]] = xorDecode("HzYfLyUNPQQ3YSA2AigkLGNNMCIgPAAiNSE6TS4gOCpNJi8pOwEmJWY=", "HYmCA");
      stringArray[intArray[2]] = decryptDes("KAg8QFnneJrI/AkhmmzMAi33Js3o072bEYfyGAFp3ETrJAlmSwz/YauF3vV2wf3qShip+2Aj2us=", "XXOeN");
   }

   // Decrypts a Base64 DES ciphertext with a key derived from a digest of the given key string.
   private static String decryptDes(String encoded, String key) {
      try {
         // MD5 yields sixteen bytes; copyOf keeps the first intArray[4] = 0x19 ^ 0x11 = 8, the key
         // size DES requires.
         SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), intArray[4]), "DES");
         Cipher cipher = Cipher.getInstance("DES");
         // intArray[2] is 2, the value of Cipher.DECRYPT_MODE.
         cipher.init(intArray[2], keySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   private static void initConstants() {
      intArray = new int[5];
      // Both operands reduce to 0x0e, so x & ~x makes this zero, the first index used throughout.
      PluginCompat.intArray[0] = (0xa ^ 0x6c ^ (0x5b ^ 0x33)) & (7 ^ 0x59 ^ (0x36 ^ 0x66) ^ -" ".length());
      PluginCompat.intArray[1] = " ".length();
      PluginCompat.intArray[2] = "  ".length();
      PluginCompat.intArray[3] = "   ".length();
      PluginCompat.intArray[4] = 0x19 ^ 0x11;
   }

   // Base64-decodes the input, then XORs each character with the repeating key.
   private static String xorDecode(String encoded, String key) {
      encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
      StringBuilder builder = new StringBuilder();
      char[] keyChars = key.toCharArray();
      int keyIndex = PluginCompat.intArray[0];
      char[] chars = encoded.toCharArray();
      int length = chars.length;
      int i = PluginCompat.intArray[0];
      while (PluginCompat.lessThan(i, length)) {
         char c = chars[i];
         // The key index wraps by modulo, so with a five-character key the sixth character reuses
         // key[0].
         builder.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
         int previous = keyIndex;
         "".length();
         keyIndex = previous + 1;
         ++i;
         "".length();
         if ("   ".length() < " ".length()) {
            return null;
         }
      }
      return String.valueOf(builder);
   }
}
