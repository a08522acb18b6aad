package de.talvolia.Bentipa.plugin;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerRespawnEvent;

class PlayerListener implements Listener {
	
	 /**
	  * This field is static, so every instance shares the plugin passed to the last constructor.
	  */
	 static Core core;
	
	    public PlayerListener(Core plugin) {
	    core = plugin;
	    }
		@EventHandler
	    public void onPlayerInteract(PlayerInteractEvent event) {
	    }
		/**
		 * Sends respawning players to the spawn set with /mm setspawn, when one is set.
		 */
		@EventHandler
	    public void onPlayerRespawn(PlayerRespawnEvent event) {
	        if (core.spawnloc != null) {
	        	event.setRespawnLocation(core.spawnloc);
	        }
	    }
	}
