// Stand-in for Bukkit's JavaPlugin: a plug-in's main class. Its name, description and data folder
// (plugins/<name>/) come from the class loader that loaded it, so they are set before the subclass's
// fields initialise.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginLoader;

public abstract class JavaPlugin implements Plugin, CommandExecutor {
	private final PluginClassLoader loader = (PluginClassLoader) getClass().getClassLoader();
	private final Logger logger = Logger.getLogger(getName());
	private final PluginLoader pluginLoader = new PluginLoader();
	private boolean enabled;
	private FileConfiguration config;

	public void onEnable() {
	}

	public void onDisable() {
	}

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}

	@Override
	public final String getName() {
		return loader.description.getName();
	}

	@Override
	public final PluginDescriptionFile getDescription() {
		return loader.description;
	}

	@Override
	public final boolean isEnabled() {
		return enabled;
	}

	/** Used by the server alone, which calls onEnable and onDisable around it. */
	public final void setEnabled(boolean enabled) {
		// Bukkit's protected setEnabled also calls onEnable or onDisable when the state changes;
		// this one only sets the flag.
		this.enabled = enabled;
	}

	@Override
	public PluginLoader getPluginLoader() {
		return pluginLoader;
	}

	public Server getServer() {
		return Bukkit.getServer();
	}

	public Logger getLogger() {
		return logger;
	}

	public File getDataFolder() {
		return new File("plugins", getName());
	}

	public PluginCommand getCommand(String name) {
		// Bukkit lower-cases the name and also tries "<plugin>:<name>"; this stub looks up the
		// name exactly as given.
		PluginCommand command = getServer().getPluginCommand(name);
		return command != null && command.getPlugin() == this ? command : null;
	}

	/** plugins/<name>/config.yml, with the jar's config.yml as its defaults. */
	public FileConfiguration getConfig() {
		if (config == null) {
			config = YamlConfiguration.loadConfiguration(new File(getDataFolder(), "config.yml"));
			try {
				String defaults = loader.read("config.yml");
				if (defaults != null) {
					FileConfiguration conf = new FileConfiguration();
					conf.loadFromString(defaults);
					config.setDefaults(conf);
				}
			} catch (IOException e) {
				logger.log(Level.SEVERE, "Cannot read the default config.yml", e);
			}
		}
		return config;
	}

	public void saveConfig() {
		try {
			getConfig().save(new File(getDataFolder(), "config.yml"));
		} catch (IOException e) {
			logger.log(Level.SEVERE, "Could not save config.yml", e);
		}
	}
}
