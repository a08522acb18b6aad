/*
 * Bukkit entry point: on enable it stores itself as the static instance, prints a banner, writes
 * the default config and registers the /bcjoin executor. It then hooks BungeeCloud and loads
 * messages. Other classes reach the hook and config only through getInstance.
 */
package de.talvolia.Bentipa.bcca;

import de.talvolia.Bentipa.bcca.commands.BCJOINCommand;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class Core extends JavaPlugin {

	private static Core inst;
	private BungeeCloudHook hook;

	@Override
	public void onEnable() {
		// Set first because the hook's failure path calls Core.getInstance() to disable this
		// plugin, and MessageProvider reads the config through it.
		inst = this;
		this.sendLogoMsg();
		this.loadConfig();
		this.sendLogMessage("[Info] Config loaded!");
		this.getCommand("bcjoin").setExecutor(new BCJOINCommand());
		hook = new BungeeCloudHook();
		hook.hookBungeeCloud();
		// The hook disables this plugin when BungeeCloud is missing.
		if (!this.isEnabled()) {
			return;
		}
		MessageProvider.init();
		// A BungeeCloud that is not enabled yet has no API; /bcjoin hooks again then.
		if (hook.getBungeecloudapi() != null) {
			String bcin = hook.getBungeecloudapi().toString();
			// Keeps the text before the last '@', so a default-style toString such as
			// "pkg.Api@1a2b" logs as "pkg.Api".
			this.sendLogMessage("[Info] Hooked into BungeeCloud! {" + bcin.substring(0, bcin.lastIndexOf("@")) + "}");
		}
		this.sendLogMessage("[Info] Plugin enabled !");
	}

	@Override
	public void onDisable() {
		this.sendLogMessage("[Info] Plugin disabled!");
	}

	public static Core getInstance() {
		return inst;
	}

	public void sendLogMessage(String msg) {
		getServer().getConsoleSender().sendMessage(
				ChatColor.GRAY + "[" + ChatColor.DARK_PURPLE + this.getDescription().getName() + ChatColor.GRAY + "] "
						+ ChatColor.WHITE + msg);
	}

	public void sendLogoMsg() {
		this.sendLogMessage("-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+");
		this.sendLogMessage("    ###     ###");
		this.sendLogMessage("    #    #    #");
		this.sendLogMessage("    #  # ##   #    stealth");
		this.sendLogMessage("    #  #####  #    coders");
		this.sendLogMessage("  ###  #####  ### ");
		this.sendLogMessage("    #  #####  #");
		this.sendLogMessage("    #   ###   #");
		this.sendLogMessage("    #         #");
		this.sendLogMessage("    ###     ###");
		this.sendLogMessage("-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+");
	}

	public void loadConfig() {
		FileConfiguration conf = this.getConfig();
		// With copyDefaults on, saveConfig writes the default values into the saved config file,
		// so keys such as the messages section are present before MessageProvider.init reads them.
		conf.options().copyDefaults(true);
		this.saveConfig();
	}

	public BungeeCloudHook getHook() {
		return hook;
	}
}
