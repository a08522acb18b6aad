// Stand-in for Bukkit's plug-in class loader: it looks in its own jar (or classes folders) first, then
// in the other plug-ins, then in the server.
package org.bukkit.plugin.java;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.bukkit.plugin.PluginDescriptionFile;

public class PluginClassLoader extends URLClassLoader {
	private final List<PluginClassLoader> others;
	final PluginDescriptionFile description;

	public PluginClassLoader(URL[] urls, List<PluginClassLoader> others) throws IOException {
		super(urls, PluginClassLoader.class.getClassLoader());
		this.others = others;
		this.description = new PluginDescriptionFile(read("plugin.yml"));
	}

	public PluginDescriptionFile getDescription() {
		return description;
	}

	/** The text of a resource of this plug-in's own, or null. */
	String read(String name) throws IOException {
		URL url = findResource(name);
		if (url == null) {
			if (name.equals("plugin.yml")) {
				throw new IOException("no plugin.yml in " + java.util.Arrays.toString(getURLs()));
			}
			return null;
		}
		try (InputStream in = url.openStream()) {
			java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) > 0;) {
				out.write(buf, 0, n);
			}
			return new String(out.toByteArray(), StandardCharsets.UTF_8);
		}
	}

	@Override
	protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
		// Bukkit asks the server's class loader first and the other plug-ins last; this stub looks
		// in its own jar first, so its classes can hide the server's.
		Class<?> c = own(name);
		for (int i = 0; c == null && i < others.size(); i++) {
			c = others.get(i) == this ? null : others.get(i).own(name);
		}
		return c != null ? c : super.loadClass(name, resolve);
	}

	private Class<?> own(String name) {
		synchronized (getClassLoadingLock(name)) {
			Class<?> c = findLoadedClass(name);
			try {
				return c != null || name.startsWith("java.") ? c : findClass(name);
			} catch (ClassNotFoundException e) {
				return null;
			}
		}
	}
}
