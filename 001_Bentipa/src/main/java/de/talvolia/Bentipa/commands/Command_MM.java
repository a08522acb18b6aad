/*
 * Handles the /mm command for players: queueing for solo or team matches, arena editing, the
 * respawn point, parties, stats books and help. onCommand dispatches on args[0] and args[1] and
 * hands party subcommands to execParty. Arena edits go through the ArenaSaver that Core holds.
 * Arenas being made live in inCreation, keyed by player, until a corner is set and saveArena puts
 * them into the saver's list. Console senders get false, and players without the mm permission get
 * true with no message.
 */
package de.talvolia.Bentipa.commands;

import de.talvolia.Bentipa.arena.Arena;
import de.talvolia.Bentipa.matchmaking.MatchManager;
import de.talvolia.Bentipa.matchmaking.Party;
import de.talvolia.Bentipa.plugin.Core;
import de.talvolia.Bentipa.stats.LeaderboardBook;
import de.talvolia.Bentipa.stats.StatsBook;

import java.awt.Point;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Command_MM implements CommandExecutor {
	private Core c;
	public Command_MM(Core c)
	{
		this.c = c;
	}
	/**
	 * Maps each player to the arena they last named with create. A new create replaces the entry,
	 * and this class never removes entries.
	 */
	private HashMap<Player,Arena> inCreation = new HashMap<Player,Arena>();
	@Override
	public boolean onCommand(CommandSender sender, Command cmd,String commandLabel, String[] args) {
		if (sender instanceof Player) {
			Player player = (Player) sender;
			if (cmd.getName().equalsIgnoreCase("mm")) {
				if(player.hasPermission("MatchMaking.mm")){
				// Queue commands need two args. This block does not return, so the args[0] checks
				// below still run on the same input.
				if (args.length >= 2) {
					if (args[0].equals("solo")) {
						if (args[1].equals("ranked")) {
							// A false result is reported as a level that is too low, quoting the
							// level from the stats manager.
							if (c.getMatchManager().registerRanked(player,MatchManager.GameType.SOLO)) {
								player.sendMessage(ChatColor.GREEN + "You joined a Match, now wait until you get teleported.");
							}
							else
							{
								player.sendMessage(ChatColor.RED + "Your Level(" + c.getStatsManager().getStats(player).getLevel() + ") is too low to join a ranked match!");
							}
						} else if (args[1].equals("normal")) {
							// A false result from registerNormal gives the player no message.
							if(c.getMatchManager().registerNormal(player,MatchManager.GameType.SOLO))
								player.sendMessage(ChatColor.GREEN + "You joined a Match, now wait until you get teleported.");
						}
					}
					if (args[0].equals("team")) {
						if (args[1].equals("ranked")) {
							if (c.getMatchManager().registerRanked(player,MatchManager.GameType.TEAM))
								player.sendMessage(ChatColor.GREEN + "You joined a Match, now wait until you get teleported.");
							else
							{
								player.sendMessage(ChatColor.RED + "Your Level(" + c.getStatsManager().getStats(player).getLevel() + ") is too low to join a ranked match!");
							}
						} else if (args[1].equals("normal")) {
							if(c.getMatchManager().registerNormal(player,MatchManager.GameType.TEAM))
								player.sendMessage(ChatColor.GREEN + "You joined a Match, now wait until you get teleported.");
						}
					}
				}
				// Any non-empty input reaches the checks below; the else at the end fires only for
				// a bare /mm.
				if(args.length >= 1)
				{
					// Without the arena permission, arena subcommands fall through with no
					// message.
					if(args[0].equals("arena") && player.hasPermission("MatchMaking.arena"))
					{
						if(args.length >= 3)
						{
							if(args[1].equals("create"))
							{
								String arenaname = args[2];
								// An arena that already exists is edited rather than added a second time.
								inCreation.put(player, c.getArenaSaver().exists(arenaname) ? c.getArenaSaver().getArena(arenaname)
										: new Arena(arenaname,player.getLocation(),player.getLocation()));
								// The arena is not in the saver yet; only setting a point calls
								// saveArena.
								player.sendMessage(ChatColor.GREEN + "Creating Arena: Type /mm arena point " + arenaname + " (1|2) to set the corners.");
							}
							else if(args[1].equals("delete"))
							{
								String arenaname = args[2];
								if(!c.getArenaSaver().exists(arenaname))
									player.sendMessage(ChatColor.RED + "Error: " + arenaname + " is an invalid Arena-Name!");
								else
								{
									player.sendMessage(ChatColor.GREEN + "Trying to delete " + arenaname + "!");
									// Existence was checked above, so false here means the arenas
									// file could not be written.
									boolean suc = c.getArenaSaver().deleteArena(arenaname);
									
									if(suc)
										player.sendMessage(ChatColor.GREEN + "Succesfully deleted Arena " + arenaname + ".");
									else
										player.sendMessage(ChatColor.RED + "Could not delete Arena " + arenaname + "!");
								}
							}
							
							else if(args[1].equals("display"))
							{
								String arenaname = args[2];
								if(c.getArenaSaver().exists(arenaname))
								{
									Arena a = c.getArenaSaver().getArena(arenaname);
									// Draws particles at 1 to 4 blocks above the ground of every
									// column. A 10×10 arena gives 100 columns × 4 heights × 2
									// effects = 800 effects.
									for(int add = 1; add <= 4; add++)
									{
										for(Point p : a.getSelection().getPoints())
										{
											double y = a.getWorld().getHighestBlockYAt(p.x,p.y) + add;
											a.getWorld().playEffect(new Location(a.getWorld(),p.getX(),y,p.getY()), Effect.LAVA_POP, 1);
											a.getWorld().playEffect(new Location(a.getWorld(),p.getX(),y,p.getY()), Effect.COLOURED_DUST, 1);
										}
									}
								}
							}
							// Reached after the create, delete and display branches too, but acts
							// only when args[1] is point.
							if(args.length == 4)
							{
								if(args[1].equals("point"))
								{
									String arenaname = args[2];
									String spoint = args[3];
									int point = 0;
									try
									{
										point = Integer.valueOf(spoint);
										// Only 1 or 2 pass; 0, 3 or negative values show the
										// syntax and end the command.
										if(!(point > 0 && point <= 2))
										{
											player.sendMessage(ChatColor.RED + "Syntax: /mm arena point {name} (1|2)");
											return true;
										}
									} catch(NumberFormatException e)
									{
										player.sendMessage(ChatColor.RED + "Syntax: /mm arena point {name} (1|2)");
										return true;
									}
									// An arena from create is not yet in the saver, so the
									// player's own entry is tried first; its name must match
									// exactly.
									if(inCreation.containsKey(player) && inCreation.get(player).getName().equals(arenaname))
									{
										Arena a = inCreation.get(player);
										if(point == 1)
											a.getSelection().addPos1(new Point(player.getLocation().getBlockX(),
													player.getLocation().getBlockZ()));
										else if(point == 2)
											a.getSelection().addPos2(new Point(player.getLocation().getBlockX(),
													player.getLocation().getBlockZ()));
										player.sendMessage(ChatColor.GREEN + "Point " + ChatColor.LIGHT_PURPLE + point + ChatColor.GREEN + " set!" 
										+ "(" + player.getLocation().getBlockX() + "|" + player.getLocation().getBlockZ() + ")" + "[Arena saved]");
										// Adds the arena to the saver's in-memory list; the corner
										// change above already altered its Selection.
										c.getArenaSaver().saveArena(a);
										player.sendMessage("Added point with coords: " + a.getSelection().getPos1().x + "|"
												+ a.getSelection().getPos1().y + " " + a.getSelection().getPos2().x + "|"
												+ a.getSelection().getPos2().y);
									}
									else
									{
										//Not creating this arena: edit an already saved arena
										Arena a = c.getArenaSaver().getArena(arenaname);
										if(a == null)
										{
											player.sendMessage(ChatColor.RED + "There is no Arena called " 
											+ ChatColor.LIGHT_PURPLE + arenaname);
											return true;
										}
										else
										{
											if(point == 1)
												a.getSelection().addPos1(new Point(player.getLocation().getBlockX(),
														player.getLocation().getBlockZ()));
											else if(point == 2)
												a.getSelection().addPos2(new Point(player.getLocation().getBlockX(),
														player.getLocation().getBlockZ()));
											player.sendMessage("Added point with coords: " + a.getSelection().getPos1().x + "|"
													+ a.getSelection().getPos1().y + " " + a.getSelection().getPos2().x + "|"
													+ a.getSelection().getPos2().y);
											player.sendMessage(ChatColor.GREEN + "Point " + ChatColor.LIGHT_PURPLE + point + ChatColor.GREEN + " set!");
											c.getArenaSaver().saveArena(a);
										}
									}
								}
							}
						}
						else if(args.length == 2)
						{
							// Lists every arena in the saver's order, with the name of its world.
							if(args[1].equals("list"))
							{
								player.sendMessage(ChatColor.GOLD + "========: A list of all Arenas :========");
								for(Arena a : c.getArenaSaver().getArenas())
								{
									player.sendMessage(ChatColor.GREEN + "Name: " + ChatColor.AQUA + a.getName()
									+ ChatColor.GREEN + " World: " + ChatColor.AQUA + a.getWorld().getName());
								}
								player.sendMessage(ChatColor.GOLD + "========: ================ :========");
							}
						}
						else if(args.length == 1)
						{
							// Shown for a bare /mm arena.
							player.sendMessage(ChatColor.RED + "Syntax: /mm arena <create|delete|display|point|list> {name} {numb}");
						}
					}
					if(args[0].equals("setspawn"))
					{
						// Stores the block position as world,x,y,z, parses it back at once into
						// c.spawnloc, then writes the plugin config to disk.
						String save = getString(player.getLocation());
						c.getConfig().set("game.spawn",save);
						c.spawnloc = c.getLocation(save);
						player.sendMessage(ChatColor.GREEN + "You have set the Respawn");
						c.saveConfig();
					}
					if(args[0].equals("party"))
					{
						execParty(player,args);
					}
					if(args[0].equals("stats"))
					{
						// /mm stats gives a book with the sender's own stats, and /mm stats top
						// gives a leaderboard book built from the saver's top list.
						if(args.length == 1) // BOOK
						{
							player.getInventory().addItem(new StatsBook(c,c.getStatsSaver().getStats(player)).getBook());
						}
						else if(args.length == 2)
						{
							if(args[1].equals("top"))
							{
								ArrayList<String> top = c.getStatsSaver().getTopStats();
								LeaderboardBook lb = new LeaderboardBook(c,top);
								player.getInventory().addItem(lb.getBook());
							}
						}
					}
					if(args[0].equals("help"))
					{
						displayHelp(player);
					}
				}
				else
					player.sendMessage(ChatColor.RED + "Syntax: /mm <solo|team> <ranked|normal>");
				}
				return true;
			}
		}
		return false;
	}
	public void execParty(Player p, String[] args)
	{
		// Drops the leading party word, so pa[0] is the subcommand; /mm party chat hi all gives pa
		// = [chat, hi, all].
		String[] pa = Arrays.copyOfRange(args, 1, args.length);
		if(pa.length >= 1)
		{
				if(pa[0].equals("create"))
				{
					c.getMatchManager().partys.add(new Party(p));
					p.sendMessage(ChatColor.GREEN + "Succesfully created a Party!");
				}
				if(pa[0].equals("list"))
				{
					Party t = c.getMatchManager().getParty(p);
					if(t == null)
					{
						p.sendMessage(ChatColor.RED + "You are in no Party or not the leader!");
						return;
					}
					for(Player pl : t.getMembers())
					{
						p.sendMessage(ChatColor.GREEN + pl.getName());
					}
				}
				// disband and chat share one party lookup and always return afterwards, so they
				// never reach the invite and remove block.
				if(pa[0].equals("disband") || pa[0].equals("chat"))
				{
					Party t = c.getMatchManager().getParty(p);
					if(t == null)
					{
						p.sendMessage(ChatColor.RED + "You are in no Party or not the leader!");
					}
					else if(pa[0].equals("disband"))
					{
						c.getMatchManager().partys.remove(t);
						p.sendMessage(ChatColor.GREEN + "Succesfully disbanded your Party!");
					}
					else
					{
						// All words after chat are joined with single spaces. The sender gets the
						// line, then each member does.
						String msg = ChatColor.AQUA + "[Party] " + p.getName() + ": " + ChatColor.WHITE
								+ String.join(" ", Arrays.copyOfRange(pa, 1, pa.length));
						p.sendMessage(msg);
						for(Player pl : t.getMembers())
						{
							pl.sendMessage(msg);
						}
					}
					return;
				}
				// invite and remove need exactly a subcommand and one player name, and the named
				// player must be online.
				if(pa.length == 2)
				{
					Party t = c.getMatchManager().getParty(p);
					if(t == null)
					{
						p.sendMessage(ChatColor.RED + "You are in no Party or not the leader!");
						return;
					}
					if(pa[0].equals("invite"))
					{
						Player member = Bukkit.getPlayer(pa[1]);
						if(member == null)
						{
							p.sendMessage(ChatColor.RED + pa[1] + " is not online!");
							return;
						}
						else
						{
							t.addMember(member);
							p.sendMessage(ChatColor.GREEN + "You added " + member.getName() + " to your party.");
						}
					}
					if(pa[0].equals("remove"))
					{
						Player member = Bukkit.getPlayer(pa[1]);
						if(member == null)
						{
							p.sendMessage(ChatColor.RED + pa[1] + " is not online!");
							return;
						}
						else
						{
							// Removing someone who is not a member only reports it and leaves the
							// party unchanged.
							if(!t.getMembers().contains(member))
							{
								p.sendMessage(ChatColor.RED + member.getName() + " is not in your party!");
							}else
							{
								t.removeMember(member);
								p.sendMessage(ChatColor.GREEN + "You removed " + member.getName() + " from your party.");
							}
						}
					}
				}
		}
		else
		{
			// Shown for a bare /mm party.
			p.sendMessage(ChatColor.RED + "/mm party <create|list|invite|remove>");
		}
	}
	public void displayHelp(Player p)
	{
		p.sendMessage(ChatColor.GOLD + "============= Help =============");
		p.sendMessage(ChatColor.GOLD + "/mm help " +
				ChatColor.GREEN + " Displays this page");
		p.sendMessage(ChatColor.GOLD + "/mm stats" +
				ChatColor.GREEN + " Look at your Stats");
		p.sendMessage(ChatColor.GOLD + "/mm stats top" +
				ChatColor.GREEN + " Look at the best Players");
		p.sendMessage(ChatColor.GOLD + "/mm <solo|team> <ranked|normal> " +
				ChatColor.GREEN + " Create/Delete/Display an Arena");
		p.sendMessage(ChatColor.GOLD + "/mm party <create|disband|invite|remove|chat>" +
				ChatColor.GREEN + " Manage your party");
		// Arena and spawn help lines appear only to players who hold the arena permission.
		if(p.hasPermission("MatchMaking.arena"))
		{
		p.sendMessage(ChatColor.GOLD + "/mm arena <create|delete|display> {name}" +
				ChatColor.GREEN + " Create/Delete/Display an Arena");
		p.sendMessage(ChatColor.GOLD + "/mm arena point {name} {point}" +
				ChatColor.GREEN + " Sets a corner for an Arena");
		p.sendMessage(ChatColor.GOLD + "/mm setspawn" +
				ChatColor.GREEN + " Set the Respawn after a Match");	
		}
		p.sendMessage(ChatColor.GOLD + "================================");
	}
	/**
	 * Joins the world name and the floored block coordinates with commas; a player at 10.7, 64.0,
	 * -3.2 in world lobby gives lobby,10,64,-4.
	 */
	public String getString(Location loc)
	{
		return loc.getWorld().getName() + "," + loc.getBlockX() 
				+ "," + loc.getBlockY() + "," + loc.getBlockZ();
	}
}
