package dev.rocco.bukkit.practice.arena;

import dev.rocco.bukkit.practice.PracticePlugin;
import dev.rocco.bukkit.practice.arena.kit.KitParser;
import dev.rocco.bukkit.practice.arena.kit.Kits;
import dev.rocco.bukkit.practice.arena.map.Maps;
import dev.rocco.bukkit.practice.arena.proto.TeamPrototype;
import dev.rocco.bukkit.practice.arena.queue.Queue;
import dev.rocco.bukkit.practice.arena.queue.QueueType;
import dev.rocco.bukkit.practice.arena.queue.Queues;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.YamlConfiguration;

public class FileLoader {
    private static void loadAllKits() throws IOException {
        File file = new File(PracticePlugin.PLUGIN_DIR + strings[0]);

        if (!file.exists()) file.mkdirs();

        for (File kitFile : file.listFiles()) {
            String name = kitFile.getName();

            if (!name.endsWith(strings[1])) continue;

            YamlConfiguration config = new YamlConfiguration();
            try {
                config.load(kitFile);
            } catch (InvalidConfigurationException e) {
                // A broken kit file is skipped, so the other kits, the maps and the teams still load.
                e.printStackTrace();
                continue;
            }

            KitParser parser = new KitParser(kitFile.getName(), config);
            ArenaKit kit = parser.parse();

            Queues.rankedQueues.put(kit, new Queue(QueueType.RANKED, kit));
            Queues.unrankedQueues.put(kit, new Queue(QueueType.UNRANKED, kit));

            Kits.kits.add(kit);
        }
    }

    private static void loadAllMaps() {
        File mapFolder = new File(PracticePlugin.PLUGIN_DIR + strings[2]);

        if (!mapFolder.exists()) mapFolder.mkdirs();

        for (File mapFile : mapFolder.listFiles()) {
            String name = mapFile.getName();

            if (!name.endsWith(strings[3])) continue;

            ArenaMap map = new ArenaMap(mapFile);
            Maps.maps.add(map);
        }
    }

    private static void loadTeams() throws InvalidConfigurationException, IOException {
        File file = new File(PracticePlugin.PLUGIN_DIR + strings[4]);

        if (!file.exists()) {
            file.createNewFile();
        }

        YamlConfiguration config = new YamlConfiguration();
        config.load(file);
        config.options().copyDefaults(true);
        config.addDefault(strings[5], Arrays.asList(strings[6], strings[7], strings[8]));
        config.save(file);

        for (String team : config.getStringList(strings[9])) {
            new TeamPrototype(team);
        }
    }

    public static void loadEverything() {
        try {
            loadAllKits();
            loadAllMaps();
            loadTeams();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static final String[] strings;

    // Encrypted folder names, file extensions and team config keys
    static {
        strings = new String[10];
        strings[0] = decryptXor("eiItBj4=", "UIDrM");
        strings[1] = decryptDefault("oJcEtgFpTUE=", "kVoUt");
        strings[2] = decryptDes("6thyO0pHy6g=", "roFUr");
        strings[3] = decryptDefault("dKPcgQCV967+Z3akcqetaQ==", "rtByg");
        strings[4] = decryptXor("VjUiEC4Kbz4cLw==", "yAGqC");
        strings[5] = decryptDes("94NmdX+6O1A=", "dwvnq");
        strings[6] = decryptDes("/JUPZFqjsx0=", "vzCsi");
        strings[7] = decryptDes("RVpa0zCzwqk=", "hfMnm");
        strings[8] = decryptDes("cuELBA28Dbg=", "hXQHe");
        strings[9] = decryptDefault("97MimgwybAQ=", "yUOft");
    }

    private static String decryptXor(String source, String key) {
        source = new String(Base64.getDecoder().decode(source.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);

        StringBuilder decryptedBuilder = new StringBuilder();

        char[] keyChars = key.toCharArray();
        int keyIndex = 0;
        for (char c : source.toCharArray()) {
            decryptedBuilder.append((char) (c ^ keyChars[(keyIndex) % keyChars.length]));
            keyIndex += 1;
        }

        return String.valueOf(decryptedBuilder);
    }

    private static String decryptDes(String source, String key) {
        try {
            byte[] digestedKey = MessageDigest
                    .getInstance("MD5")
                    .digest(key.getBytes(StandardCharsets.UTF_8));
            digestedKey = Arrays.copyOf(digestedKey, 8);
            SecretKeySpec spec = new SecretKeySpec(digestedKey, "DES");

            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, spec);

            byte[] decryptedBytes = Base64.getDecoder().decode(source.getBytes(StandardCharsets.UTF_8));
            return new String(cipher.doFinal(decryptedBytes), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String decryptDefault(String source, String key) {
        try {
            byte[] digestedKey = MessageDigest
                    .getInstance("MD5")
                    .digest(key.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec spec = new SecretKeySpec(digestedKey, "Blowfish");

            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(Cipher.DECRYPT_MODE, spec);

            byte[] decryptedBytes = Base64.getDecoder().decode(source.getBytes(StandardCharsets.UTF_8));
            return new String(cipher.doFinal(decryptedBytes), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
