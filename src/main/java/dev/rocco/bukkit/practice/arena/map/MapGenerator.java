/*
 * Chooses how an arena map is produced, driven by the static type field. generateMap dispatches on
 * the type. RANDOM pastes the map's schematic through SchematicUtils at a random spot in the
 * server's first world, and the WORLD branch runs instead when PluginCompat.we is false. Static
 * initialization fills the int table before decrypting the single logged message, because both the
 * string table and decrypt read from it.
 */
package dev.rocco.bukkit.practice.arena.map;

import dev.rocco.bukkit.practice.PluginCompat;
import dev.rocco.bukkit.practice.arena.ArenaMap;
import dev.rocco.bukkit.practice.arena.Arenas;
import dev.rocco.bukkit.practice.utils.config.ConfigEntries;
import dev.rocco.bukkit.practice.utils.schema.SchematicUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.concurrent.ThreadLocalRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;

public class MapGenerator {
    private static int[] intConstants;
    private static String[] stringConstants;

    static {
        initIntConstants();
        initStringConstants();
    }

    /**
     * This field is public and mutable, and the one-argument generateMap reads it on each call.
     */
    public static MapGenerationType type = MapGenerationType.RANDOM;

    private static void initIntConstants() {
        intConstants = new int[8];
        intConstants[0] = 0;
        intConstants[1] = 20;
        intConstants[2] = 6000000;
        intConstants[3] = 1;
        intConstants[4] = 5;
        intConstants[5] = 2;
        intConstants[6] = 3;
        intConstants[7] = 8;
    }

    private static void initStringConstants() {
        stringConstants = new String[intConstants[3]];
        stringConstants[intConstants[0]] = decrypt("dT7X/UOuWXu2lc7IB1Q27DKMy9Eb/Z4RxFh5FhSlzphRQIpKuCK5wHMdCxdT3RCjGY7djxKRNQY=",
                "qTBjm");
    }

    // Decrypts a Base64 DES-encrypted string constant using the first 8 bytes of the key's MD5 digest
    private static String decrypt(String encrypted, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[7]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            // intConstants[5] is 2, the value of Cipher.DECRYPT_MODE.
            cipher.init(intConstants[5], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void generateMap(ArenaMap map) {
        generateMap(map, type);
    }

    private static void generateMap(ArenaMap map, MapGenerationType type) {
        switch (type) {
            case RANDOM:
                generateRandom(map);
                break;
            case WORLD:
                Arenas.getByWorldAndPlaying(map.getWorld());
                break;
        }
    }

    public static void generateRandom(ArenaMap map) {
        // Without this flag no schematic is pasted; the error message is logged and the WORLD
        // branch runs.
        if (!PluginCompat.we) {
            Bukkit.getLogger().severe(stringConstants[intConstants[0]]);

            generateMap(map, MapGenerationType.WORLD);
            return;
        }

        ThreadLocalRandom random = ThreadLocalRandom.current();

        // nextInt's upper bound is exclusive, so x lies in 20..5999999 and z in 1..4.
        int x = random.nextInt(intConstants[1], intConstants[2]);
        int z = random.nextInt(intConstants[3], intConstants[4]);

        // The product is computed in int before widening, and the largest value, 4 × 5999999 =
        // 23999996, fits. For x = 1000 and z = 3, loc is 3000.0.
        double loc = z * x;

        World world = Bukkit.getWorlds().get(intConstants[0]);

        // The same value is used for X and Z, so the paste point lies on the diagonal X = Z at the
        // configured arena height, for example (3000.0, ARENA_YLEVEL, 3000.0).
        Location location = new Location(world, loc, ConfigEntries.ARENA_YLEVEL, loc);

        SchematicUtils.pasteSchematic(map, location);
    }
}
