/*
 * Runs ItemFuel over a temporary server folder and checks the burn times and smelt results printed
 * for the console's burn and smelt lines. The first test runs twice over one folder. Its empty
 * first script only writes the default burntimes.yml and smelting.yml. The second run shows the
 * plug-in reads a hand-edited file rather than writing the defaults over it.
 */
package de.talvolia.Bentipa.itemfuel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.StandIn;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** ItemFuel run in the stand-in server, with furnaces lit and smelting from its console. */
class ItemFuelTest {

	@TempDir
	Path dir;

	private String run(String console) throws Exception {
		return StandIn.run(dir, console, "target/classes");
	}

	private int value(String file, String key) {
		return YamlConfiguration.loadConfiguration(dir.resolve("plugins/ItemFuel/" + file).toFile()).getInt(key);
	}

	@Test
	void firstStartMakesTheFilesAndALaterStartKeepsTheirEdits() throws Exception {
		run("");
		assertEquals(300, value("burntimes.yml", "WOOD"));
		assertEquals(2, value("smelting.yml", "IRON_ORE"));
		Path burntimes = dir.resolve("plugins/ItemFuel/burntimes.yml");
		Files.write(burntimes, "WOOD: 50\nCOAL: 2000\n".getBytes());
		assertTrue(run("burn wood 10\n").contains("WOOD burns 50 ticks"));
		assertEquals(50, value("burntimes.yml", "WOOD"));
		assertEquals(2000, value("burntimes.yml", "COAL"));
	}

	@Test
	void smeltingMultipliesTheListedSourcesOnly() throws Exception {
		String out = run("smelt iron_ore iron_ingot\nsmelt sand glass\n");
		assertTrue(out.contains("furnace gives IRON_INGOT x2"));
		assertTrue(out.contains("furnace gives GLASS x1"));
	}

	@Test
	void burningTakesTheListedTimeElseTheFuelsOwn() throws Exception {
		// The number after each material is the burn time the event starts with: WOOD is replaced
		// by its listed 300, while COAL's 1600 is kept.
		String out = run("burn wood 100\nburn coal 1600\n");
		assertTrue(out.contains("WOOD burns 300 ticks"));
		assertTrue(out.contains("COAL burns 1600 ticks"));
	}
}
