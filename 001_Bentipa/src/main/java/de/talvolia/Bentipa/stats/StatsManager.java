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

	/**
	 * stats.yml is the store that is read; MySQL gets a copy while it is connected.
	 */
	public void registerStats(Stats stats) {
		core.getStatsSaver().saveStats(stats);
		if (core.getMySQL() != null && core.getMySQL().connected()) {
			core.getMySQL().saveStats(stats);
		}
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
