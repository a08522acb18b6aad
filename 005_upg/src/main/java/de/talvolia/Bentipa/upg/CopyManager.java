/*
 * Copies .jar files from one folder into another and downloads a URL's content into a file.
 * copyFolderContentIntoFolder lists only source names ending in ".jar", copies each to a file of
 * the same name in the target folder, and reports each name to the sender. downloadAndSaveFile
 * holds the whole response in memory, so the target file is opened only after the download has
 * finished.
 */
package de.talvolia.Bentipa.upg;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.command.CommandSender;
import org.bukkit.util.FileUtil;

public class CopyManager {
    
    /**
     * Returns -1 when either path is missing or is not a directory, or when no .jar files are
     * found. Otherwise it returns how many copies FileUtil reported as successful, so three jars
     * with one failed copy gives 2, and 0 is possible.
     */
    public static int copyFolderContentIntoFolder(final CommandSender sender, File folderFrom, File folderTo) {
        if (!folderFrom.exists() || !folderTo.exists()) return -1;
        if (!folderFrom.isDirectory() || !folderTo.isDirectory()) return -1;

        File[] filesFrom = folderFrom.listFiles(new FileFilter() {
            @Override
            public boolean accept(File pathname) {
                return pathname.getName().endsWith(".jar");
            }
        });

        if (filesFrom.length == 0) return -1;

        int copied = 0;
        for (File from : filesFrom) {
            sender.sendMessage(ChatColor.GOLD + "Copying File " + ChatColor.GRAY + from.getName());
            if (FileUtil.copy(from, createByName(folderTo, from.getName()))) copied++;
        }
        
        return copied;
    }

    private static File createByName(File folder, String name) {
        return new File(folder, name);
    }
    
    public static void downloadAndSaveFile(String url, File target) throws MalformedURLException, FileNotFoundException, IOException {

        ByteArrayOutputStream out;
        try (InputStream in = new BufferedInputStream(new URL(url).openStream())) {
            out = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            int n = 0;
            // read returns -1 at end of stream, and n can be under 1024, so only the first n bytes
            // of buf are written.
            while (-1 != (n = in.read(buf))) {
                out.write(buf, 0, n);
            }
            out.close();
        }
        // Reached only after the input stream has closed normally, so an exception while reading
        // leaves the target file untouched.
        byte[] response = out.toByteArray();
        try (FileOutputStream fos = new FileOutputStream(target)) {
            fos.write(response);
        }
    }
    
}
