// Stand-in for Bukkit's PluginLoader: disables a plug-in through the server.
package org.bukkit.plugin;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginLoader {
	public void disablePlugin(Plugin plugin) {
		Bukkit.getServer().disable((JavaPlugin) plugin);
	}
}
