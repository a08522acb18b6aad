// Stand-in for BungeeCloud's main class: it hands out the API that sends players to other servers.
package de.talvolia.Bentipa.bungeecloud;

import de.talvolia.Bentipa.bungeecloud.api.BungeeCloudAPI;

import org.bukkit.plugin.java.JavaPlugin;

public class Core extends JavaPlugin {

	private static Core instance;
	private BungeeCloudAPI api;

	@Override
	public void onEnable() {
		instance = this;
		getConfig().options().copyDefaults(true);
		saveConfig();
		api = new BungeeCloudAPI(getConfig().getStringList("servers"));
	}

	public static Core getInstance() {
		return instance;
	}

	public BungeeCloudAPI getAPI() {
		return api;
	}
}
