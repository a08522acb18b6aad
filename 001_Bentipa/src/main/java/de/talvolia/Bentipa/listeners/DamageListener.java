/*
 * Cancels player-versus-player damage when both players belong to the same team of a team arena,
 * so teammates cannot hurt each other. Damage involving non-players, or players on opposite teams,
 * passes unchanged.
 */
package de.talvolia.Bentipa.listeners;

import de.talvolia.Bentipa.arena.Arena;
import de.talvolia.Bentipa.plugin.Core;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;

public class DamageListener implements Listener{

	private Core c;
	
	public DamageListener(Core c) {
		this.c = c;
	}
	
	@EventHandler
	public void onDamage(EntityDamageByEntityEvent e) {
		if (e.getDamager() instanceof Player) {
			if (e.getEntity() instanceof Player) {
				Player damager = (Player) e.getDamager();
				Player damaged = (Player) e.getEntity();
				// Every team arena is checked, not only one the two players are in, and a shared
				// team in any of them cancels the hit.
				for (Arena a : c.getArenaSaver().getArenas()) {
					if (a.TEAM) {
						if (c.getMatchManager().teams.get(a).getTeam1().contains(damager) && c.getMatchManager().teams.get(a).getTeam1().contains(damaged)) {
							e.setCancelled(true);
						}
						if (c.getMatchManager().teams.get(a).getTeam2().contains(damager) && c.getMatchManager().teams.get(a).getTeam2().contains(damaged)) {
							e.setCancelled(true);
						}
					}
				}
			}
		}
	}
	
	
	
}
