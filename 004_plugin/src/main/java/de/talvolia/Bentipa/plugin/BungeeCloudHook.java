/*
 * Finds the BungeeCloud plugin and caches its API; when that plugin is missing or is not a Core,
 * it logs an error and disables this plugin.
 */
package de.talvolia.Bentipa.plugin;

import de.talvolia.Bentipa.bungeecloud.Core;
import de.talvolia.Bentipa.bungeecloud.api.BungeeCloudAPI;

import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public class BungeeCloudHook {
	private BungeeCloudAPI bungeecloudapi;
	
	public void hookBungeeCloud() {
		Plugin bc = Bukkit.getServer().getPluginManager().getPlugin("BungeeCloud");
		if(bc instanceof Core) {
			Core c = (Core)bc;
			this.bungeecloudapi = c.getAPI();
		} else {
			Bukkit.getLogger().log(Level.SEVERE, "Couldn't find BungeeCloud Disableing Plugin!");
			BCCACore.getInstance().getPluginLoader().disablePlugin(BCCACore.getInstance());
		}
	}
	
	/**
	 * Retries the hook whenever no API is cached, so the result can still be null, and each failed
	 * retry disables this plugin.
	 */
	public BungeeCloudAPI getBungeecloudapi() {
		if(bungeecloudapi != null) {
			return bungeecloudapi;
		} else {
			hookBungeeCloud();
			return bungeecloudapi;
		}
	}
}
