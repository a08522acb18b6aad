/*
 * Stores smelting output multipliers per material in smelting.yml in the plugin folder, keyed by
 * Material name. createFile seeds a default IRON_ORE entry of 2, load replaces the in-memory
 * config from disk, and getMultiplier reads values, giving 0 for materials with no entry.
 */
package de.talvolia.Bentipa.itemfuel;

import java.io.File;
import java.io.IOException;
import java.util.logging.Level;

import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;

public class SmeltSaveManager {
	
	private ItemFuelCore core;
	private YamlConfiguration config;
	private File savefile;
	
	public SmeltSaveManager (ItemFuelCore c) {
		this.core = c;
		this.config = new YamlConfiguration();
		this.savefile = new File("plugins/"+c.getName()+"/smelting.yml");
	}
	
	/**
	 * Acts only when the file is absent. setMultiplier saves the whole config, so the default
	 * entry must follow createNewFile.
	 */
	public boolean createFile() throws IOException {
		if (!this.savefile.exists()) {
			this.core.getLogger().log(Level.FINE, "smelting.yml created!");
			boolean ret = this.savefile.createNewFile();
			this.setMultiplier(Material.IRON_ORE, 2);
			return ret;
		} else {
			return false;
		}
	}
	
	public boolean load(){
		// A missing file leaves the current config untouched and returns false.
		if (!this.savefile.exists()) {return false;}
		this.config = YamlConfiguration.loadConfiguration(this.savefile);
		this.core.getLogger().log(Level.FINE, "smelting.yml loaded!");
		return true;
	}
	
	public boolean save() {
		// Never creates the file: returns false when it is absent, and logs I/O errors as SEVERE.
		if (!this.savefile.exists()) {return false;}
		try {
			this.config.save(this.savefile);
			this.core.getLogger().log(Level.FINE, "smelting.yml saved!");
			return true;
		} catch (IOException e) {
			this.core.getLogger().log(Level.SEVERE, "Could not save smelting.yml!");
			return false;
		}
	}
	
	public boolean isRegistered(Material m) {
		// Any value stored under the material's name counts as registered.
		return (this.config.getString(m.name())!=null);
	}
	
	public int getMultiplier(Material m) {
		return this.config.getInt(m.name());
	}
	
	/**
	 * Writes the header and the new entry, then saves the full file at once. Failures are only
	 * printed.
	 */
	public void setMultiplier(Material m, int multiplier) {
		this.config.options().header("Syntax: Material-Name: [Transmission]");
		this.config.set(m.name(), multiplier);
			try {
				this.config.save(this.savefile);
			} catch (IOException e) {
				e.printStackTrace();
			}
	}
}
