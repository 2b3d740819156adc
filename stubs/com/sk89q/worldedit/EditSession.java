// Stand-in for WorldEdit's EditSession: sets blocks in a stand-in world, up to its change limit.
package com.sk89q.worldedit;

import com.sk89q.worldedit.blocks.BaseBlock;
import com.sk89q.worldedit.bukkit.BukkitWorld;

public class EditSession {
    private final BukkitWorld world;
    private final int maxBlocks;
    private int changed;

    public EditSession(BukkitWorld world, int maxBlocks) {
        this.world = world;
        this.maxBlocks = maxBlocks;
    }

    public boolean setBlock(Vector position, BaseBlock block) {
        if (maxBlocks >= 0 && changed >= maxBlocks) {
            return false;
        }
        changed++;
        world.getWorld().setBlockTypeIdAt(position.getBlockX(), position.getBlockY(), position.getBlockZ(), block.getId());
        return true;
    }
}
