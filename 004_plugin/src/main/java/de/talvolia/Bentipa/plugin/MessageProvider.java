/*
 * Static cache of chat texts from the config's "messages" section, keyed by their direct child
 * names; init must run after the config is loaded and before getMessage.
 */
package de.talvolia.Bentipa.plugin;

import java.util.HashMap;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;

public class MessageProvider {
	
	private static final HashMap<String, String> messages = new HashMap<String, String>();
	
	public static void init() {
		FileConfiguration conf = BCCACore.getInstance().getConfig();
		ConfigurationSection sec = conf.getConfigurationSection("messages");
		for(String s : sec.getKeys(false)) {
			messages.put(s, sec.getString(s));
		}
	}
	
	public static String getMessage(String key) {
		// Turns '&' colour codes into chat colours, so "&cHi" becomes a red "Hi".
		return ChatColor.translateAlternateColorCodes('&', messages.get(key));
	}
}
