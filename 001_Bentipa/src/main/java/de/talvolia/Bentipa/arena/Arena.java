/*
 * Holds one fight area as a rectangle of block columns in a single world, together with the
 * players who joined it and the subset still alive. Selection supplies the X/Z bounds. startGame
 * turns every column of that rectangle into a ground-level spawn through getFromPoint and scatters
 * the alive players across those spawns. Both player lists are mutable lists returned by
 * reference, so callers share them with this object.
 */
package de.talvolia.Bentipa.arena;

import java.awt.Point;
import java.util.ArrayList;
import java.util.Random;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;

public class Arena {
	private Selection sel;
	private World w;
	private String name;
	private ArrayList<Player> players = new ArrayList<Player>();
	private ArrayList<Player> aliveplayers = new ArrayList<Player>();
	public boolean TEAM = false;
	public boolean FREE = true;
	/**
	 * Only the X and Z of both corners are kept, and the world comes from the first corner;
	 * heights are dropped.
	 */
	public Arena(String name,Location one, Location two)
	{
		this.name = name;
		this.w = one.getWorld();
		sel = new Selection(one.getBlockX(),one.getBlockZ(),two.getBlockX(),two.getBlockZ());
	}
	public Selection getSelection()
	{
		return sel;
	}
	public void addPlayer(Player p)
	{
		p.sendMessage(ChatColor.GREEN + "You joined Arena " + getName());
		players.add(p);
		aliveplayers.add(p);
	}
	public void removePlayer(Player p)
	{
		players.remove(p);
		aliveplayers.remove(p);
	}
	public ArrayList<Player> getPlayers()
	{
		return players;
	}
	public ArrayList<Player> getAlivePlayers()
	{
		return aliveplayers;
	}
	/**
	 * Replaces the list outright, so a list returned earlier by getAlivePlayers no longer tracks
	 * this arena.
	 */
	public void setAlivePlayers(ArrayList<Player> aliveplayers)
	{
		this.aliveplayers = aliveplayers;
	}
	/**
	 * Checks only the block column, so a player far above or below the arena still counts as
	 * inside.
	 */
	public boolean inArena(Player p)
	{
		return sel.containsPoint(new Point(p.getLocation().getBlockX(),p.getLocation().getBlockZ()));
	}
	public String getName()
	{
		return name;
	}
	public void setName(String name)
	{
		this.name = name;
	}
	public World getWorld()
	{
		return w;
	}
	public void setWorld(World w)
	{
		this.w = w;
	}
	@SuppressWarnings("deprecation")
	public void startGame()
	{
		//Starts a match in this arena
		ArrayList<Point> points = sel.getPoints();
		ArrayList<Location> spawnlocs = new ArrayList<Location>();
		Random r = new Random();
		for(Point p : points)
		{
			spawnlocs.add(getFromPoint(p));
		}
		System.out.println("Started game! Found " + spawnlocs.size() + " spawns!");
		for(Player p : getAlivePlayers())
		{
			// Each remaining column has an equal chance. getPoints always yields at least one
			// column because its bounds are inclusive, so nextInt never gets zero.
			int i = r.nextInt(spawnlocs.size());
			p.sendMessage("Teleporting you to point " + i);
			Location sl = spawnlocs.get(i);
			p.teleport(sl);
			p.sendMessage(ChatColor.GREEN + "Start fight!");
			// The last spawn stays, so players beyond the arena's block columns share it.
			if(spawnlocs.size() > 1)
				spawnlocs.remove(i);
		}
	}
	public Location getFromPoint(Point p)
	{
		// Point.y carries the Z coordinate, and the spawn stands at the highest block of that
		// column.
		int y = w.getHighestBlockYAt(p.x, p.y);
		return new Location(w,p.x,y,p.y);
	}
}
