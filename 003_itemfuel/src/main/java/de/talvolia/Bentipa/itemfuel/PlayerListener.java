/*
 * Applies the configured per-material values to furnace events: the smelt multiplier scales the
 * output stack, and a stored burn time replaces the fuel's default.
 */
package de.talvolia.Bentipa.itemfuel;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.FurnaceBurnEvent;
import org.bukkit.event.inventory.FurnaceSmeltEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

class PlayerListener implements Listener {
	
	/**
	 * Static, so every instance uses the plugin from the last constructed listener.
	 */
	static ItemFuelCore core;
	
	public PlayerListener(ItemFuelCore plugin) {
		core = plugin;
	}
	
	@EventHandler
	public void onPlayerInteract(PlayerInteractEvent event) {
	}
	
	@EventHandler
	public void onFurnaceSmelt(FurnaceSmeltEvent e) {
		ItemStack source = e.getSource();
		ItemStack result = e.getResult();
		
		int trans = core.ssm.getMultiplier(source.getType());
		// A multiplier of 0 means no entry, so the result stays as it is. With 2, one ingot
		// becomes two.
		if (trans != 0) {
			result.setAmount(result.getAmount()*trans);
		}

	}
	
	@EventHandler
	public void onFurnaceBurn(FurnaceBurnEvent e) {
		// A stored time of 0 (no entry) keeps the event's own burn time.
		e.setBurnTime(core.bsm.getTime(e.getFuel().getType()) != 0 ? core.bsm.getTime(e.getFuel().getType()) : e.getBurnTime());
	}
}
