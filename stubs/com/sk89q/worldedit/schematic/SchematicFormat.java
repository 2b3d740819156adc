// Stand-in for WorldEdit's SchematicFormat: reads an MCEdit .schematic file (gzipped NBT with Width,
// Height, Length and Blocks; the block data values are not kept) into a clipboard.
package com.sk89q.worldedit.schematic;

import com.sk89q.worldedit.CuboidClipboard;
import com.sk89q.worldedit.Vector;
import com.sk89q.worldedit.blocks.BaseBlock;

import java.io.File;
import java.io.IOException;

import net.kyori.adventure.nbt.BinaryTagIO;
import net.kyori.adventure.nbt.CompoundBinaryTag;

public class SchematicFormat {
    private static final SchematicFormat MCEDIT = new SchematicFormat();

    public static SchematicFormat getFormat(File file) {
        return MCEDIT;
    }

    public CuboidClipboard load(File file) throws IOException {
        CompoundBinaryTag tag = BinaryTagIO.reader().read(file.toPath(), BinaryTagIO.Compression.GZIP);
        int width = tag.getShort("Width"), height = tag.getShort("Height"), length = tag.getShort("Length");
        byte[] ids = tag.getByteArray("Blocks");
        CuboidClipboard clipboard = new CuboidClipboard(width, height, length);
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                for (int z = 0; z < length; z++) {
                    int index = (y * length + z) * width + x;
                    clipboard.setBlock(new Vector(x, y, z), new BaseBlock(ids[index] & 0xFF));
                }
            }
        }
        return clipboard;
    }
}
