// Stand-in for Bukkit's PlayerQuitEvent.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerQuitEvent extends PlayerEvent {
	/**
	 * Bukkit's also takes a quit message.
	 */
	public PlayerQuitEvent(Player player) {
		super(player);
	}
}
