/*
 * Keeps the known arenas in memory and moves them to and from the arenas YAML file that Core
 * names. saveToConfig writes each arena under Arenas.<name> as x1, z1, x2, z2 and world, plus an
 * Arenalist of names. loadFromConfig reads that list back and rebuilds each Arena from those keys.
 * saveArena changes only memory, while deleteArena writes the file at once.
 */
package de.talvolia.Bentipa.arena;

import de.talvolia.Bentipa.plugin.Core;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.configuration.file.YamlConfiguration;

public class ArenaSaver {
	private Core c;
	private ArrayList<Arena> arenas = new ArrayList<Arena>();
	public ArenaSaver(Core c)
	{
		this.c = c;
	}
	public void saveArena(Arena a)
	{
		// Arena has no equals of its own, so this matches only the same instance. Re-saving it
		// moves it to the end, while a different Arena with the same name is added alongside it.
		if(arenas.contains(a))
			arenas.remove(a);
		arenas.add(a);
	}
	public boolean deleteArena(String name)
	{
		if(exists(name))
		{
			YamlConfiguration conf = YamlConfiguration.loadConfiguration(c.getArenasFile());
			conf.set("Arenas." + name, null); //Remove the arena's section
			try {
				conf.save(c.getArenasFile());
			} catch (IOException e) {
				e.printStackTrace();
				return false;
			}
			// Memory changes only after the file was saved, so a failed write leaves the arena
			// listed.
			arenas.remove(getArena(name));
			return true;
		}
		return false;
	}
	public boolean exists(String name)
	{
		return getArena(name)!=null;
	}
	public Arena getArena(String name)
	{
		for(Arena a : getArenas())
		{
			System.out.println("Check!: " + a.getName() + " -> " + name);
			// Names match case-sensitively, and the first match in list order wins.
			if(a.getName().equals(name))
				return a;
		}
		return null;
	}
	public ArrayList<Arena> getArenas()
	{
		return arenas;
	}
	public void saveToConfig(YamlConfiguration conf)
	{
		ArrayList<String> anames = new ArrayList<String>();
		for(Arena a : this.arenas)
		{
			// Keeps Arenalist free of repeated names even if two arenas share one; the later
			// arena's keys overwrite the earlier one's.
			if(!anames.contains(a.getName()))
				anames.add(a.getName());
			System.out.println(a.getName() + " saved points with coords: " + a.getSelection().getPos1().x + "|"
					+a.getSelection().getPos1().y + " " + a.getSelection().getPos2().x + "|"
					+ a.getSelection().getPos2().y);
			conf.set("Arenas." + a.getName() + ".x1",a.getSelection().getPos1().x);
			conf.set("Arenas." + a.getName() + ".z1",a.getSelection().getPos1().y);
			conf.set("Arenas." + a.getName() + ".x2",a.getSelection().getPos2().x);
			conf.set("Arenas." + a.getName() + ".z2",a.getSelection().getPos2().y);
			conf.set("Arenas." + a.getName() + ".world",a.getWorld().getName());
		}
		conf.set("Arenalist", anames);
		try {
			conf.save(c.getArenasFile());
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	public void loadFromConfig(YamlConfiguration conf)
	{
		List<String> anames = conf.getStringList("Arenalist");
		for(String n : anames)
		{
			int x1 = conf.getInt("Arenas." + n + ".x1");
			int z1 = conf.getInt("Arenas." + n + ".z1");
			int x2 = conf.getInt("Arenas." + n + ".x2");
			int z2 = conf.getInt("Arenas." + n + ".z2");
			
			World w = Bukkit.getWorld(conf.getString("Arenas." + n + ".world"));
			
			// The Y of 60 has no effect, because Arena keeps only the X and Z of each corner.
			this.arenas.add(new Arena(n,
					new Location(w,x1,60,z1),
					new Location(w,x2,60,z2)));
		}
	}
}
