package dev.rocco.bukkit.practice.arena.kit;

import dev.rocco.bukkit.practice.PracticePlugin;
import dev.rocco.bukkit.practice.arena.ArenaKit;
import dev.rocco.bukkit.practice.utils.item.ItemSerializer;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.ItemStack;

@SuppressWarnings("unchecked")
public class KitParser {

    private YamlConfiguration yaml;

    private static int[] intConstants;
    private static String[] configKeys;

    // Config keys are stored encoded and decoded once when the class loads
    static {
        initIntConstants();
        initConfigKeys();
    }

    private String fileName;

    public KitParser(String fileName, YamlConfiguration yaml) {
        this.yaml = yaml;
        this.fileName = fileName;
    }

    public ArenaKit parse() {
        boolean noHitDelay = this.yaml.getBoolean(configKeys[intConstants[0]]);

        int maxHealth;

        if ((this.yaml.contains(configKeys[intConstants[1]]))) {
            maxHealth = this.yaml.getInt(configKeys[intConstants[2]]);
        } else {
            maxHealth = intConstants[3];
        }

        final var name = ChatColor.translateAlternateColorCodes((char) intConstants[4],
                this.yaml.getString(configKeys[intConstants[5]]));
        final var description = ChatColor.translateAlternateColorCodes((char) intConstants[4],
                this.yaml.getString(configKeys[intConstants[6]]));
        final var icon = ItemSerializer.deserialize(this.yaml.getString(configKeys[intConstants[7]]));
        final var inventory = (List<ItemStack>) this.yaml.getList(configKeys[intConstants[8]]);
        final var armor = (List<ItemStack>) this.yaml.getList(configKeys[intConstants[9]]);
        final var hungerEnabled = this.yaml.getBoolean(configKeys[intConstants[10]], intToBoolean(intConstants[1]));
        final var hitDelay = this.yaml.getInt(configKeys[intConstants[11]], intConstants[3]);

        return new ArenaKit(name, description, noHitDelay, icon, maxHealth,
                inventory.toArray(new ItemStack[intConstants[0]]), armor.toArray(new ItemStack[intConstants[0]]),
                this.fileName, hungerEnabled, hitDelay);
    }

