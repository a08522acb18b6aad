/*
 * Plugin entry point: on enable it stores itself as the static instance, prints a banner, writes
 * the default config, registers /bcjoin and hooks into BungeeCloud, then loads chat messages only
 * if the hook left the plugin enabled. The command reaches the hook through getInstance and
 * getHook.
 */
package de.talvolia.Bentipa.plugin;

import de.talvolia.Bentipa.plugin.commands.BCJOINCommand;

import org.bukkit.ChatColor;
import org.bukkit.plugin.java.JavaPlugin;

public class BCCACore extends JavaPlugin {
	
	private static BCCACore inst;
	
	private BungeeCloudHook hook;
	
	/**
	 * inst must be set before hookBungeeCloud, because the hook disables this plugin through
	 * getInstance, and the config must be loaded before MessageProvider.init reads its "messages"
	 * section.
	 */
	public void onEnable() {
		inst = this;
		sendLogoMsg();
		loadConfig();
		sendLogMessage("[Info] Config loaded!");
		getCommand("bcjoin").setExecutor(new BCJOINCommand());
		hook = new BungeeCloudHook();
		hook.hookBungeeCloud();
		// the hook disables this plugin when BungeeCloud is missing
		if (!isEnabled()) {
			return;
		}
		MessageProvider.init();
		// A BungeeCloud that is not enabled yet has no API; /bcjoin hooks again then.
		if (hook.getBungeecloudapi() != null) {
			String bcin = hook.getBungeecloudapi().toString();
			// Logs only the text before the last '@' of the API object's string form.
			sendLogMessage("[Info] Hooked into BungeeCloud! {" + bcin.substring(0, bcin.lastIndexOf("@")) + "}");
		}
		sendLogMessage("[Info] Plugin enabled !");
	}
	
	public void onDisable() {
		sendLogMessage("[Info] Plugin disabled!");
	}
	
	/**
	 * Returns null until onEnable has run.
	 */
	public static BCCACore getInstance() {
		return inst;
	}
	
	/**
	 * Prefixes each console line with the plugin name from its description, in colour.
	 */
	public void sendLogMessage(String msg) {
		getServer().getConsoleSender().sendMessage(ChatColor.GRAY + "[" + ChatColor.DARK_PURPLE + this.getDescription().getName()
				+ ChatColor.GRAY + "] " + ChatColor.WHITE + msg);
	}
	
	public void sendLogoMsg() {
		sendLogMessage("-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+");
		sendLogMessage("    ###     ###");
		sendLogMessage("    #    #    #");
		sendLogMessage("    #  # ##   #    acme");
		sendLogMessage("    #  #####  #    works");
		sendLogMessage("  ###  #####  ### ");
		sendLogMessage("    #  #####  #");
		sendLogMessage("    #   ###   #");
		sendLogMessage("    #         #");
		sendLogMessage("    ###     ###");
		sendLogMessage("-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+");
	}
	
	/**
	 * copyDefaults(true) merges the defaults from the bundled config.yml into the live config, and
	 * saveConfig writes them to disk, so keys such as "messages" exist later.
	 */
	public void loadConfig() {
		getConfig().options().copyDefaults(true);
		saveConfig();
	}
	
	public BungeeCloudHook getHook() {
		return hook;
	}
}
