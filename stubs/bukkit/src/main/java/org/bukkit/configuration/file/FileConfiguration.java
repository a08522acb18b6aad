// Stand-in for Bukkit's FileConfiguration: a configuration kept as YAML in a file (snakeyaml does the YAML).
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration extends ConfigurationSection {
	private final FileConfigurationOptions options = new FileConfigurationOptions();

	/**
	 * Bukkit's FileConfiguration is abstract; this stub's can be created directly.
	 */
	public FileConfiguration() {
		super(new LinkedHashMap<String, Object>(), null);
	}

	public FileConfigurationOptions options() {
		return options;
	}

	public void setDefaults(ConfigurationSection defaults) {
		this.defaults = defaults;
	}

	/** Reads YAML text, and its leading comment lines as the header; an empty text gives an empty configuration. */
	public void loadFromString(String text) {
		StringBuilder header = new StringBuilder();
		for (String line : text.split("\n")) {
			if (!line.startsWith("#")) {
				break;
			}
			header.append(header.length() > 0 ? "\n" : "").append(line.replaceFirst("^# ?", ""));
		}
		options.header = header.length() > 0 ? header.toString() : options.header;
		Object data = new Yaml().load(text);
		// Bukkit throws an InvalidConfigurationException when the top level is not a map; this
		// stub loads an empty configuration instead.
		map = data instanceof Map ? stringKeys((Map<?, ?>) data) : new LinkedHashMap<String, Object>();
	}

	private static Map<String, Object> stringKeys(Map<?, ?> data) {
		Map<String, Object> map = new LinkedHashMap<>();
		for (Map.Entry<?, ?> e : data.entrySet()) {
			Object value = e.getValue();
			map.put(String.valueOf(e.getKey()), value instanceof Map ? stringKeys((Map<?, ?>) value) : value);
		}
		return map;
	}

	public void save(File file) throws IOException {
		if (options.copyDefaults && defaults != null) {
			for (String path : defaults.getKeys(true)) {
				if (!(defaults.get(path) instanceof Map) && lookup(map, path) == null) {
					set(path, defaults.get(path));
				}
			}
		}
		DumperOptions dump = new DumperOptions();
		dump.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		StringBuilder text = new StringBuilder();
		if (options.header != null) {
			for (String line : options.header.split("\n")) {
				text.append("# ").append(line).append('\n');
			}
		}
		text.append(map.isEmpty() ? "" : new Yaml(dump).dump(map));
		File parent = file.getAbsoluteFile().getParentFile();
		parent.mkdirs();
		Files.write(file.toPath(), text.toString().getBytes(StandardCharsets.UTF_8));
	}
}
