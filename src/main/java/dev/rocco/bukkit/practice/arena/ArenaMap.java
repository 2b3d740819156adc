/*
 * Holds one arena map backed by a schematic file: a display name taken from the file name at
 * construction, plus a world and spawn list supplied later through setters. A static block builds
 * an index table and a one-entry string table whose decoded value is the delimiter used to cut the
 * name.
 */
package dev.rocco.bukkit.practice.arena;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.World;

public class ArenaMap {
   private static String[] stringArray;
   private static int[] intArray;
   private File schemFile;
   /**
    * Null until setSpawnPoints is called; the getter returns the same list reference that was
    * stored.
    */
   private List<Location> spawnPoints;
   private World world;
   private String name;

   public ArenaMap(File file) {
      this.schemFile = file;
      // split treats the delimiter as a regular expression, and element zero is the text before
      // its first match, or the whole file name when it does not occur.
      this.name = this.schemFile.getName().split(stringArray[intArray[0]])[intArray[0]];
   }

   public List<Location> getSpawnPoints() {
      return this.spawnPoints;
   }

   public String getName() {
      return this.name;
   }

   private static boolean lessThan(int left, int right) {
      return left < right;
   }

   private static void initConstants() {
      intArray = new int[2];
      // 0x1d ^ 0x7d and 0xd1 ^ 0xb1 are both 0x60, so x & ~x gives zero.
      ArenaMap.intArray[0] = (0x1d ^ 0x7d) & ~(0xd1 ^ 0xb1);
      ArenaMap.intArray[1] = " ".length();
   }

   private static void initStrings() {
      stringArray = new String[intArray[1]];
      stringArray[intArray[0]] = xorDecode("Mnk=", "nWSZo");
   }

   // Base64-decodes the input, then XORs each character with the repeating key.
   private static String xorDecode(String encoded, String key) {
      encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
      StringBuilder builder = new StringBuilder();
      char[] keyChars = key.toCharArray();
      int keyIndex = intArray[0];
      char[] chars = encoded.toCharArray();
      int length = chars.length;
      int i = intArray[0];
      while (ArenaMap.lessThan(i, length)) {
         char c = chars[i];
         // Key characters cycle by modulo over the key's length.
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

   public World getWorld() {
      return this.world;
   }

   public void setWorld(World world) {
      this.world = world;
   }

   public void setSpawnPoints(List<Location> spawnPoints) {
      this.spawnPoints = spawnPoints;
   }

   static {
      // Constants must exist before initStrings sizes and indexes its array.
      ArenaMap.initConstants();
      ArenaMap.initStrings();
   }

   /**
    * Returns only the file's name, without its directory.
    */
   public String getSchemFile() {
      return this.schemFile.getName();
   }
}
