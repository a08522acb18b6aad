/*
 * Groups a leader with a list of members; the constructor does not add the leader to members.
 * getMembers returns the live list, which MatchManager reads when queueing and placing parties.
 */
package de.talvolia.Bentipa.matchmaking;

import java.util.ArrayList;

import org.bukkit.entity.Player;

public class Party {

	private ArrayList<Player> members = new ArrayList<>();
	private Player leader;
	
	public Party(Player leader){
		this.leader = leader;
	}
	
	public void addMember(Player p){
		members.add(p);
	}
	
	public void removeMember(Player p){
		members.remove(p);
	}
	
	public boolean isMember(Player p){
		return members.contains(p);
	}
	
	public ArrayList<Player> getMembers(){
		return members;
	}
	
	public Player getLeader(){
		return leader;
	}

	public void setLeader(Player p) {
		leader = p;
		
	}
	
	
}
