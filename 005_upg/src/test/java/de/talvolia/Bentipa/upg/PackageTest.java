/*
 * Runs UPG with a config that maps package names to file: URLs inside the server folder and checks
 * what upg pkg does with them. Downloads wait for a tick, so each pkg command is followed by one.
 * Two example commands must leave copies in plugins/ and servers/lobby/plugins. An unknown name
 * and a missing file must each give their own message.
 */
package de.talvolia.Bentipa.upg;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.StandIn;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** UPG (005, with 006's classes beside its own, as its jar bundles them) run in the stand-in server. */
class PackageTest {

	/**
	 * Both classes folders are joined by the path separator, so the server loads them as one
	 * plug-in under one class loader.
	 */
	private static final String UPG = "target/classes" + File.pathSeparator + "../006_upg/target/classes";

	@TempDir
	Path dir;

	@Test
	void pkgDownloadsAPackageIntoPluginsOrItsTargetServers() throws Exception {
		StandIn.write(dir, "packages/Example.jar", "example");
		Files.createDirectories(dir.resolve("servers/lobby/plugins"));
		StandIn.write(dir, "plugins/UPG/config.yml", "packages:\n  example: [file:packages/Example.jar]\n"
				+ "  broken: [file:packages/Missing.jar]\n");
		String out = StandIn.run(dir, "join A\n@A upg pkg example\ntick\n@A upg pkg example x\ntick\n"
				+ "@A upg pkg nope\n@A upg pkg broken\ntick\n", UPG);
		assertArrayEquals("example".getBytes(), Files.readAllBytes(dir.resolve("plugins/Example.jar")));
		assertArrayEquals("example".getBytes(), Files.readAllBytes(dir.resolve("servers/lobby/plugins/Example.jar")));
		// The download starts only at the tick after the command, and it reports the one file of
		// the package.
		assertTrue(out.contains("> tick\n[A] Starting async download of 1 Files.\n[A] Finished!"));
		assertTrue(out.contains("[A] Invalid Package-Name!"));
		assertTrue(out.contains("[A] Couldn't download File file:packages/Missing.jar FileNotFound"));
	}
}
