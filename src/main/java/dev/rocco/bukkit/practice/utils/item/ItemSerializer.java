package dev.rocco.bukkit.practice.utils.item;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bukkit.inventory.ItemStack;

public class ItemSerializer {
    private static int[] intTable;
    private static String[] stringTable;

    public static String serialize(ItemStack itemStack) {
        return String.valueOf(new StringBuilder(String.valueOf(itemStack.getType().getId())).append(stringTable[intTable[0]]).append(itemStack.getDurability()).append(stringTable[intTable[1]]).append(itemStack.getAmount()));
    }

    private static void initStringTable() {
        ItemSerializer.stringTable = new String[intTable[3]];
        ItemSerializer.stringTable[intTable[0]] = ItemSerializer.decryptAes("g1w6nmQPEJCpIDwTPoJCng==", "Qfwmm");
        ItemSerializer.stringTable[intTable[1]] = ItemSerializer.decryptDes("QUnOMEyZqV0=", "pReqQ");
        ItemSerializer.stringTable[intTable[2]] = ItemSerializer.decryptDes("Xx+XodQ1f6c=", "aGXkQ");
    }

    private static void initIntTable() {
        ItemSerializer.intTable = new int[5];
        ItemSerializer.intTable[0] = ((0xD ^ 0x64 ^ (0x3A ^ 0x5E)) & (0x41 ^ 0x5A ^ (0x2D ^ 0x3B) ^ -" ".length()));
        ItemSerializer.intTable[1] = " ".length();
        ItemSerializer.intTable[2] = "  ".length();
        ItemSerializer.intTable[3] = "   ".length();
        ItemSerializer.intTable[4] = (0x20 ^ 0x28);
    }

    static {
        ItemSerializer.initIntTable();
        ItemSerializer.initStringTable();
    }

    private static String decryptAes(String string, String string2) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(string2.getBytes(StandardCharsets.UTF_8)), "AES");
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(intTable[2], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    public static ItemStack deserialize(String serialized) {
        String[] parts = serialized.split(ItemSerializer.stringTable[ItemSerializer.intTable[2]]);
        return new ItemStack(Integer.parseInt(parts[intTable[0]]), Integer.parseInt(parts[intTable[2]]), Short.parseShort(parts[intTable[1]]));
    }

    private static String decryptDes(String string, String string2) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(string2.getBytes(StandardCharsets.UTF_8)), intTable[4]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intTable[2], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }
}
