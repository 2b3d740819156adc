// Stand-in for the server's console and its players: starts a stand-in server with the WorldEdit stand-in
// and the plug-in (plugins/<name>/ under the working folder), then reads one line per action:
//   <player> /<command> [args] | <player> click <slot> | <player> chat-click | <player> hit <victim> <damage>
//   <player> fall <damage> | <player> place <x> <y> <z> | <player> break <x> <y> <z> | <player> hunger
//   <player> give <material> [amount] | <player> close | <player> quit | op <player>
// A player joins on first mention. Each message a player receives is printed as "[name] text".
package server;

import com.sk89q.worldedit.bukkit.WorldEditPlugin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginDescriptionFile;

public class Console {
    private final Server server;

    /** Starts a new server in this folder; withWorldEdit false leaves the WorldEdit plug-in out. */
    public Console(File folder, PrintStream out, boolean withWorldEdit) throws Exception {
        HandlerList.unregisterAll();
        server = new Server(out);
        Bukkit.setServer(server);
        File plugins = new File(folder, "plugins");
        if (withWorldEdit) {
            server.getPluginManager().enablePlugin(new WorldEditPlugin(),
                    new PluginDescriptionFile(Map.of("name", "WorldEdit", "version", "6.1")), new File(plugins, "WorldEdit"));
        }
        server.getPluginManager().loadPlugin(Console.class.getResource("/plugin.yml"), plugins);
    }

    public static void main(String[] args) throws Exception {
        Console console = new Console(new File("."), System.out, true);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            console.run(line);
        }
    }

    public void run(String line) {
        String[] words = line.trim().split("\\s+");
        if (words.length < 2) {
            return;
        }
        try {
            if (words[0].equals("op")) {
                player(words[1]).setOp(true);
                return;
            }
            Player player = player(words[0]);
            if (words[1].startsWith("/")) {
                dispatch(player, Arrays.copyOfRange(words, 1, words.length));
                return;
            }
            switch (words[1]) {
                // Only the event is fired; nothing moves even when no handler cancels it, unlike
                // on a server.
                case "click" -> call(new InventoryClickEvent(player, player.getOpenInventory(),
                        player.getOpenInventory().getItem(Integer.parseInt(words[2]))));
                case "chat-click" -> dispatch(player, player.getClickCommand().split(" "));
                case "hit" -> {
                    Player victim = player(words[2]);
                    damage(victim, new EntityDamageByEntityEvent(player, victim, EntityDamageEvent.DamageCause.ENTITY_ATTACK,
                            Double.parseDouble(words[3])), player);
                }
                case "fall" -> damage(player, new EntityDamageEvent(player, EntityDamageEvent.DamageCause.FALL,
                        Double.parseDouble(words[2])), null);
                case "place", "break" -> {
                    Block block = player.getLocation().getWorld().getBlockAt(Integer.parseInt(words[2]),
                            Integer.parseInt(words[3]), Integer.parseInt(words[4]));
                    boolean place = words[1].equals("place");
                    if (call(place ? new BlockPlaceEvent(block, player) : new BlockBreakEvent(block, player))) {
                        // A placed block always becomes stone, whatever the player holds, while a
                        // server places the held block.
                        block.setType(place ? Material.STONE : Material.AIR);
                        server.getOut().println(player.getName() + " did " + words[1] + " the block");
                    } else {
                        server.getOut().println(player.getName() + " may not " + words[1] + " the block");
                    }
                }
                case "hunger" -> {
                    if (call(new FoodLevelChangeEvent(player))) {
                        player.setFoodLevel(player.getFoodLevel() - 1);
                    }
                    server.getOut().println(player.getName() + "'s food level: " + player.getFoodLevel());
                }
                case "give" -> player.getInventory().addItem(new ItemStack(Material.valueOf(words[2].toUpperCase()),
                        words.length > 3 ? Integer.parseInt(words[3]) : 1, (short) 0));
                case "close" -> player.closeInventory();
                case "quit" -> {
                    // The player leaves even if a handler cancelled the event.
                    call(new PlayerQuitEvent(player));
                    server.quit(player);
                    server.getOut().println(player.getName() + " left the game");
                }
                default -> server.getOut().println("unknown action: " + words[1]);
            }
        } catch (RuntimeException e) {
            server.getOut().println("error: " + e);
        }
    }

    private Player player(String name) {
        if (server.getPlayer(name) == null) {
            server.getOut().println(name + " joined the game");
        }
        return server.join(name);
    }

    private void dispatch(Player player, String[] words) {
        String label = words[0].substring(1);
        Command command = server.getPluginManager().getCommand(label);
        if (command == null) {
            player.sendMessage("Unknown command.");
        } else {
            command.execute(player, label, Arrays.copyOfRange(words, 1, words.length));
        }
    }

    // Calls the event's handlers; true if none cancelled it.
    private boolean call(Event event) {
        server.getPluginManager().callEvent(event);
        return !event.isCancelled();
    }

    private void damage(Player victim, EntityDamageEvent event, Player attacker) {
        if (call(event)) {
            victim.damage(event.getFinalDamage(), attacker);
            server.getOut().println(victim.getName() + "'s health: " + victim.getHealth());
        }
    }
}
