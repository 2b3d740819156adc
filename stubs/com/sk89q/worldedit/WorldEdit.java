// Stand-in for WorldEdit's entry point: its edit-session factory and its configuration.
package com.sk89q.worldedit;

import com.sk89q.worldedit.bukkit.BukkitWorld;

public class WorldEdit {
    private static final WorldEdit instance = new WorldEdit();
    private final EditSessionFactory editSessionFactory = new EditSessionFactory();
    private final LocalConfiguration configuration = new LocalConfiguration();

    public static WorldEdit getInstance() {
        return instance;
    }

    public EditSessionFactory getEditSessionFactory() {
        return editSessionFactory;
    }

    public LocalConfiguration getConfiguration() {
        return configuration;
    }

    public static class EditSessionFactory {
        public EditSession getEditSession(BukkitWorld world, int maxBlocks) {
            return new EditSession(world, maxBlocks);
        }
    }

    public static class LocalConfiguration {
        /** Most blocks one edit may change; -1 for no limit. */
        public int maxChangeLimit = -1;
    }
}
