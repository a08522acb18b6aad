/*
 * Stores fuel burn times per material in a YAML file in the plugin folder, keyed by Material name.
 * createFile seeds the file with a default WOOD entry, load replaces the in-memory config from
 * disk, and getTime reads values, giving 0 for materials with no entry.
 */
package de.talvolia.Bentipa.itemfuel;

import java.io.File;
import java.io.IOException;
import java.util.logging.Level;

import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;

public class BurnSaveManager {
	
	private ItemFuelCore core;
	private YamlConfiguration config;
	private File savefile;
	
	public BurnSaveManager (ItemFuelCore c) {
		this.core = c;
		this.config = new YamlConfiguration();
		this.savefile = new File("plugins/"+c.getName()+"/burntimes.yml");
	}
	
	/**
	 * Acts only when the file is absent. The default entry comes after createNewFile because
	 * setTime saves the whole config to that file. Returns false if the file already exists.
	 */
	public boolean createFile() throws IOException {
		if (!this.savefile.exists()) {
			this.core.getLogger().log(Level.FINE, "burntimes.yml created!");
			boolean ret = this.savefile.createNewFile();
			this.setTime(Material.WOOD, 300);
			return ret;
		} else {
			return false;
		}
	}
	
	public boolean load(){
		// Without a file, the current in-memory config is kept.
		if (!this.savefile.exists()) {return false;}
		this.config = YamlConfiguration.loadConfiguration(this.savefile);
		this.core.getLogger().log(Level.FINE, "burntimes.yml loaded!");
		return true;
	}
	
	public boolean save() {
		if (!this.savefile.exists()) {return false;}
		try {
			this.config.save(this.savefile);
			this.core.getLogger().log(Level.FINE, "burntimes.yml saved!");
			return true;
		} catch (IOException e) {
			this.core.getLogger().log(Level.SEVERE, "Could not save burntimes.yml!");
			return false;
		}
	}
	
	/**
	 * A material counts as registered when any value is stored under its name.
	 */
	public boolean isRegistered(Material m) {
		return (this.config.getString(m.name())!=null);
	}
	
	public int getTime(Material m) {
		return this.config.getInt(m.name());
	}
	
	/**
	 * Each call saves the whole file at once. An I/O failure is only printed and is not reported
	 * to the caller.
	 */
	public void setTime(Material m, int time) {
		this.config.options().header("Syntax: Material-Name: [Smelt time in milliseconds]");
		this.config.set(m.name(), time);
			try {
				this.config.save(this.savefile);
			} catch (IOException e) {
				e.printStackTrace();
			}
	}
}
