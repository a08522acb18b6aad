/*
 * Bukkit plugin entry point. onEnable stores the instance in a static field, prints a banner,
 * makes sure the config file exists, loads messages from that config, then registers the listener
 * and the upg command executor.
 */
package de.talvolia.Bentipa.upg;

import de.talvolia.Bentipa.upg.commands.UPGCommand;

import org.bukkit.ChatColor;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The Main Class
 */

public class Core extends JavaPlugin {

    /**
     * Stays null until onEnable runs, so getInstance returns null before the plugin is enabled.
     */
    private static Core inst;

    @Override
    public void onEnable() {
        // Must be set first, because MessageProvider.init reaches the config through getInstance.
        inst = this;
        this.sendLogoMsg();
        // Load the config
        this.loadConfig();
        this.sendLogMessage("[Info] Config loaded!");
        // Load the message provider
        MessageProvider.init();
        // Register Listeners
        this.getServer().getPluginManager().registerEvents(new PlayerListener(this), this);
        this.sendLogMessage("[Info] Listeners registered!");
        // Register commands
        this.getCommand("upg").setExecutor(new UPGCommand());

        this.sendLogMessage("[Info] Plugin enabled !");
    }

    @Override
    public void onDisable() {
        this.sendLogMessage("[Info] Plugin disabled!");
    }

    public static Core getInstance(){
        return inst;
    }

    public void sendLogMessage(String msg){
        // Each console line is prefixed with the plugin name from its description, for example
        // "[upg] [Info] Config loaded!" if the plugin is named upg.
        this.getServer().getConsoleSender().sendMessage(ChatColor.GRAY + "[" + ChatColor.DARK_PURPLE + this.getDescription().getName() + ChatColor.GRAY + "] " + ChatColor.WHITE + msg);
    }
    public void sendLogoMsg(){
        sendLogMessage("-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+");
        sendLogMessage("    ###     ###");
        sendLogMessage("    #    #    #");
        sendLogMessage("    #  # ##   #    stealth");
        sendLogMessage("    #  #####  #    coders");
        sendLogMessage("  ###  #####  ### ");
        sendLogMessage("    #  #####  #");
        sendLogMessage("    #   ###   #");
        sendLogMessage("    #         #");
        sendLogMessage("    ###     ###");
        sendLogMessage("-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+");
    }

    public void loadConfig(){
        // copyDefaults merges the bundled default values into the loaded config, and saveConfig
        // writes the result to disk, so sections such as messages exist in the config on disk.
        this.getConfig().options().copyDefaults(true);
        this.saveConfig();
    }
}
