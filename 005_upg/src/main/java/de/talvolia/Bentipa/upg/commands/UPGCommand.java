/*
 * Handles /upg. A single argument copies the jars from that local folder into the parent of the
 * plugin's data folder. "pkg <name>" looks up the configured URLs and downloads each one into one
 * or more target folders in a scheduled async task. Any other argument shape prints the syntax
 * lines. onCommand always returns true, so Bukkit never prints its own usage text.
 */
package de.talvolia.Bentipa.upg.commands;

import de.talvolia.Bentipa.upg.CopyManager;
import de.talvolia.Bentipa.upg.Core;
import de.talvolia.Bentipa.upg.MessageProvider;
import de.talvolia.Bentipa.upg.PackageManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class UPGCommand implements CommandExecutor {

    @Override
    public boolean onCommand(final CommandSender sender, Command cmd, String label, String[] args) {
        // The single argument is used as a file path, not fetched, so "/upg pkg" with nothing
        // after it is treated as a folder named "pkg".
        if (args.length == 1) {
            String url = args[0];
            sender.sendMessage(ChatColor.GREEN + "Resolving " + ChatColor.DARK_GREEN + url + ChatColor.GREEN + " ..");
            File folderFrom = new File(url);
            int result = CopyManager.copyFolderContentIntoFolder(sender, folderFrom, Core.getInstance().getDataFolder().getParentFile());
            // -1 covers missing folders, non-directories and an empty jar listing; zero successful
            // copies still takes the success message, with the count 0.
            if (result == -1) {
                sender.sendMessage(MessageProvider.getMessage("copy-fail"));
            } else {
                sender.sendMessage(MessageProvider.getMessage("copy-success").replace("%files", "" + result));
            }
        } else if (args.length < 2 || !args[0].equals("pkg")) {
            sender.sendMessage(ChatColor.DARK_RED + "Syntax: " + ChatColor.RED + "/upg <url>");
            sender.sendMessage(ChatColor.DARK_RED + "Syntax: " + ChatColor.RED + "/upg pkg <package-name>");
        }
        if (args.length >= 2 && args[0].equals("pkg")) {
            String packageName = args[1];
            final List<String> urls = PackageManager.getUrlsByPackage(packageName);
            if (urls.isEmpty()) {
                sender.sendMessage(ChatColor.RED + "Invalid Package-Name!");
                return true;
            }
            final List<File> targets = new ArrayList<>();

            // Exactly three arguments selects the configured targets, and the third value itself
            // is not read. If that config list is empty, nothing is downloaded but "Finished!" is
            // still sent.
            if (args.length == 3) {
                for (String s : PackageManager.getUrlsToCopyTo(packageName)) {
                    targets.add(new File(s));
                }
            } else {
                targets.add(Core.getInstance().getDataFolder().getParentFile());
            }
            for (String s : urls) {
                sender.sendMessage(ChatColor.GOLD + "Added Input: " + ChatColor.GRAY + s);
            }
            for (File f : targets) {
                sender.sendMessage(ChatColor.GOLD + "Added Output: " + ChatColor.GRAY + f.getAbsolutePath());
            }
            // Downloads run off the main thread after a one-tick delay, so sender messages are
            // sent from that async thread.
            Bukkit.getScheduler().scheduleAsyncDelayedTask(Core.getInstance(), new Runnable() {
                @Override
                public void run() {
                    sender.sendMessage(ChatColor.GREEN + "Starting async download of " + urls.size() + " Files.");
                    for (String s : urls) {
                        String name = s.substring(s.lastIndexOf("/"));
                        for (File f : targets) {
                            try {
                                // Each URL is fetched again for every target, so 2 URLs and 3
                                // targets make 6 downloads.
                                CopyManager.downloadAndSaveFile(s, new File(f.getAbsoluteFile() + "/" + name));
                            } catch (FileNotFoundException ex) {
                                sender.sendMessage(ChatColor.RED + "Couldn't download File " + s + " FileNotFound");

                            } catch (IOException ex) {
                                sender.sendMessage(ChatColor.RED + "Couldn't download File " + s + " IOException");
                            }
                        }
                    }
                    sender.sendMessage(ChatColor.GREEN + "Finished!");
                }
            }, 1L);
        }
        return true;
    }

}
