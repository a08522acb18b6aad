// Stand-in for Bukkit's PluginDescriptionFile: what a plug-in's plugin.yml says.
package org.bukkit.plugin;

import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class PluginDescriptionFile {
	private final Map<?, ?> yml;

	public PluginDescriptionFile(String text) {
		yml = new Yaml().load(text);
	}

	public String getName() {
		return String.valueOf(yml.get("name"));
	}

	public String getMain() {
		return String.valueOf(yml.get("main"));
	}

	public String getVersion() {
		return String.valueOf(yml.get("version"));
	}

	/** Each command's name, with its usage line or null. */
	public Map<String, String> getCommands() {
		return section("commands", "usage");
	}

	/** Each permission's name, with its default: true, false, op or not op. */
	public Map<String, String> getPermissions() {
		return section("permissions", "default");
	}

	private Map<String, String> section(String name, String field) {
		Map<String, String> map = new LinkedHashMap<>();
		Object section = yml.get(name);
		if (section instanceof Map) {
			for (Map.Entry<?, ?> e : ((Map<?, ?>) section).entrySet()) {
				Object value = e.getValue() instanceof Map ? ((Map<?, ?>) e.getValue()).get(field) : null;
				map.put(String.valueOf(e.getKey()), value == null ? null : String.valueOf(value));
			}
		}
		return map;
	}
}
