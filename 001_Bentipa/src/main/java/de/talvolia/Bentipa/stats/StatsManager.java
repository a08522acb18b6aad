package de.talvolia.Bentipa.stats;

import de.talvolia.Bentipa.plugin.Core;

import org.bukkit.entity.Player;

//NUR KLASSE FÜR FUNKTIONEN
public class StatsManager {
	
private Core core;
	
	/**
	 * Every call goes through Core's StatsSaver, which must already have its conf set.
	 */
	public StatsManager(Core core) {
		this.core=core;
	}

	public void registerStats(Stats stats) {
		core.getStatsSaver().saveStats(stats);
	}
	
	public Stats getStats(Player p) {
		return core.getStatsSaver().getStats(p);
	}
	
	public void clearStats(Player p) {
		core.getStatsSaver().deleteStats(p);
	}
	
	public boolean isRegistered(Player p) {
		return core.getStatsSaver().exists(p);
	}
	
}
