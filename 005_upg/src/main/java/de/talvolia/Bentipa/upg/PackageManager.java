/*
 * Reads per-package string lists from the plugin config: download URLs under "packages.<name>" and
 * target paths under "target-server-urls.<name>".
 */
package de.talvolia.Bentipa.upg;

import java.util.List;

public class PackageManager {
    
    public static List<String> getUrlsByPackage(String packageName) {
       return Core.getInstance().getConfig().getStringList("packages."+packageName);
    }
    
    public static List<String> getUrlsToCopyTo(String packageName) {
       return Core.getInstance().getConfig().getStringList("target-server-urls."+packageName);
    }
}
