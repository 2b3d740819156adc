package dev.rocco.bukkit.practice;

import static org.junit.jupiter.api.Assertions.fail;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Bukkit;
import org.junit.jupiter.api.io.TempDir;

import server.Console;

/**
 * Starts the plug-in through the console stand-in, as the README's start command does, in a
 * fresh folder, and reads what the server printed.
 */
public abstract class PluginTestBase {

	@TempDir
	protected Path folder;
	protected Console console;
	private ByteArrayOutputStream out;

	protected static final String KIT = "name: NoDebuff\ndescription: '&7Swords'\nicon: '276:0:1'\nhunger: false\nhit-delay: 10\n"
			+ "inventory:\n- {==: org.bukkit.inventory.ItemStack, type: DIAMOND_SWORD, damage: 0, amount: 1}\n"
			+ "armor:\n- {==: org.bukkit.inventory.ItemStack, type: IRON_CHESTPLATE, damage: 0, amount: 1}\n";

	protected File pluginFolder() {
		return this.folder.resolve("plugins/Practice").toFile();
	}

	protected void write(final String path, final String text) throws Exception {
		final Path file = this.folder.resolve("plugins/Practice").resolve(path);
		Files.createDirectories(file.getParent());
		Files.writeString(file, text);
	}

	protected void start(final boolean withWorldEdit) throws Exception {
		this.out = new ByteArrayOutputStream();
		this.console = new Console(this.folder.toFile(), new PrintStream(this.out, true, StandardCharsets.UTF_8), withWorldEdit);
	}

	/** Starts with the NoDebuff kit in the kits folder. */
	protected void startWithKit() throws Exception {
		this.write("kits/nodebuff.yml", KIT);
		this.start(true);
	}

	protected void run(final String... lines) {
		for(final String line : lines)
			this.console.run(line);
	}

	protected String output() {
		return this.out.toString(StandardCharsets.UTF_8);
	}

	/** Waits until the output holds the text, as queue work runs on threads of its own. */
	protected void await(final String text) throws InterruptedException {
		this.await(text, 1);
	}

	protected void await(final String text, final int times) throws InterruptedException {
		for(int i = 0; i < 300; i++) {
			if(this.output().split(java.util.regex.Pattern.quote(text), -1).length > times)
				return;
			Thread.sleep(50);
		}
		fail(times + " times \"" + text + "\" expected in:\n" + this.output());
	}

	/** A static field of the plug-in's own class, as the plug-in's class loader holds it. */
	protected Object field(final String className, final String name) throws Exception {
		final ClassLoader loader = Bukkit.getPluginManager().getPlugin("Practice").getClass().getClassLoader();
		final Field field = Class.forName("dev.rocco.bukkit.practice." + className, true, loader).getDeclaredField(name);
		field.setAccessible(true);
		return field.get(null);
	}

	/** A word that the code keeps hidden, read from its decoded field. */
	protected String word(final String className, final String name, final int index) throws Exception {
		return ((String[]) this.field(className, name))[index];
	}

	/** alice invites bob with the kit menu and bob joins: the match starts. */
	protected void duel() throws Exception {
		this.run("bob /ping", "alice /duel bob", "alice click 0", "bob /duel " + this.word("commands.DuelCommand", "strings", 0) + " alice");
		this.await("[bob] The match begins");
	}

}
