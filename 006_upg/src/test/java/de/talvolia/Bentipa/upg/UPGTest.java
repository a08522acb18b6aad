/*
 * Tests two parts of UPG. One is the upg console command, which copies the .jar files of a named
 * folder into plugins/. The other is EffectUtils.showParticleEffect, called directly with a Player
 * built outside any server, whose effect lines are caught by swapping System.out.
 */
package de.talvolia.Bentipa.upg;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;

import de.talvolia.Bentipa.upg.utils.EffectUtils;

import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.StandIn;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** UPG (006) run in the stand-in server, and EffectUtils called as other code calls it. */
class UPGTest {

	@TempDir
	Path dir;

	@Test
	void upgCopiesTheJarsOfAFolderIntoPlugins() throws Exception {
		StandIn.write(dir, "jars/One.jar", "one");
		StandIn.write(dir, "jars/notes.txt", "no jar");
		StandIn.write(dir, "empty/notes.txt", "no jar");
		String out = StandIn.run(dir, "upg jars\nupg empty\nupg missing\nupg\n", "target/classes");
		assertTrue(out.contains("Copying File One.jar\nCopied 1 plug-in(s)."));
		assertArrayEquals("one".getBytes(), Files.readAllBytes(dir.resolve("plugins/One.jar")));
		assertFalse(Files.exists(dir.resolve("plugins/notes.txt")));
		// The folder with only a .txt and the folder that does not exist both report that no
		// plug-in was copied; a bare upg shows the syntax.
		assertEquals(2, StandIn.count(out, "No plug-in copied"));
		assertTrue(out.contains("Syntax: /upg <url>"));
	}

	@Test
	void circleEffectsStandAroundThePlayerAndEndForAStepBelowOne() {
		PrintStream console = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Autoflush makes every effect line reach the buffer as it is printed; the finally block
		// restores the console even when the call fails or times out.
		System.setOut(new PrintStream(out, true));
		try {
			Player player = new Player(null, "A", new Location(new World("world", 64), 10, 64, 10));
			// The timeout fails the test instead of hanging if the effect loop never ends.
			assertTimeoutPreemptively(Duration.ofSeconds(5), () -> EffectUtils.showParticleEffect(
					EffectUtils.EffectType.CIRLCE, Effect.LAVA_POP, player, new double[] { 0.5, 88, 91 }));
		} finally {
			System.setOut(console);
		}
		String effects = out.toString();
		assertEquals(6, StandIn.count(effects, "effect LAVA_POP at "));
		// Location prints whole numbers without decimals, so the second line is a point exactly at
		// x 10 and z 11, and the first is just off x 10.
		assertTrue(effects.contains("effect LAVA_POP at world,10.03,62.50,11.00\n"));
		assertTrue(effects.contains("effect LAVA_POP at world,10,62.50,11\n"));
	}
}
