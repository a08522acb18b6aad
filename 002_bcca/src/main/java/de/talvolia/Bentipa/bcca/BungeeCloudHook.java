/*
 * Looks up the server plugin named "BungeeCloud" and, if it is a BungeeCloud Core, caches its API;
 * otherwise it logs a severe message and disables this plugin. The getter hooks lazily, repeating
 * the lookup whenever no API is cached yet.
 */
package de.talvolia.Bentipa.bcca;

import de.talvolia.Bentipa.bungeecloud.api.BungeeCloudAPI;

import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public class BungeeCloudHook {

	private BungeeCloudAPI bungeecloudapi;

	public void hookBungeeCloud() {
		final Plugin bc = Bukkit.getServer().getPluginManager().getPlugin("BungeeCloud");
		// A missing plugin is null, which fails instanceof and so also takes the disabling branch.
		if (bc instanceof de.talvolia.Bentipa.bungeecloud.Core) {
			final de.talvolia.Bentipa.bungeecloud.Core c = (de.talvolia.Bentipa.bungeecloud.Core) bc;
			bungeecloudapi = c.getAPI();
		} else {
			Bukkit.getLogger().log(Level.SEVERE, "Couldn't find BungeeCloud Disableing Plugin!");
			Core.getInstance().getPluginLoader().disablePlugin(Core.getInstance());
		}
	}

	public BungeeCloudAPI getBungeecloudapi() {
		if (bungeecloudapi != null) {
			return bungeecloudapi;
		}
		hookBungeeCloud();
		return bungeecloudapi;
	}

}
