/*
 * Keeps each player's Stats in the YAML config set through setConf, under "Stats.<uuid>" with six
 * int keys, and writes the whole config to Core's stats file after each save or delete. setConf
 * must be called before any other method, because conf starts as null; Core does this in onEnable.
 * getStats gives null for a player without a section, and exists and deleteStats both depend on
 * that. getTopStats ranks the server's offline players that have a section by their stored level.
 */
package de.talvolia.Bentipa.stats;

import de.talvolia.Bentipa.plugin.Core;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.bukkit.OfflinePlayer;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class StatsSaver {
	
	private Core core;
	private YamlConfiguration conf;
	
	public StatsSaver(Core core) {
		this.core=core;
	}
	
	/**
	 * Without an entry, returns false and leaves the file as it is; otherwise it clears the six
	 * keys, then the section itself, and saves.
	 */
	public boolean deleteStats(Player p) {
		
		
		if(exists(p)) {
		conf.set("Stats." + p.getUniqueId() + ".gameswon", null);
		conf.set("Stats." + p.getUniqueId() + ".gameslost", null);
		conf.set("Stats." + p.getUniqueId() + ".experience", null);
		conf.set("Stats." + p.getUniqueId() + ".division", null);
		conf.set("Stats." + p.getUniqueId() + ".level", null);
		conf.set("Stats." + p.getUniqueId() + ".dpoints", null);
		conf.set("Stats." + p.getUniqueId(), null);
		
		try {
			conf.save(core.getStatsFile());
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return true;
		} else return false;
	}
	
	public boolean exists(Player p) {
		return getStats(p)!=null;
	}
	
	public Stats getStats(Player p) {
		
		
		
		// A section that lacks some keys still counts, and getInt reads each missing key as 0.
		if(conf.contains("Stats." + p.getUniqueId())) {
			
			
			int gamesWon = conf.getInt("Stats." + p.getUniqueId() + ".gameswon");
			int gamesLost = conf.getInt("Stats." + p.getUniqueId() + ".gameslost");
			int experience = conf.getInt("Stats." + p.getUniqueId() + ".experience");
			int division = conf.getInt("Stats." + p.getUniqueId() + ".division");
			int level = conf.getInt("Stats." + p.getUniqueId() + ".level");
			int dpoints = conf.getInt("Stats." + p.getUniqueId() + ".dpoints");
			
			Stats stats = new Stats(p);
			// Division is set before dpoints and level before experience, because setDPoints and
			// setExperience compare against the current division and level.
			stats.setDivision(division);
			stats.setDPoints(dpoints);
			stats.setLevel(level);
			stats.setExperience(experience);
			stats.setGamesLost(gamesLost);
			stats.setGamesWon(gamesWon);
	
			return stats;
			
		} else
			return null;
		
	}
	
	/**
	 * Overwrites any keys already there; if the file write fails, the trace is printed but conf in
	 * memory keeps the new values.
	 */
	public void saveStats(Stats stats) {
		
			conf.set("Stats." + stats.getOwn().getUniqueId() + ".gameswon", stats.getGamesWon());
			conf.set("Stats." + stats.getOwn().getUniqueId() + ".gameslost", stats.getGamesLost());
			conf.set("Stats." + stats.getOwn().getUniqueId() + ".experience", stats.getExperience());
			conf.set("Stats." + stats.getOwn().getUniqueId() + ".division", stats.getDivision());
			conf.set("Stats." + stats.getOwn().getUniqueId() + ".level", stats.getLevel());
			conf.set("Stats." + stats.getOwn().getUniqueId() + ".dpoints", stats.getDPoints());
			
		try {
			conf.save(core.getStatsFile());
		} catch (IOException e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Ranks players who have an entry by level. At most ten names are picked, one per stored
	 * player above level 0, and each pick is removed before the next.
	 */
	public ArrayList<String> getTopStats() {
		HashMap<String, Integer> stats = new HashMap<>();
		ArrayList<String> names = new ArrayList<>();
		for(OfflinePlayer p : core.getServer().getOfflinePlayers()) {
			if(conf.contains("Stats."+p.getUniqueId())) {
			stats.put(p.getName(), conf.getInt("Stats."+p.getUniqueId()+".level"));
			names.add(p.getName());
			}
		}
		
		ArrayList<String> best = new ArrayList<>();
		
		int max = 10;
		
		// names only limits how many picks are made; each pass takes the highest level still in
		// the map. Example: A=3, B=5, C=0 gives B, then A, then getBest returns "" because 0 is
		// not above 0, and the loop stops.
		for(String name : names) {
			if(max > 0) {
				String bestName = getBest(stats);
				if(bestName.isEmpty()) break;
				best.add(bestName);
				stats.remove(bestName);
				max--;
			}
		}
		
		return best;
	}
	
	/**
	 * Only levels strictly above 0 can win. For a tie, the first key in the HashMap's iteration
	 * order wins, and that order is not defined.
	 */
	private String getBest(HashMap<String,Integer> stats) {
		int highest = 0;
		String best = "";
		for(String s : stats.keySet()) {
			if(stats.get(s) > highest) {
				highest = stats.get(s);
				best = s;
			}
		}
		return best;
	}

	public YamlConfiguration getConf() {
		return conf;
	}

	public void setConf(YamlConfiguration conf) {
		this.conf = conf;
	}
	
}
