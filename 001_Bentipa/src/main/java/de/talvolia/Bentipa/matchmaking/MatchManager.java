/*
 * Queues players for ranked and normal matches and places them into free arenas. Ranked queues are
 * kept per division, split into team and solo, while normal play has one team list and one solo
 * list. The register and quit methods change these lists and message everyone still waiting in the
 * same queue. launchTask must be called to start a repeating server task that fills each free
 * arena from the queues, starts its game, and records in ranked and teams how it was filled.
 * Parties travel together through the team queues.
 */
package de.talvolia.Bentipa.matchmaking;

import de.talvolia.Bentipa.arena.Arena;
import de.talvolia.Bentipa.plugin.Core;
import de.talvolia.Bentipa.stats.Stats;

import java.util.ArrayList;
import java.util.HashMap;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class MatchManager {

	private Core core;

	public static enum GameType {
		SOLO, TEAM
	}

	
	/**
	 * Maps a division number from Stats to that division's waiting players. registerRanked always
	 * creates the team and solo entries for a division together, so if one key exists the other
	 * does too.
	 */
	private HashMap<Integer, ArrayList<Player>> ranked_searching_team = new HashMap<Integer, ArrayList<Player>>();
	private HashMap<Integer, ArrayList<Player>> ranked_searching_solo = new HashMap<Integer, ArrayList<Player>>();

	private ArrayList<Player> normal_searching_team = new ArrayList<Player>();
	private ArrayList<Player> normal_searching_solo = new ArrayList<Player>();

	private ArrayList<Arena> arenas = new ArrayList<Arena>();

	/**
	 * Records whether the last match started in each arena was ranked. isRanked treats an arena
	 * that was never started as not ranked.
	 */
	public HashMap<Arena, Boolean> ranked = new HashMap<Arena, Boolean>();
	
	/**
	 * Holds the team split that fillTeams built for the last team match started in each arena;
	 * solo matches do not update it.
	 */
	public HashMap<Arena, Team> teams = new HashMap<Arena, Team>();
	
	public ArrayList<Party> partys = new ArrayList<Party>();
	
	/**
	 * Searches the list by leader only, so a player who is only a member gets null. If two parties
	 * share a leader, the first one in the list wins.
	 */
	public Party getParty(Player leader){
		for(Party p : partys){
			if(p.getLeader().equals(leader)){
				return p;
			}
		}
		return null;
	}
	
	/**
	 * setArenas keeps the list it is given, not a copy, so the arena saver's list is the one
	 * matchmaking walks.
	 */
	public MatchManager(Core core) {
		this.core = core;
		setArenas(core.getArenaSaver().getArenas());
	}
	
	

	public boolean isRanked(Arena a) {
		if (ranked.containsKey(a)) {
			return ranked.get(a);
		} else {
			return false;
		}
	}

	/**
	 * Players below level 10 are refused with false. A player already in either ranked queue of
	 * his division gets a message and true, so true means queued now or before. The division is
	 * read from Stats at call time.
	 */
	public boolean registerRanked(Player p, GameType t) {
		Stats s = core.getStatsManager().getStats(p);
		if (s.getLevel() < 10) {
			return false;
		} else {
			if (!ranked_searching_solo.containsKey(s.getDivision())) {
				ranked_searching_solo.put(s.getDivision(),
						new ArrayList<Player>());
			}
			if (!ranked_searching_team.containsKey(s.getDivision())) {
				ranked_searching_team.put(s.getDivision(),
						new ArrayList<Player>());
			}
			if (ranked_searching_solo.get(s.getDivision()).contains(p)
					|| ranked_searching_team.get(s.getDivision()).contains(p)) {
				p.sendMessage(ChatColor.RED + "You have already joined Ranked("
						+ t.toString().toLowerCase() + ")");
				return true;
			}
			
			// The leader's members join the team queue of the leader's division whatever t is,
			// unless they are already in one of its queues. Members are not checked for level and
			// trigger no broadcast.
			if(getParty(p) != null){
				Party pa = getParty(p);
				for(Player pl : pa.getMembers()){
					if(!ranked_searching_solo.get(s.getDivision()).contains(pl) && !ranked_searching_team.get(s.getDivision()).contains(pl))
						ranked_searching_team.get(s.getDivision()).add(pl);
				}
			}
			
			if (t == GameType.TEAM) {
				ArrayList<Player> pls = ranked_searching_team.get(s.getDivision());
				if(pls == null){
					ranked_searching_team.put(s.getDivision(), new ArrayList<>());
				}
				ranked_searching_team.get(s.getDivision()).add(p);
				// Players needed is PLAYERS_PER_ARENA minus the queue size, floored at 0: with 4
				// per arena it shows 1 for 3 queued and 0 for 6 queued. p is added first, so p
				// receives the broadcast too.
				broadcastDivMsg(
						t,
						s.getDivision(),
						core.PREF_INFO + ChatColor.DARK_PURPLE + "[TEAM] "
								+ ChatColor.GREEN + p.getName()
								+ ChatColor.AQUA + " joined Division "
								+ s.getDivision() + " - Players needed: "
								+ ChatColor.RED
								+ (core.PLAYERS_PER_ARENA - (ranked_searching_team.get(s.getDivision()).size()) < 0 ? 0 : core.PLAYERS_PER_ARENA - (ranked_searching_team.get(s.getDivision()).size())));
			} else {
				ArrayList<Player> pls = ranked_searching_solo.get(s.getDivision());
				if(pls == null){
					ranked_searching_solo.put(s.getDivision(), new ArrayList<>());
				}
				ranked_searching_solo.get(s.getDivision()).add(p);
				// A solo match takes exactly two players, so the count is 2 minus the queue size,
				// never below 0.
				broadcastDivMsg(
						t,
						s.getDivision(),
						core.PREF_INFO + ChatColor.DARK_PURPLE + "[SOLO] "
								+ ChatColor.GREEN + p.getName()
								+ ChatColor.AQUA + " joined Division "
								+ s.getDivision() + " - Players needed: "
								+ ChatColor.RED
								+ (2 - ranked_searching_solo.get(s.getDivision()).size() < 0 ? 0 : 2 - ranked_searching_solo.get(s.getDivision()).size()));
			}
		}
		return true;
	}
	
	/**
	 * Removes the player from the queues of their current division. The broadcast runs after the
	 * removal, so the leaving player does not receive it. A division nobody queued in has no queues.
	 */
	public void quitRanked(Player p){
				Stats s = core.getStatsManager().getStats(p);
				// Both lists of a division are created together, so after this check the solo
				// lookup below cannot miss.
				if(!ranked_searching_team.containsKey(s.getDivision())) return;
				if(ranked_searching_team.get(s.getDivision()).contains(p)){
					ranked_searching_team.get(s.getDivision()).remove(p);
					broadcastDivMsg(
							GameType.TEAM,
							s.getDivision(),
							core.PREF_INFO + ChatColor.DARK_PURPLE + "[TEAM] "
									+ ChatColor.GREEN + p.getName()
									+ ChatColor.AQUA + " left Division "
									+ s.getDivision() + " - Players needed: "
									+ ChatColor.RED
									+ (core.PLAYERS_PER_ARENA - (ranked_searching_team.get(s.getDivision()).size()) < 0 ? 0 : core.PLAYERS_PER_ARENA - (ranked_searching_team.get(s.getDivision()).size())));
				}
				if(ranked_searching_solo.get(s.getDivision()).contains(p)){
					ranked_searching_solo.get(s.getDivision()).remove(p);
					broadcastDivMsg(
							GameType.SOLO,
							s.getDivision(),
							core.PREF_INFO + ChatColor.DARK_PURPLE + "[SOLO] "
									+ ChatColor.GREEN + p.getName()
									+ ChatColor.AQUA + " left Division "
									+ s.getDivision() + " - Players needed: "
									+ ChatColor.RED
									+ (2 - ranked_searching_solo.get(s.getDivision()).size() < 0 ? 0 : 2 - ranked_searching_solo.get(s.getDivision()).size()));
				}
	}

	/**
	 * Party members are added to the team queue before the duplicate check, and only when the
	 * leader registers; a member already queued is not added again.
	 */
	public boolean registerNormal(Player p, GameType t) {
		if(getParty(p) != null){
			Party pa = getParty(p);
			if(pa.getLeader().equals(p)){
				for(Player pl : pa.getMembers()){
					if(!normal_searching_solo.contains(pl) && !normal_searching_team.contains(pl))
						normal_searching_team.add(pl);
				}	
			}
		}
		// The duplicate check looks at both normal queues. A member the leader just queued, or a
		// player already waiting in the other mode, is refused with false and a message.
		if (!normal_searching_solo.contains(p)
				&& !normal_searching_team.contains(p)) {
			if (t == GameType.TEAM) {
				normal_searching_team.add(p);
				broadcastNorMsg(
						t,
						core.PREF_INFO
								+ ChatColor.DARK_PURPLE
								+ "[TEAM] "
								+ ChatColor.GREEN
								+ p.getName()
								+ ChatColor.AQUA
								+ " joined ! - Players needed: "
								+ ChatColor.RED
								+ (core.PLAYERS_PER_ARENA - normal_searching_team.size() < 0 ? 0 : core.PLAYERS_PER_ARENA - normal_searching_team.size()));

			} else {
				normal_searching_solo.add(p);
				broadcastNorMsg(
						t,
						core.PREF_INFO
								+ ChatColor.DARK_PURPLE
								+ "[SOLO] "
								+ ChatColor.GREEN
								+ p.getName()
								+ ChatColor.AQUA
								+ " joined ! - Players needed: "
								+ ChatColor.RED
								+ (2 - normal_searching_solo.size() < 0 ? 0 : 2 - normal_searching_solo.size()));

			}
			return true;
		} else {
			p.sendMessage(ChatColor.RED + "You have already joined Normal("
					+ t.toString().toLowerCase() + ")");
			return false;
		}
	}
	
	/**
	 * Removes p from whichever normal queue holds it, regardless of t, and sends the new needed
	 * count to those left.
	 */
	public void quitNormal(Player p, GameType t){
		if(normal_searching_team.contains(p)){
			normal_searching_team.remove(p);
			broadcastNorMsg(
					GameType.TEAM,
					core.PREF_INFO
							+ ChatColor.DARK_PURPLE
							+ "[TEAM] "
							+ ChatColor.GREEN
							+ p.getName()
							+ ChatColor.AQUA
							+ " left ! - Players needed: "
							+ ChatColor.RED
							+ (core.PLAYERS_PER_ARENA - normal_searching_team.size() < 0 ? 0 : core.PLAYERS_PER_ARENA - normal_searching_team.size()));
		}
		if(normal_searching_solo.contains(p)){
			normal_searching_solo.remove(p);
			broadcastNorMsg(
					GameType.SOLO,
					core.PREF_INFO
							+ ChatColor.DARK_PURPLE
							+ "[SOLO] "
							+ ChatColor.GREEN
							+ p.getName()
							+ ChatColor.AQUA
							+ " left ! - Players needed: "
							+ ChatColor.RED
							+ (2 - normal_searching_solo.size() < 0 ? 0 : 2 - normal_searching_solo.size()));
		}
	}

	public ArrayList<Arena> getArenas() {
		return arenas;
	}

	/**
	 * Returns the live ranked queue, so changes made by the caller affect matchmaking. Returns
	 * null when nobody has ever queued in that division.
	 */
	public ArrayList<Player> getPlayers(int division, GameType t) {
		if (t == GameType.TEAM) {
			if(ranked_searching_team.containsKey(division)){
				return ranked_searching_team.get(division);	
			}
		} else if (t == GameType.SOLO) {
			if(ranked_searching_solo.containsKey(division)){
				return ranked_searching_solo.get(division); 
			}
		}
		return null;
	}

	/**
	 * Looks up the division's list without a check, so callers must pass only divisions that
	 * registerRanked has already set up, as both register and quit do.
	 */
	public void broadcastDivMsg(GameType t, int division, String msg) {
		if (t == GameType.SOLO) {
			for (Player p : ranked_searching_solo.get(division)) {
				p.sendMessage(msg);
			}
		} else if (t == GameType.TEAM) {
			for (Player p : ranked_searching_team.get(division)) {
				p.sendMessage(msg);
			}
		}
	}
	
	public void broadcastNorMsg(GameType t, String msg) {
		if (t == GameType.SOLO) {
			for (Player p : normal_searching_solo) {
				p.sendMessage(msg);
			}
		} else if (t == GameType.TEAM) {
			for (Player p : normal_searching_team) {
				p.sendMessage(msg);
			}
		}
	}
	
	private int task = 0;
	
	/**
	 * The scheduler runs the task on the main thread from the first tick, then every 20 ticks. The
	 * returned id is kept so stopTask can cancel it.
	 */
	public void launchTask(){
		task = core.getServer().getScheduler().scheduleSyncRepeatingTask(core, new Runnable() {
			
			@Override
			public void run() {
				// Each run serves the queues in a fixed order: ranked team, ranked solo, normal
				// solo, normal team. An arena claimed by one queue is marked not FREE, so later
				// queues skip it in the same run.
				for(int i : ranked_searching_team.keySet()){
					int waitingplayers = ranked_searching_team.get(i).size();
					if(waitingplayers >= core.PLAYERS_PER_ARENA){
						for(Arena a : arenas){
							// Checked again for each free arena, as the normal queues are.
							if(a.FREE && ranked_searching_team.get(i).size() >= core.PLAYERS_PER_ARENA && fillTeams(a, ranked_searching_team.get(i))){
								a.startGame();
								ranked.put(a, true);
								a.TEAM = true;
								a.FREE = false;
							}
						}
					}
				}
				for (int i : ranked_searching_solo.keySet()) {
					int waitingplayers = ranked_searching_solo.get(i).size();
					if (waitingplayers >= 2) {
						for (Arena a : arenas) {
							if (a.FREE && ranked_searching_solo.get(i).size() >= 2) {
								// Takes the two players who joined this queue earliest.
								for (int id = 0; id < 2; id++) {
									a.addPlayer(ranked_searching_solo.get(i)
											.get(id));
									waitingplayers--;
									System.out.println(ranked_searching_solo
											.get(i).get(id) + " found");
								}
								// Removing players after the indexed loop, by the arena's alive
								// list, keeps the queue unchanged while it is read by index.
								for (Player p : a.getAlivePlayers()) {
									System.out.println(p.getName()
											+ " no more searching");
									ranked_searching_solo.get(i).remove(p);
								}
								a.startGame();
								ranked.put(a, true);
								a.TEAM = false;
								a.FREE = false;
							}
						}
					}
				}
				// This uses the same two-player take as ranked solo, but the match is recorded as
				// not ranked.
				if(normal_searching_solo.size() >= 2){
					for (Arena a : arenas) {
						if (a.FREE) {
							if(normal_searching_solo.size() >= 2){
								for (int id = 0; id < 2; id++) {
									a.addPlayer(normal_searching_solo.get(id));
								}
								for (Player p : a.getAlivePlayers()) {
									normal_searching_solo.remove(p);
								}
								a.startGame();
								ranked.put(a, false);
								a.TEAM = false;
								a.FREE = false;
							}		
						}
					}
				}
				if (normal_searching_team.size() >= core.PLAYERS_PER_ARENA) {
					for (Arena a : arenas) {
						if (a.FREE) {
							// Re-checking the size for each free arena stops later arenas from
							// trying to fill from a queue the earlier ones emptied.
							if( normal_searching_team.size() >= core.PLAYERS_PER_ARENA && fillTeams(a, normal_searching_team)){
								a.startGame();
								ranked.put(a, false);
								a.TEAM = true;
								a.FREE = false;
							}	
						}
					}
				}
			}
			
		}, 0, 20);
	}
	
	/**
	 * Moves PLAYERS_PER_ARENA players from the queue into the arena, half to each team. A leader and
	 * his members in the same queue come in together on one team. A party that does not fit in a
	 * team's free places waits for a later match, and the players behind it are taken instead.
	 * Returns false, and moves nobody, while the queue cannot fill the arena that way.
	 */
	private boolean fillTeams(Arena a, ArrayList<Player> queue) {
		// team collects the split being built; seen holds every player already handled, placed or
		// not.
		Team team = new Team();
		ArrayList<Player> seen = new ArrayList<Player>();
		// Walks the queue in join order, so earlier players and parties get the first places.
		for (Player p : queue) {
			// A member who is no leader himself goes with his queued leader.
			Party party = getParty(p);
			if (party == null) {
				// If p is a member of several parties whose leaders are queued, the last one in
				// partys is used.
				for (Party pa : partys) {
					if (pa.isMember(p) && queue.contains(pa.getLeader())) {
						party = pa;
					}
				}
			}
			ArrayList<Player> unit = new ArrayList<Player>();
			unit.add(party == null ? p : party.getLeader());
			if (party != null) {
				unit.addAll(party.getMembers());
			}
			// Only players waiting in this queue count; retainAll drops party players who are
			// elsewhere.
			unit.retainAll(queue);
			// Removing seen players means a party is placed once, when its first queued player is
			// reached; later members give an empty unit.
			unit.removeAll(seen);
			seen.addAll(unit);
			// Example with 4 per arena: queue A (leader of B), B, C, D, E. Unit [A,B] fills team
			// 1, B gives an empty unit, C and D go to team 2, and E fits nowhere, so E stays
			// queued.
			if (team.getTeam1().size() + unit.size() <= core.PLAYERS_PER_ARENA / 2) {
				team.getTeam1().addAll(unit);
			} else if (team.getTeam2().size() + unit.size() <= core.PLAYERS_PER_ARENA - core.PLAYERS_PER_ARENA / 2) {
				team.getTeam2().addAll(unit);
			}
		}
		if (team.getTeam1().size() + team.getTeam2().size() < core.PLAYERS_PER_ARENA) {
			return false;
		}
		teams.put(a, team);
		// Iterating seen rather than queue lets queue.remove run without disturbing the loop.
		for (Player toadd : seen) {
			if (team.getTeam1().contains(toadd) || team.getTeam2().contains(toadd)) {
				a.addPlayer(toadd);
				queue.remove(toadd);
			}
		}
		return true;
	}
	
	/**
	 * Cancels the task with the id saved by launchTask; before launchTask the id is still 0.
	 */
	public void stopTask(){
		core.getServer().getScheduler().cancelTask(task);
	}

	public void setArenas(ArrayList<Arena> arenas) {
		this.arenas = arenas;
	}
}
