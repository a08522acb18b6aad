package de.talvolia.Bentipa.itemfuel;

import java.io.IOException;
import java.util.logging.Level;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Main class of the plugin: burn times come from burntimes.yml and smelt multipliers from smelting.yml.
 */
public class ItemFuelCore extends JavaPlugin {
	
	SmeltSaveManager ssm;
	BurnSaveManager bsm;
	
	@Override
	public void onEnable() {
		ssm = new SmeltSaveManager(this);
		bsm = new BurnSaveManager(this);
		getDataFolder().mkdirs();
		try {
			ssm.createFile();
			bsm.createFile();
		} catch (IOException e) {
			getLogger().log(Level.SEVERE, "Could not create the data files!", e);
		}
		ssm.load();
		bsm.load();
		getServer().getPluginManager().registerEvents(new PlayerListener(this), this);
	}
	
	@Override
	public void onDisable() {
		ssm.save();
		bsm.save();
	}
}
