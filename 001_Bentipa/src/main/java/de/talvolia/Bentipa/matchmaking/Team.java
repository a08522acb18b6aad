package de.talvolia.Bentipa.matchmaking;

import java.util.ArrayList;

import org.bukkit.entity.Player;

/**
 * The two sides of a team match. MatchManager fills them when it starts the match.
 */
public class Team {

	private ArrayList<Player> team1 = new ArrayList<>();
	private ArrayList<Player> team2 = new ArrayList<>();

	public ArrayList<Player> getTeam1() {
		return team1;
	}

	public ArrayList<Player> getTeam2() {
		return team2;
	}
}
