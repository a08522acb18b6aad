package org.bukkit;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

/**
 * Test helper: starts the stand-in server in a process of its own, in a server folder, with plug-ins
 * given as paths (a plug-in may join several with the path separator), types the console lines and
 * returns all the server printed until it stopped.
 */
public final class StandIn {

	private StandIn() {
	}

	public static String run(Path folder, String console, String... plugins) throws Exception {
		List<String> command = new ArrayList<>(Arrays.asList(System.getProperty("java.home") + "/bin/java", "-cp",
				System.getProperty("java.class.path"), Server.class.getName()));
		for (String plugin : plugins) {
			List<String> parts = new ArrayList<>();
			for (String part : plugin.split(File.pathSeparator)) {
				parts.add(new File(part).getAbsolutePath());
			}
			command.add(String.join(File.pathSeparator, parts));
		}
		Process process = new ProcessBuilder(command).directory(folder.toFile()).redirectErrorStream(true).start();
		try (OutputStream in = process.getOutputStream()) {
			in.write(console.getBytes(StandardCharsets.UTF_8));
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (InputStream from = process.getInputStream()) {
			byte[] buf = new byte[8192];
			for (int n; (n = from.read(buf)) > 0;) {
				out.write(buf, 0, n);
			}
		}
		if (!process.waitFor(60, TimeUnit.SECONDS)) {
			process.destroyForcibly();
		}
		return new String(out.toByteArray(), StandardCharsets.UTF_8);
	}

	/** Writes a file of the server folder, making its folders. */
	public static Path write(Path folder, String file, String text) throws Exception {
		Path path = folder.resolve(file);
		Files.createDirectories(path.getParent());
		return Files.write(path, text.getBytes(StandardCharsets.UTF_8));
	}

	/** A player's offline-mode UUID, as stats files hold it. */
	public static UUID uuid(String name) {
		return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
	}

	/** How often a text stands in the output. */
	public static int count(String output, String text) {
		return output.split(java.util.regex.Pattern.quote(text), -1).length - 1;
	}
}
