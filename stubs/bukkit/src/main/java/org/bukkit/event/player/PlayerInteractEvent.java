// Stand-in for Bukkit's PlayerInteractEvent.
package org.bukkit.event.player;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;

public class PlayerInteractEvent extends PlayerEvent {
	private final Block clicked;

	/**
	 * Bukkit's also takes the action and item.
	 */
	public PlayerInteractEvent(Player player, Block clicked) {
		super(player);
		this.clicked = clicked;
	}

	public Block getClickedBlock() {
		return clicked;
	}
}
