package dev.rocco.bukkit.practice.utils.schema;

import com.sk89q.worldedit.CuboidClipboard;
import com.sk89q.worldedit.EditSession;
import com.sk89q.worldedit.Vector;
import com.sk89q.worldedit.WorldEdit;
import com.sk89q.worldedit.blocks.BaseBlock;
import com.sk89q.worldedit.bukkit.BukkitWorld;
import com.sk89q.worldedit.schematic.SchematicFormat;

import dev.rocco.bukkit.practice.PracticePlugin;
import dev.rocco.bukkit.practice.arena.ArenaMap;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bukkit.Location;
import org.bukkit.Material;

public class SchematicUtils {
    private static int[] intTable;
    private static String[] stringTable;

    public static void pasteSchematic(ArenaMap arenaMap, Location location) {
        File file = SchematicUtils.getSchematic(arenaMap.getSchemFile());
        arenaMap.setWorld(location.getWorld());
        System.out.println(file.getAbsolutePath());
        System.out.println(file.exists());
        Vector vector = new Vector(location.getBlockX(), location.getBlockY(), location.getBlockZ());
        EditSession editSession = WorldEdit.getInstance().getEditSessionFactory().getEditSession(new BukkitWorld(location.getWorld()), WorldEdit.getInstance().getConfiguration().maxChangeLimit);
        SchematicFormat schematicFormat = SchematicFormat.getFormat(file);
        try {
            CuboidClipboard cuboidClipboard = schematicFormat.load(file);
            cuboidClipboard.paste(editSession, vector, intTable[0] != 0);
            System.out.println(String.valueOf(new StringBuilder(stringTable[intTable[0]]).append(vector.getBlockX()).append(stringTable[intTable[1]]).append(vector.getBlockY()).append(stringTable[intTable[2]]).append(vector.getBlockZ())));
            SchematicUtils.generateSpawnPoints(arenaMap, cuboidClipboard, vector);
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    private static void initIntTable() {
        SchematicUtils.intTable = new int[9];
        SchematicUtils.intTable[0] = ((0x32 ^ 0xB) & ~(0x57 ^ 0x6E));
        SchematicUtils.intTable[1] = " ".length();
        SchematicUtils.intTable[2] = "  ".length();
        SchematicUtils.intTable[3] = "   ".length();
        SchematicUtils.intTable[4] = (0x13 ^ 0x17);
        SchematicUtils.intTable[5] = (0x56 ^ 0x7C ^ (0x5A ^ 0x75));
        SchematicUtils.intTable[6] = (0x4E ^ 0x48);
        SchematicUtils.intTable[7] = (0xC ^ 0xB);
        SchematicUtils.intTable[8] = (0x8 ^ 0x4E ^ (0xFA ^ 0xB4));
    }

    private static boolean isEqual(int n, int n2) {
        return n == n2;
    }

    private static void initStringTable() {
        SchematicUtils.stringTable = new String[intTable[7]];
        SchematicUtils.stringTable[intTable[0]] = SchematicUtils.decryptDes("l1v/6sFDoOpLlU2bNnUysxe06WK+2ZKD", "sDEZu");
        SchematicUtils.stringTable[intTable[1]] = SchematicUtils.decryptDes("f0fBX+H74vw=", "TAfgo");
        SchematicUtils.stringTable[intTable[2]] = SchematicUtils.decryptDes("IGRrpUnzW6U=", "ZHSIb");
        SchematicUtils.stringTable[intTable[3]] = SchematicUtils.decodeXor("dygHMR53", "XEfAm");
        SchematicUtils.stringTable[intTable[4]] = SchematicUtils.decodeXor("CTkDNDh6OgskOHooFmM=", "ZIbCV");
        SchematicUtils.stringTable[intTable[5]] = SchematicUtils.decryptDes("biA3aVFOaSY=", "nPQPf");
        SchematicUtils.stringTable[intTable[6]] = SchematicUtils.decryptAes("9mPLcibgXKxzj62iTHNJWA==", "MyxKS");
    }

    private static boolean isNull(Object object) {
        return object == null;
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

    public static void generateSpawnPoints(ArenaMap arenaMap, CuboidClipboard cuboidClipboard, Vector vector) {
        List<Location> spawnPoints = new ArrayList<>();
        int x = intTable[0];
        while (!SchematicUtils.isGreaterOrEqual(x, cuboidClipboard.getWidth())) {
            int y = intTable[0];
            while (!SchematicUtils.isGreaterOrEqual(y, cuboidClipboard.getHeight())) {
                int z = intTable[0];
                while (!SchematicUtils.isGreaterOrEqual(z, cuboidClipboard.getLength())) {
                    BaseBlock baseBlock = cuboidClipboard.getBlock(new Vector(x, y, z));
                    // Empty positions are skipped
                    if (!SchematicUtils.isNull(baseBlock) && SchematicUtils.isEqual(baseBlock.getId(), Material.SIGN_POST.getId())) {
                        System.out.println(String.valueOf(new StringBuilder(stringTable[intTable[4]]).append(x).append(stringTable[intTable[5]]).append(y).append(stringTable[intTable[6]]).append(z)));
                        spawnPoints.add(new Location(arenaMap.getWorld(), vector.getBlockX() + x, vector.getBlockY() + y, vector.getBlockZ() + z));
                    }
                    ++z;
                }
                ++y;
            }
            ++x;
        }
        arenaMap.setSpawnPoints(spawnPoints);
    }

    private static String decryptDes(String string, String string2) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(string2.getBytes(StandardCharsets.UTF_8)), intTable[8]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intTable[2], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    private static boolean isLess(int n, int n2) {
        return n < n2;
    }

    private static File getSchematic(String fileName) {
        return new File(String.valueOf(new StringBuilder().append(PracticePlugin.PLUGIN_DIR).append(stringTable[intTable[3]]).append(fileName)));
    }

    private static boolean isGreaterOrEqual(int n, int n2) {
        return n >= n2;
    }

    private static String decodeXor(String string, String string2) {
        string = new String(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder stringBuilder = new StringBuilder();
        char[] cArray = string2.toCharArray();
        int n = intTable[0];
        char[] cArray2 = string.toCharArray();
        int n2 = cArray2.length;
        int n3 = intTable[0];
        while (SchematicUtils.isLess(n3, n2)) {
            char c = cArray2[n3];
            stringBuilder.append((char)(c ^ cArray[n++ % cArray.length]));
            ++n3;
        }
        return String.valueOf(stringBuilder);
    }

    static {
        SchematicUtils.initIntTable();
        SchematicUtils.initStringTable();
    }
}
