// Stand-in for WorldEdit's BaseBlock: a block id (the stand-in world keeps no data values).
package com.sk89q.worldedit.blocks;

public class BaseBlock {
    private final int id;

    public BaseBlock(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
