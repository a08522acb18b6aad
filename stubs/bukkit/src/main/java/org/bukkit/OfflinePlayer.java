// Stand-in for Bukkit's OfflinePlayer: a player who has joined at some time.
package org.bukkit;

import java.util.UUID;

public interface OfflinePlayer {
	UUID getUniqueId();

	String getName();
}
