package de.talvolia.Bentipa.stats;

import org.bukkit.entity.Player;

/**
 * Holds one player's counters. Level and division only advance through setExperience and
 * setDPoints.
 */
public class Stats {
	
	private Player own;
	private int gameswon;
	private int gameslost;
	private int experience;
	private int division;
	private int level;
	private int dpoints;
	
/*
 * Konstruktor der die Klasse Stats initialisiert	
 */
	public Stats(Player p) {
		this.own = p;
	}
/*
 * Getter und Setter in denen die Kampfwerte verwaltet werden
 */
	public int getGamesWon() {
		return gameswon;
	}
	
	public void setGamesWon(int gameswon) {
		this.gameswon = gameswon;
	}
	
	public int getGamesLost() {
		return this.gameslost;
	}
	
	public void setGamesLost(int gameslost) {
		this.gameslost = gameslost;
	}
	
	public Player getOwn() {
		return this.own;
	}
	
	public int getExperience() {
		return this.experience;
	}
	
	// Steigt um ein Level auf, sobald 200 * naechstes Level erreicht ist
	public void setExperience(int experience) {
		// At most one level is gained per call, and the surplus carries over. For example, level 2
		// with 650 needs 600, giving level 3 with 50 left.
		this.experience = experience;
		int nextLevel = this.getLevel()+1;
		int needed = 200*nextLevel;
		if(this.experience >= needed) {
			this.experience = this.experience - needed;
			this.setLevel(nextLevel);
		}
	}
	
	public int getDivision() {
		return this.division;
	}
	
	public void setDivision(int division) {
		this.division = division;
	}
	
	public int getLevel() {
		return this.level;
	}
	
	public void setLevel(int level) {
		this.level = level;
	}
	
	public int getDPoints() {
		return this.dpoints;
	}
	
	// Steigt um eine Division auf, sobald 600 * naechste Division erreicht ist
	public void setDPoints(int dpoints) {
		// The threshold uses the current division. For example, division 1 with 1300 needs 1200,
		// giving division 2 with 100 left. Set the division before the points.
		this.dpoints = dpoints;
		int nextDivision = this.getDivision()+1;
		int needed = 600*nextDivision;
		if(this.dpoints >= needed) {
			this.dpoints = this.dpoints - needed;
			this.setDivision(nextDivision);
		}
	}
	
	/**
	 * This resets and returns this same object, not a copy.
	 */
	public Stats clear() {
		setDivision(0);
		setDPoints(0);
		setExperience(0);
		setGamesLost(0);
		setGamesWon(0);
		setLevel(0);
		
		return this;
	}
	
}
