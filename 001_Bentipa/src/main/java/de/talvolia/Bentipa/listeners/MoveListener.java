/*
 * Tracks which arena each player stands in by testing their block X and Z against every arena's 2D
 * selection on each move, and messages them on entering or leaving. The record map is filled by
 * the move handler and cleared per player on quit, and arenas are matched by name.
 */
package de.talvolia.Bentipa.listeners;

import de.talvolia.Bentipa.arena.Arena;
import de.talvolia.Bentipa.plugin.Core;

import java.awt.Point;
import java.util.ArrayList;
import java.util.HashMap;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class MoveListener implements Listener{

	private Core c;
	public MoveListener(Core c) {
		this.c = c;
	}
	private ArrayList<Arena> arenas;
	
	/**
	 * Holds one arena per player: while a record exists, stepping into an overlapping arena gives
	 * no new entry message.
	 */
	private HashMap<Player, Arena> inArena = new HashMap<>();
	
	@EventHandler
	public void onMove(PlayerMoveEvent e) {
		Player p = e.getPlayer();
		arenas = c.getArenaSaver().getArenas();
		for (Arena a : arenas) {
			if (a.getWorld().equals(p.getWorld())) {
				// Height is ignored, and a location of x 10.7, z -3.2 becomes the point (10, -4),
				// since block coordinates round down.
				if (a.getSelection().containsPoint(new Point(p.getLocation().getBlockX(), p.getLocation().getBlockZ()))) {
					if (!(inArena.containsKey(p))) {
						p.sendMessage(ChatColor.GREEN + "You entered Arena: " + a.getName());
						inArena.put(p, a);
					}
				} else {
					// only leave the arena the player is actually recorded in
					if (inArena.containsKey(p) && a.getName().equals(inArena.get(p).getName())) {
						inArena.remove(p);
						p.sendMessage(ChatColor.RED + "You left Arena: " + a.getName());
					}
				}
			} else {
				if (inArena.containsKey(p) && a.getName().equals(inArena.get(p).getName()))
					inArena.remove(p);
			}
		}
	}
	
	/**
	 * A player who leaves the server leaves the record too.
	 */
	@EventHandler
	public void onQuit(PlayerQuitEvent e) {
		inArena.remove(e.getPlayer());
	}
	
}
