// Stand-in for a Bukkit world: a name and the ids of the blocks set in it (unset blocks are air).
package org.bukkit;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.block.Block;

public class World {
    private final String name;
    private final Map<List<Integer>, Integer> blockIds = new ConcurrentHashMap<>();

    public World(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public Block getBlockAt(int x, int y, int z) {
        return new Block(this, x, y, z);
    }

    public int getBlockTypeIdAt(int x, int y, int z) {
        return blockIds.getOrDefault(List.of(x, y, z), 0);
    }

    public void setBlockTypeIdAt(int x, int y, int z, int id) {
        blockIds.put(List.of(x, y, z), id);
    }
}
