/*
 * Keeps player records and queues in step with connections. A first-time joiner gets a cleared
 * stats record saved, and a leaving player is taken out of the matchmaking queues.
 */
package de.talvolia.Bentipa.listeners;

import de.talvolia.Bentipa.matchmaking.MatchManager.GameType;
import de.talvolia.Bentipa.plugin.Core;
import de.talvolia.Bentipa.stats.Stats;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class JoinQuitListener implements Listener{

	private Core c;
	
	public JoinQuitListener(Core c) {
		this.c = c;
	}
	
	@EventHandler
	public void onJoin(PlayerJoinEvent e) {
		Player p = e.getPlayer();
		// Existing records are left as they are, so stats survive reconnects.
		if (!c.getStatsSaver().exists(p))
			c.getStatsSaver().saveStats(new Stats(p).clear());
	}
	
	@EventHandler
	public void onQuit(PlayerQuitEvent e) {
		Player p = e.getPlayer();
		// Queued players leave the queues, and those still waiting are told.
		c.getMatchManager().quitNormal(p, GameType.TEAM);
		c.getMatchManager().quitRanked(p);
	}
	
}
