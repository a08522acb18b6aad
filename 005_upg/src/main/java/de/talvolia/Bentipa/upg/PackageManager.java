package de.talvolia.Bentipa.upg;

import java.util.List;

public class PackageManager {
    
    public static List<String> getUrlsByPackage(String packagen) {
       return Core.getInstance().getConfig().getStringList("packages."+packagen);
    }
    
    public static List<String> getUrlsToCopyTo(String packagen) {
       return Core.getInstance().getConfig().getStringList("target-server-urls."+packagen);
    }
}
