// Stand-in for Bukkit's ConfigurationSection: nested maps read and written by dotted paths, falling back
// to a section of defaults.
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ConfigurationSection {
	protected Map<String, Object> map;
	protected ConfigurationSection defaults;

	protected ConfigurationSection(Map<String, Object> map, ConfigurationSection defaults) {
		this.map = map;
		this.defaults = defaults;
	}

	public Object get(String path) {
		Object value = lookup(map, path);
		return value == null && defaults != null ? defaults.get(path) : value;
	}

	@SuppressWarnings("unchecked")
	protected static Object lookup(Map<String, Object> map, String path) {
		int dot = path.indexOf('.');
		if (dot < 0) {
			return map.get(path);
		}
		Object sub = map.get(path.substring(0, dot));
		return sub instanceof Map ? lookup((Map<String, Object>) sub, path.substring(dot + 1)) : null;
	}

	/** A null value removes the path. */
	@SuppressWarnings("unchecked")
	public void set(String path, Object value) {
		String[] keys = path.split("\\.");
		Map<String, Object> at = map;
		for (int i = 0; i < keys.length - 1; i++) {
			Object sub = at.get(keys[i]);
			if (!(sub instanceof Map)) {
				if (value == null) {
					return;
				}
				sub = new LinkedHashMap<String, Object>();
				at.put(keys[i], sub);
			}
			at = (Map<String, Object>) sub;
		}
		if (value == null) {
			at.remove(keys[keys.length - 1]);
		} else {
			at.put(keys[keys.length - 1], value);
		}
	}

	public boolean contains(String path) {
		return get(path) != null;
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public int getInt(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	public List<String> getStringList(String path) {
		List<String> list = new ArrayList<>();
		Object value = get(path);
		if (value instanceof List) {
			for (Object item : (List<?>) value) {
				// Bukkit adds only strings and primitive wrappers; this stub adds every item's
				// String.valueOf, so a null or map item becomes text.
				list.add(String.valueOf(item));
			}
		}
		return list;
	}

	@SuppressWarnings("unchecked")
	public ConfigurationSection getConfigurationSection(String path) {
		Object value = lookup(map, path);
		ConfigurationSection fallback = defaults == null ? null : defaults.getConfigurationSection(path);
		return value instanceof Map ? new ConfigurationSection((Map<String, Object>) value, fallback) : fallback;
	}

	/** The keys here and in the defaults; deep adds the dotted paths of every level below. */
	public Set<String> getKeys(boolean deep) {
		// Bukkit adds the defaults' keys only when the root's copyDefaults option is on; this stub
		// always adds them.
		Set<String> keys = new LinkedHashSet<>(defaults == null ? new LinkedHashSet<String>() : defaults.getKeys(deep));
		for (String key : map.keySet()) {
			keys.add(key);
			ConfigurationSection sub = deep ? getConfigurationSection(key) : null;
			if (sub != null) {
				for (String below : sub.getKeys(true)) {
					keys.add(key + "." + below);
				}
			}
		}
		return keys;
	}
}
