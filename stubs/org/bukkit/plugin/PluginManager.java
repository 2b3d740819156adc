// Stand-in for Bukkit's plugin manager: loads a plug-in from its plugin.yml in a class loader of its own,
// as the server does, and keeps its commands, permission defaults and event handlers.
package org.bukkit.plugin;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.command.Command;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class PluginManager {
    private final Map<String, Plugin> plugins = new ConcurrentHashMap<>();
    private final Map<String, Command> commands = new ConcurrentHashMap<>();
    private final Map<String, Object> permissionDefaults = new ConcurrentHashMap<>();

    public Plugin getPlugin(String name) {
        return plugins.get(name);
    }

    public Command getCommand(String name) {
        return commands.get(name.toLowerCase());
    }

    /** True where plugin.yml gives a permission to every player, not only to operators. */
    public boolean isDefaultPermission(String permission) {
        // Only a default of true counts here, while Bukkit also gives a default of not op to
        // players who are not operators.
        return "true".equals(String.valueOf(permissionDefaults.get(permission)));
    }

    /** Loads the plug-in that the plugin.yml at this address describes, and enables it. */
    public Plugin loadPlugin(URL pluginYml, File pluginsFolder) throws Exception {
        PluginDescriptionFile description;
        try (InputStream in = pluginYml.openStream()) {
            description = new PluginDescriptionFile(new Yaml().load(in));
        }
        String main = description.getMain();
        ClassLoader loader = new PluginClassLoader(new URL(pluginYml, "./"), main.substring(0, main.lastIndexOf('.') + 1));
        JavaPlugin plugin = (JavaPlugin) loader.loadClass(main).getConstructor().newInstance();
        // Only the usage is read from each command entry; its aliases and permission are ignored,
        // which Bukkit honours.
        description.getSection("commands").forEach((name, command) ->
                commands.put(name, new Command(name, String.valueOf(command.getOrDefault("usage", "/" + name)))));
        description.getSection("permissions").forEach((name, permission) -> permissionDefaults.put(name, permission.get("default")));
        enablePlugin(plugin, description, new File(pluginsFolder, description.getName()));
        return plugin;
    }

    public void enablePlugin(JavaPlugin plugin, PluginDescriptionFile description, File dataFolder) {
        plugin.init(description, dataFolder);
        plugins.put(description.getName(), plugin);
        // onLoad is never called here, while Bukkit calls it before onEnable.
        plugin.onEnable();
    }

    public void registerEvents(Listener listener, Plugin plugin) {
        // The plugin argument is unused, and only methods declared on the listener's own class are
        // found, while Bukkit also takes inherited public ones.
        for (Method method : listener.getClass().getDeclaredMethods()) {
            if (method.isAnnotationPresent(EventHandler.class)) {
                try {
                    method.setAccessible(true);
                    ((HandlerList) method.getParameterTypes()[0].getMethod("getHandlerList").invoke(null)).register(listener, method);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalArgumentException(e);
                }
            }
        }
    }

    public void callEvent(Event event) {
        event.getHandlers().call(event);
    }

    // Loads the plug-in's own package from its own folder first, so each start gets fresh classes.
    private static class PluginClassLoader extends URLClassLoader {
        private final String ownPackage;

        PluginClassLoader(URL root, String ownPackage) {
            super(new URL[] {root}, PluginManager.class.getClassLoader());
            this.ownPackage = ownPackage;
        }

        @Override
        protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
            if (!name.startsWith(ownPackage)) {
                return super.loadClass(name, resolve);
            }
            synchronized (getClassLoadingLock(name)) {
                Class<?> loaded = findLoadedClass(name);
                return loaded != null ? loaded : findClass(name);
            }
        }
    }
}
