/*
 * When init runs, copies the direct children of the config's "messages" section into a static map;
 * getMessage returns an entry with '&' color codes turned into chat colors.
 */
package de.talvolia.Bentipa.bcca;

import java.util.HashMap;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;

public class MessageProvider {

	private final static HashMap<String, String> messages = new HashMap<String, String>();

	public static void init() {
		FileConfiguration conf = Core.getInstance().getConfig();
		ConfigurationSection sec = conf.getConfigurationSection("messages");
		for (String s : sec.getKeys(false)) {
			messages.put(s, sec.getString(s));
		}
	}

	public static String getMessage(String key) {
		return ChatColor.translateAlternateColorCodes('&', messages.get(key));
	}

}
