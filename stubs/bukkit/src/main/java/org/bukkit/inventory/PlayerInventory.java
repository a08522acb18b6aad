// Stand-in for Bukkit's PlayerInventory: what a player is given is printed as received.
package org.bukkit.inventory;

import org.bukkit.entity.Player;

public class PlayerInventory {
	private final Player owner;

	public PlayerInventory(Player owner) {
		this.owner = owner;
	}

	public void addItem(ItemStack... stacks) {
		for (ItemStack stack : stacks) {
			for (String line : ("received " + stack).split("\n")) {
				owner.sendMessage(line);
			}
		}
	}
}
