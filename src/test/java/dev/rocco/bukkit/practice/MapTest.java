/*
 * Checks map placement. A schematic with Width, Height, Length, Blocks and Data tags is written,
 * and a duel must paste it and put each player on one of its signs. When the start runs without
 * WorldEdit, no teleport happens.
 */
package dev.rocco.bukkit.practice;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import java.nio.file.Files;
import java.nio.file.Path;

import net.kyori.adventure.nbt.BinaryTagIO;
import net.kyori.adventure.nbt.CompoundBinaryTag;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.junit.jupiter.api.Test;

class MapTest extends PluginTestBase {

	/** A 3 x 3 stone floor with a sign post on two opposite corners. */
	private void writeSchematic() throws Exception {
		// 18 is 3 × 2 × 3 blocks. Indices 0 to 8 are the stone bottom layer, and 9 and 17 are the
		// first and last blocks of the top layer, which sit at opposite corners.
		final byte[] blocks = new byte[18];
		for(int i = 0; i < 9; i++)
			blocks[i] = (byte) Material.STONE.getId();
		blocks[9] = (byte) Material.SIGN_POST.getId();
		blocks[17] = (byte) Material.SIGN_POST.getId();
		final Path file = this.folder.resolve("plugins/Practice/maps/duel.schematic");
		Files.createDirectories(file.getParent());
		BinaryTagIO.writer().write(CompoundBinaryTag.builder().putShort("Width", (short) 3).putShort("Height", (short) 2)
				.putShort("Length", (short) 3).putByteArray("Blocks", blocks).putByteArray("Data", new byte[18]).build(),
				file, BinaryTagIO.Compression.GZIP);
	}

	/**
	 * Gives the block type id the given number of blocks below the location; 0 is the block the
	 * player stands in.
	 */
	private int blockAt(final Location location, final int below) {
		return location.getWorld().getBlockTypeIdAt(location.getBlockX(), location.getBlockY() - below, location.getBlockZ());
	}

	@Test
	void duelPastesTheSchematicAndSendsEachPlayerOntoASign() throws Exception {
		this.writeSchematic();
		this.startWithKit();
		this.duel();
		final Location alice = Bukkit.getPlayer("alice").getLocation();
		final Location bob = Bukkit.getPlayer("bob").getLocation();
		// The two players must be given different spawns.
		assertNotEquals(alice.toString(), bob.toString());
		for(final Location location : new Location[] { alice, bob }) {
			// Each player stands at y 101 inside a sign block with stone directly below, which
			// shows they were placed on the pasted corners.
			assertEquals(101, location.getBlockY());
			assertEquals(Material.SIGN_POST.getId(), this.blockAt(location, 0));
			assertEquals(Material.STONE.getId(), this.blockAt(location, 1));
		}
	}

	@Test
	void withoutWorldEditTheMatchIsFoughtWherePlayersStand() throws Exception {
		this.writeSchematic();
		this.write("kits/nodebuff.yml", KIT);
		// The kit is written by hand here because startWithKit always starts with WorldEdit.
		this.start(false);
		this.duel();
		// No teleport line appears, so the players stayed where they stood.
		assertFalse(this.output().contains("teleported"));
	}

}
