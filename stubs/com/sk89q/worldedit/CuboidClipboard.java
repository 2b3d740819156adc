// Stand-in for WorldEdit's CuboidClipboard: a box of blocks that can be pasted into a world.
package com.sk89q.worldedit;

import com.sk89q.worldedit.blocks.BaseBlock;

public class CuboidClipboard {
    private final BaseBlock[][][] blocks;

    public CuboidClipboard(int width, int height, int length) {
        blocks = new BaseBlock[width][height][length];
    }

    public int getWidth() {
        return blocks.length;
    }

    public int getHeight() {
        return blocks[0].length;
    }

    public int getLength() {
        return blocks[0][0].length;
    }

    public BaseBlock getBlock(Vector position) {
        return blocks[position.getBlockX()][position.getBlockY()][position.getBlockZ()];
    }

    public void setBlock(Vector position, BaseBlock block) {
        blocks[position.getBlockX()][position.getBlockY()][position.getBlockZ()] = block;
    }

    /** Pastes every block with its clipboard position added to the origin; noAir skips air. */
    public void paste(EditSession editSession, Vector origin, boolean noAir) {
        for (int x = 0; x < getWidth(); x++) {
            for (int y = 0; y < getHeight(); y++) {
                for (int z = 0; z < getLength(); z++) {
                    BaseBlock block = blocks[x][y][z];
                    if (!noAir || block.getId() != 0) {
                        editSession.setBlock(origin.add(x, y, z), block);
                    }
                }
            }
        }
    }
}
