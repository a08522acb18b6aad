/*
 * Runs each BCCA edition, one per classes folder in the ValueSource list, in a test server
 * together with the BungeeCloud classes. It checks the hook message, the bcjoin command, and what
 * happens when BungeeCloud is enabled after BCCA or is not loaded as a plug-in at all. Each path
 * argument to StandIn.run is one plug-in, and plug-ins start in the order the paths are passed, so
 * argument order decides which one is enabled first.
 */
package de.talvolia.Bentipa.plugin;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Path;

import org.bukkit.StandIn;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

/**
 * Both BCCA editions (002's classes and this one's) run in the stand-in server, with BungeeCloud's
 * stand-in loaded before them or not at all.
 */
class BCCATest {

	/**
	 * Relative to each module's folder, so the tests expect to run from inside a module such as
	 * 004_plugin.
	 */
	private static final String BUNGEECLOUD = "../stubs/bungeecloud/target/classes";

	@TempDir
	Path dir;

	@ParameterizedTest
	@ValueSource(strings = { "../002_bcca/target/classes", "target/classes" })
	void startHooksIntoBungeeCloud(String bcca) throws Exception {
		String out = StandIn.run(dir, "", BUNGEECLOUD, bcca);
		assertTrue(out.contains("[BCCA] [Info] Hooked into BungeeCloud! {de.talvolia.Bentipa.bungeecloud.api.BungeeCloudAPI}"));
		assertTrue(out.contains("[BCCA] [Info] Plugin enabled !"));
	}

	@ParameterizedTest
	@ValueSource(strings = { "../002_bcca/target/classes", "target/classes" })
	void bcjoinSendsThePlayerToAMatchingServer(String bcca) throws Exception {
		String out = StandIn.run(dir, "join A\n@A bcjoin sky.*\n@A bcjoin nope\n@A bcjoin\nbcjoin lobby.*\n", BUNGEECLOUD,
				bcca);
		// One slice of the transcript fixes the order: sky.* reaches skywars-1 and nope gets a
		// message, while bcjoin with no pattern and bcjoin from the console print nothing before
		// shutdown disables BCCA.
		assertTrue(out.contains("> @A bcjoin sky.*\nBungeeCloud sends A to skywars-1\n> @A bcjoin nope\n"
				+ "[A] [BCCA] No server available for nope\n> @A bcjoin\n> bcjoin lobby.*\nDisabling BCCA"));
	}

	@ParameterizedTest
	@ValueSource(strings = { "../002_bcca/target/classes", "target/classes" })
	void enabledBeforeBungeeCloudItHooksAtTheFirstBcjoin(String bcca) throws Exception {
		// BCCA is enabled before BungeeCloud here, so the first bcjoin, not the start, must find
		// it.
		String out = StandIn.run(dir, "join A\n@A bcjoin lobby.*\n", bcca, BUNGEECLOUD);
		assertTrue(out.contains("[BCCA] [Info] Plugin enabled !"));
		assertTrue(out.contains("BungeeCloud sends A to lobby-1"));
		assertFalse(out.contains("Exception"));
	}

	@ParameterizedTest
	@ValueSource(strings = { "../002_bcca/target/classes", "target/classes" })
	void withoutBungeeCloudTheEditionDisablesItself(String bcca) throws Exception {
		// Joined by the path separator, BungeeCloud's classes become part of BCCA's own plug-in
		// instead of a plug-in of their own, so BCCA disables itself and the command is refused.
		String out = StandIn.run(dir, "join A\n@A bcjoin lobby.*\n", bcca + File.pathSeparator + BUNGEECLOUD);
		assertTrue(out.contains("Couldn't find BungeeCloud Disableing Plugin!"));
		assertTrue(out.contains("[A] Cannot execute command 'bcjoin' in plugin BCCA - plugin is disabled."));
		assertFalse(out.contains("Exception"));
	}
}
