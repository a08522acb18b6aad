// Stand-in for Bukkit's FurnaceBurnEvent: a furnace lights a fuel, which burns for a number of ticks.
package org.bukkit.event.inventory;

import org.bukkit.event.Event;
import org.bukkit.inventory.ItemStack;

public class FurnaceBurnEvent extends Event {
	private final ItemStack fuel;
	private int burnTime;

	public FurnaceBurnEvent(ItemStack fuel, int burnTime) {
		this.fuel = fuel;
		this.burnTime = burnTime;
	}

	public ItemStack getFuel() {
		return fuel;
	}

	public int getBurnTime() {
		return burnTime;
	}

	public void setBurnTime(int burnTime) {
		this.burnTime = burnTime;
	}
}
