/*
 * Handles the upg command. It treats the single argument as a local folder path and copies the
 * jars in it into the parent of this plugin's data folder. It then replies with the configured
 * success or failure message.
 */
package de.talvolia.Bentipa.upg.commands;

import de.talvolia.Bentipa.upg.CopyManager;
import de.talvolia.Bentipa.upg.Core;
import de.talvolia.Bentipa.upg.MessageProvider;

import java.io.File;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

/**
 * The Update plugin Command
 */

public class UPGCommand implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if(args.length == 1){
            String url = args[0];
            sender.sendMessage(ChatColor.GREEN + "Resolving " + ChatColor.DARK_GREEN + url + ChatColor.GREEN + " ..");
            File folderFrom = new File(url);
            // The parent of the plugin's data folder is the folder that holds the server's plugin
            // jars.
            int result = CopyManager.copyFolderContentIntoFolder(sender, folderFrom, Core.getInstance().getDataFolder().getParentFile());
            if(result == -1){
                sender.sendMessage(MessageProvider.getMessage("copy-fail"));
            }else{
                // The placeholder is replaced with the count, so three copied jars turn %files
                // into 3.
                sender.sendMessage(MessageProvider.getMessage("copy-success").replace("%files", "" + result));
            }
        }else{
            sender.sendMessage(ChatColor.DARK_RED + "Syntax: " + ChatColor.RED + "/upg <url>");
        }
        // Always returning true stops Bukkit from printing its own usage text, since a wrong
        // argument count already gets the syntax message above.
        return true;
    }
}
