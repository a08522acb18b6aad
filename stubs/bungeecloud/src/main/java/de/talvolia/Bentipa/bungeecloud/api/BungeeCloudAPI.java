// Stand-in for BungeeCloud's API: connect sends a player to the first server whose name matches a pattern.
package de.talvolia.Bentipa.bungeecloud.api;

import de.talvolia.Bentipa.bungeecloud.exceptions.NoServerAvailiableException;

import java.util.List;

import org.bukkit.entity.Player;

public class BungeeCloudAPI {

	private final List<String> servers;

	public BungeeCloudAPI(List<String> servers) {
		this.servers = servers;
	}

	/** The pattern is a regular expression that the whole server name must match. */
	public void connect(Player player, String pattern) throws NoServerAvailiableException {
		for (String server : servers) {
			if (server.matches(pattern)) {
				System.out.println("BungeeCloud sends " + player.getName() + " to " + server);
				return;
			}
		}
		throw new NoServerAvailiableException(pattern);
	}
}
