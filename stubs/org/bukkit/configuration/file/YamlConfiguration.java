// Stand-in for Bukkit's YamlConfiguration: reads and writes YAML files through SnakeYAML, ItemStacks
// included in Bukkit's "==" form.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.inventory.ItemStack;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;

public class YamlConfiguration extends FileConfiguration {
    private static final String ITEM_STACK = "org.bukkit.inventory.ItemStack";

    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        try {
            config.load(file);
        } catch (IOException | InvalidConfigurationException e) {
            // A missing file prints a stack trace here; Bukkit stays silent for it.
            e.printStackTrace();
        }
        return config;
    }

    public void load(File file) throws IOException, InvalidConfigurationException {
        loadFromString(Files.readString(file.toPath()));
    }

    public void loadFromString(String text) throws InvalidConfigurationException {
        Object data;
        try {
            data = new Yaml().load(text);
        } catch (YAMLException e) {
            throw new InvalidConfigurationException(e.getMessage());
        }
        values.clear();
        // Nested maps stay plain Map values here; Bukkit turns them into configuration sections.
        if (data instanceof Map) {
            ((Map<?, ?>) data).forEach((key, value) -> values.put(String.valueOf(key), fromYaml(value)));
        }
    }

    public void save(File file) throws IOException {
        // Parent folders are not created here, unlike Bukkit's save.
        Map<String, Object> data = new LinkedHashMap<>();
        if (options.copyDefaults) {
            data.putAll(defaults);
        }
        values.forEach((key, value) -> data.put(key, toYaml(value)));
        DumperOptions dumperOptions = new DumperOptions();
        dumperOptions.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        Files.writeString(file.toPath(), new Yaml(dumperOptions).dump(data));
    }

    private static Object toYaml(Object value) {
        if (value instanceof ItemStack) {
            ItemStack item = (ItemStack) value;
            // Damage and amount are always written and meta is dropped; Bukkit omits zero damage
            // and amount 1.
            Map<String, Object> map = new LinkedHashMap<>();
            map.put("==", ITEM_STACK);
            map.put("type", item.getType().name());
            map.put("damage", (int) item.getDurability());
            map.put("amount", item.getAmount());
            return map;
        }
        if (value instanceof Object[]) {
            value = Arrays.asList((Object[]) value);
        }
        if (value instanceof List) {
            return ((List<?>) value).stream().map(YamlConfiguration::toYaml).toList();
        }
        return value;
    }

    private static Object fromYaml(Object value) {
        if (value instanceof Map && ITEM_STACK.equals(((Map<?, ?>) value).get("=="))) {
            Map<?, ?> map = (Map<?, ?>) value;
            return new ItemStack(Material.valueOf(String.valueOf(map.get("type"))),
                    map.get("amount") instanceof Number ? ((Number) map.get("amount")).intValue() : 1,
                    map.get("damage") instanceof Number ? ((Number) map.get("damage")).shortValue() : 0);
        }
        if (value instanceof List) {
            List<Object> list = new ArrayList<>();
            ((List<?>) value).forEach(item -> list.add(fromYaml(item)));
            return list;
        }
        return value;
    }
}
