// Stand-in for Bukkit's FileConfigurationOptions: whether defaults are written on save, and a header.
package org.bukkit.configuration.file;

public class FileConfigurationOptions {
	boolean copyDefaults;
	String header;

	public FileConfigurationOptions copyDefaults(boolean value) {
		copyDefaults = value;
		return this;
	}

	public FileConfigurationOptions header(String value) {
		header = value;
		return this;
	}
}
