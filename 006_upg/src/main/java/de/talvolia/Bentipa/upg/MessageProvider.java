/*
 * Copies the direct entries of the config's messages section into a static map when the plugin is
 * enabled. It then returns each entry with '&' colour codes turned into chat colours.
 */
package de.talvolia.Bentipa.upg;

import java.util.HashMap;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;

/**
 * The MessageProvider
 */

public class MessageProvider {
    private static final HashMap<String, String> messages = new HashMap<>();

    public static void init(){
        FileConfiguration conf = Core.getInstance().getConfig();
        ConfigurationSection sec = conf.getConfigurationSection("messages");
        // getKeys(false) lists only direct children, so messages.copy-fail is stored under
        // copy-fail.
        for(String s : sec.getKeys(false)){
            messages.put(s, sec.getString(s));
        }
    }
    public static String getMessage(String key){
        return ChatColor.translateAlternateColorCodes('&', messages.get(key));
    }
}
