package de.talvolia.Bentipa.upg;

import org.bukkit.event.Listener;

/**
 * The Listener of the plugin
 */

public class PlayerListener implements Listener {

    private final Core core;

    public PlayerListener(Core core){
        this.core = core;
    }


}
