/*
 * Ends matches when players die. A dead player is dropped from the alive list of each arena
 * holding them, and once a side is wiped out the winners and losers get their game counts updated
 * and either Division-Points (ranked) or experience (unranked) adjusted and saved. Free-for-all
 * arenas end when one player is left, and team arenas end when one team has nobody alive. A
 * finished match empties the arena's player lists and marks it free.
 */
package de.talvolia.Bentipa.listeners;

import de.talvolia.Bentipa.arena.Arena;
import de.talvolia.Bentipa.plugin.Core;
import de.talvolia.Bentipa.stats.Stats;

import java.util.ArrayList;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDeathEvent;

public class DeathListener implements Listener{

	private Core c;
	private int winexp;
	private int windp;
	private int losexp;
	private int losep;

	public DeathListener(Core c) {
		this.c = c;
		// Amounts are read once when the listener is built, so later changes to the config are not
		// seen by this instance.
		winexp=c.getConfig().getInt("game.win-experience");
		windp=c.getConfig().getInt("game.win-dpoints");
		losexp=c.getConfig().getInt("game.lost-experience");
		losep=c.getConfig().getInt("game.lost-dpoints");
	}

	@EventHandler
	public void onDeath(EntityDeathEvent e) {
		ArrayList<Arena> arenas = c.getArenaSaver().getArenas();
		if(e.getEntityType()==EntityType.PLAYER) {
			Player p = (Player) e.getEntity();

			for (Arena a : arenas) {
				if (a.getAlivePlayers().contains(p)) {

					// Removal happens before the winner check, so the alive count below already
					// excludes the dead player.
					a.getAlivePlayers().remove(p);
					if(!a.TEAM == true) {

						// Example: three players are alive and one dies, leaving two, so nothing
						// ends yet. When the next one dies, one remains and is declared the
						// winner.
						if(a.getAlivePlayers().size()==1) {
							Player winner=a.getAlivePlayers().get(0);
							Stats winstats=c.getStatsManager().getStats(winner);
							winstats.setGamesWon(winstats.getGamesWon()+1);
							// Whether the arena is ranked is looked up per arena, and it chooses
							// Division-Points over experience for the payout.
							if(c.getMatchManager().isRanked(a)){

								winner.sendMessage(ChatColor.GREEN+"You won the game and earned "+ChatColor.GOLD+windp+ChatColor.GREEN+" Division-Points.");
								winstats.setDPoints(winstats.getDPoints()+windp);
							}else{
								winner.sendMessage(ChatColor.GREEN+"You won the game and earned "+ChatColor.GOLD+winexp+ChatColor.GREEN+" Experience.");

								winstats.setExperience(winstats.getExperience()+winexp);
							}

							// Clearing both lists ends the match, so later deaths in this arena
							// find no alive entry and change nothing.
							a.getPlayers().clear();
							a.getAlivePlayers().clear();
							a.FREE=true;
							c.getStatsManager().registerStats(winstats);
						}
						// The dead player's loss is recorded on every free-for-all death, whether
						// or not the match ended with it, and penalties are subtracted without a
						// lower bound.
						Stats s=c.getStatsManager().getStats(p);
						s.setGamesLost(s.getGamesLost()+1);
						if(c.getMatchManager().isRanked(a)){
							p.sendMessage(ChatColor.GREEN+"You lost the game and lost "+ChatColor.GOLD+losep+ChatColor.GREEN+" Division-Points.");
							s.setDPoints(s.getDPoints()-losep);
						}else{
							p.sendMessage(ChatColor.GREEN+"You lost the game and lost "+ChatColor.GOLD+losexp+ChatColor.GREEN+" Experience.");

							s.setExperience(s.getExperience()-losexp);
						}
						c.getStatsManager().registerStats(s);
					}else {
						// Counts are taken after the dead player was removed, so they show who is
						// still standing on each side.
						int livteam1=0;
						int livteam2=0;
						for(Player pld:c.getMatchManager().teams.get(a).getTeam1()) {
							if(a.getAlivePlayers().contains(pld)) livteam1++;
						}
						for(Player pld:c.getMatchManager().teams.get(a).getTeam2()) {
							if(a.getAlivePlayers().contains(pld)) livteam2++;
						}
						// Example: team1 holds A and B, and team2 holds only C. When C dies,
						// livteam2 is 0, so A and B each get a win, even if one of them died
						// earlier, and C gets a loss.
						if(livteam2==0) {
							for(Player winner:c.getMatchManager().teams.get(a).getTeam1()) {
								Stats winstats=c.getStatsManager().getStats(winner);
								winstats.setGamesWon(winstats.getGamesWon()+1);
								if(c.getMatchManager().isRanked(a)){

									winner.sendMessage(ChatColor.GREEN+"You won the game and earned "+ChatColor.GOLD+windp+ChatColor.GREEN+" Division-Points.");
									winstats.setDPoints(winstats.getDPoints()+windp);
								}else{
									winner.sendMessage(ChatColor.GREEN+"You won the game and earned "+ChatColor.GOLD+winexp+ChatColor.GREEN+" Experience.");

									winstats.setExperience(winstats.getExperience()+winexp);
								}
								c.getStatsManager().registerStats(winstats);
							}
							for(Player loser:c.getMatchManager().teams.get(a).getTeam2()) {
								Stats losestats=c.getStatsManager().getStats(loser);
								losestats.setGamesLost(losestats.getGamesLost()+1);
								if(c.getMatchManager().isRanked(a)){

									loser.sendMessage(ChatColor.GREEN+"You lost the game and lost "+ChatColor.GOLD+losep+ChatColor.GREEN+" Division-Points.");
									losestats.setDPoints(losestats.getDPoints()-losep);
								}else{
									loser.sendMessage(ChatColor.GREEN+"You lost the game and lost "+ChatColor.GOLD+losexp+ChatColor.GREEN+" Experience.");

									losestats.setExperience(losestats.getExperience()-losexp);
								}
								c.getStatsManager().registerStats(losestats);
							}
						}
						// Mirrors the block above with the sides swapped, for a team1 wipe-out.
						if(livteam1==0) {
							for(Player loser:c.getMatchManager().teams.get(a).getTeam1()) {
								Stats losestats=c.getStatsManager().getStats(loser);
								losestats.setGamesLost(losestats.getGamesLost()+1);
								if(c.getMatchManager().isRanked(a)){

									loser.sendMessage(ChatColor.GREEN+"You lost the game and lost "+ChatColor.GOLD+losep+ChatColor.GREEN+" Division-Points.");
									losestats.setDPoints(losestats.getDPoints()-losep);
								}else{
									loser.sendMessage(ChatColor.GREEN+"You lost the game and lost "+ChatColor.GOLD+losexp+ChatColor.GREEN+" Experience.");

									losestats.setExperience(losestats.getExperience()-losexp);
								}
								c.getStatsManager().registerStats(losestats);
							}
							for(Player winner:c.getMatchManager().teams.get(a).getTeam2()) {
								Stats winstats=c.getStatsManager().getStats(winner);
								winstats.setGamesWon(winstats.getGamesWon()+1);
								if(c.getMatchManager().isRanked(a)){

									winner.sendMessage(ChatColor.GREEN+"You won the game and earned "+ChatColor.GOLD+windp+ChatColor.GREEN+" Division-Points.");
									winstats.setDPoints(winstats.getDPoints()+windp);
								}else{
									winner.sendMessage(ChatColor.GREEN+"You won the game and earned "+ChatColor.GOLD+winexp+ChatColor.GREEN+" Experience.");

									winstats.setExperience(winstats.getExperience()+winexp);
								}
								c.getStatsManager().registerStats(winstats);
							}
						}
						// As in free-for-all, a finished match frees the arena for the next one.
						if(livteam1==0 || livteam2==0) {
							a.getPlayers().clear();
							a.getAlivePlayers().clear();
							a.FREE=true;
						}
					}
				}
			}
		}
	}

}