    public static void writeKitToFile(ArenaKit kit) {
        final var file = new File(PracticePlugin.PLUGIN_DIR + configKeys[intConstants[12]] + kit.getFileName());
        final var yaml = new YamlConfiguration();

        yaml.set(configKeys[intConstants[13]], kit.getName());
        yaml.set(configKeys[intConstants[14]], kit.getDescription());
        yaml.set(configKeys[intConstants[15]], ItemSerializer.serialize(kit.getIcon()));
        yaml.set(configKeys[intConstants[16]], kit.getInventory());
        yaml.set(configKeys[intConstants[17]], kit.getArmor());
        yaml.set(configKeys[intConstants[18]], kit.hasNoHitDelay());
        yaml.set(configKeys[intConstants[19]], kit.getHitDelay());
        yaml.set(configKeys[intConstants[20]], kit.isHungerEnabled());
        yaml.set(configKeys[intConstants[21]], kit.getMaxHealth());

        try {
            yaml.save(file);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    private static void initConfigKeys() {
        configKeys = new String[intConstants[3]];
        configKeys[intConstants[0]] = decryptWithDigestKey("mc/T8RzQNmWpg6hvsEvscw==",
                "lmysf");
        configKeys[intConstants[1]] = decryptDes("gojJ2DgEoelDg2Uw99SgUA==",
                "HadaK");
        configKeys[intConstants[2]] = decryptWithDigestKey("sl9C4zJo66rAsJn7MI5jlQ==",
                "fdsUa");
        configKeys[intConstants[5]] = decryptDes("Xfmiu8olSxw=",
                "MVdER");
        configKeys[intConstants[6]] = decryptDes("btrf+d5k1va8BOhGb+cFWA==",
                "eiXhH");
        configKeys[intConstants[7]] = xorDecode("ODkJLA==",
                "QZfBQ");
        configKeys[intConstants[8]] = decryptWithDigestKey("9UXfQ4Lw1jUCeWWsyfdH5A==",
                "XyrMq");
        configKeys[intConstants[9]] = decryptWithDigestKey("5Tot00KQ/o4=",
                "hLoWS");
        configKeys[intConstants[10]] = xorDecode("BBcoJQYe",
                "lbFBc");
        configKeys[intConstants[11]] = decryptDes("DS8oAlRwJrwMWMYDTdsSzA==",
                "fnyUP");
        configKeys[intConstants[12]] = decryptDes("Jq5fwLjfyrc=",
                "QZZBG");
        configKeys[intConstants[13]] = decryptWithDigestKey("+QuNxj8IXow=",
                "VbpuF");
        configKeys[intConstants[14]] = decryptDes("oc05VNhtGoQlxkjrceJ6Pg==",
                "UYbGw");
        configKeys[intConstants[15]] = decryptWithDigestKey("ApXq5uoEBWQ=",
                "cNPOn");
        configKeys[intConstants[16]] = decryptDes("kMugIiAZf1ZPUEA2ClyHAA==",
                "xPflB");
        configKeys[intConstants[17]] = decryptWithDigestKey("rOkw4TRFAH0=",
                "GUBLx");
        configKeys[intConstants[18]] = decryptDes("JZbvGsgB75EUjrGGEk9nhw==",
                "KkWGr");
        configKeys[intConstants[19]] = decryptWithDigestKey("yYyHgWRoggeRIv+7fHJzNg==",
                "VoyJQ");
        configKeys[intConstants[20]] = decryptDes("yp98OWqMAxU=",
                "QsTIu");
        configKeys[intConstants[21]] = xorDecode("PQ0Oey01DRoiLQ==",
                "PlvVE");
    }

    private static void initIntConstants() {
        intConstants = new int[22];
        intConstants[0] = (0x74 ^ 0x42) & ~(0x93 ^ 0xa5);
        intConstants[1] = "   ".length() >>> " ".length();
        intConstants[2] = "  ".length();
        intConstants[3] = 0x20 ^ 6 ^ (0x2e ^ 0x1c);
        intConstants[4] = " ".length() ^ (0x50 ^ 0x77);
        intConstants[5] = "   ".length();
        intConstants[6] = 92 + 39 - -46 + 8 ^ 129 + 40 - 53 + 73;
        intConstants[7] = 0xa0 ^ 0xa5;
        intConstants[8] = 0x2e ^ 0xd ^ (0x35 ^ 0x10);
        intConstants[9] = 0x3e ^ 0x57 ^ (0x73 ^ 0x1d);
        intConstants[10] = 47 + 110 - 118 + 122 ^ 19 + 17 - -69 + 64;
        intConstants[11] = 0xb5 ^ 0xbc;
        intConstants[12] = 9 ^ 3;
        intConstants[13] = 36 + 121 - 142 + 124 ^ 54 + 35 - -31 + 8;
        intConstants[14] = 0x76 ^ 0x26 ^ (0x44 ^ 0x18);
        intConstants[15] = 33 + 125 - 91 + 73 ^ 28 + 120 - 125 + 106;
        intConstants[16] = 75 + 59 - 108 + 129 ^ 131 + 146 - 156 + 28;
        intConstants[17] = 0x7b ^ 0x74;
        intConstants[18] = 0x14 ^ 0x11 ^ (0x8a ^ 0x9f);
        intConstants[19] = 5 ^ 0x14;
        intConstants[20] = (0x12 ^ 0xD) & ~(0xAD ^ 0xA0);
        intConstants[21] = 73 + 32 - 14 + 65 ^ 84 + 95 - 109 + 73;
    }

    private static boolean intToBoolean(int n) {
        return n != 0;
    }

    private static String xorDecode(String text, String key) {
        text = new String(Base64.getDecoder().decode(text.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int i = intConstants[0];
        final char[] textChars = text.toCharArray();
        final char[] array = textChars;
        final int length = array.length;
        int j = intConstants[0];
        while (isLessThan(j, length)) {
            sb.append((char) (array[j] ^ keyChars[i % keyChars.length]));
            "".length();
            ++i;
            ++j;
            "".length();
            if (-" ".length() == (0x7A ^ 0xB1 ^ (0x44 ^ 0x74) & -" ".length())) {
                return null;
            }
            continue;
        }
        return String.valueOf(sb);
    }

    private static boolean isLessThan(int n, int n2) {
        return n < n2;
    }

    private static String decryptDes(String encryptedText, String key) {
        try {
            final SecretKeySpec secretKeySpec = new SecretKeySpec(
                    Arrays.copyOf(MessageDigest.getInstance("MD5")
                            .digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[10]),
                    "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intConstants[2], secretKeySpec);
            return new String(
                    cipher.doFinal(Base64.getDecoder().decode(encryptedText.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String decryptWithDigestKey(String encryptedText, String key) {
        try {
            final SecretKeySpec secretKeySpec = new SecretKeySpec(
                    MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)),
                    "Blowfish");
            final Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(intConstants[2], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encryptedText.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

}
