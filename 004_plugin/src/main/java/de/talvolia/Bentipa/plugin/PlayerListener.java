/*
 * Event listener that holds the plugin core but declares no handlers.
 */
package de.talvolia.Bentipa.plugin;

import org.bukkit.event.Listener;

public class PlayerListener implements Listener {
	
	private final BCCACore core;
	
	public PlayerListener(BCCACore core) {
		this.core = core;
	}
	
}
