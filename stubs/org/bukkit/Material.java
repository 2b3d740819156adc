// Stand-in for Bukkit's Material: the block and item types used here, with their numeric ids.
package org.bukkit;

public enum Material {
    AIR(0), STONE(1), SIGN_POST(63), DIAMOND_SWORD(276), IRON_CHESTPLATE(307), GOLDEN_APPLE(322);

    private final int id;

    Material(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public static Material getMaterial(int id) {
        for (Material material : values()) {
            if (material.id == id) {
                return material;
            }
        }
        return null;
    }
}
