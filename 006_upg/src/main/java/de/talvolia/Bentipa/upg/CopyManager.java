/*
 * Copies every file ending in .jar from one existing directory into another, naming each file to
 * the command sender as it goes. The result is the number of copies that succeeded, or -1 when
 * either folder is missing, is not a directory, or the source holds no jars.
 */
package de.talvolia.Bentipa.upg;

import java.io.File;
import java.io.FileFilter;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.command.CommandSender;
import org.bukkit.util.FileUtil;

public class CopyManager {
    public static int copyFolderContentIntoFolder(CommandSender sender, File folderFrom, File folderTo){
        if(folderFrom.exists() && folderTo.exists()){
            if(folderFrom.isDirectory() && folderTo.isDirectory()){
                File[] filesFrom = folderFrom.listFiles(new FileFilter() {
                    @Override
                    public boolean accept(File file) {
                        return file.getName().endsWith(".jar");
                    }
                });
                // -1 here means there is nothing to copy; a count of 0 means jars were found but
                // every copy failed.
                if(filesFrom.length==0) return -1;
                int copied = 0;
                for(File from : filesFrom){
                    sender.sendMessage(ChatColor.GOLD + "Copying File " + ChatColor.GRAY + from.getName());
                    // The copy keeps the source file name, so it targets any jar of the same name
                    // in the target folder.
                    if(FileUtil.copy(from, createByName(folderTo, from.getName()))) copied++;
                }
                return copied;
            }
        }
        return -1;
    }

    private static File createByName(File folder, String name){
        return new File(folder, name);
    }
}
