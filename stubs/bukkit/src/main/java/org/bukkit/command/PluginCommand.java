// Stand-in for Bukkit's PluginCommand: a plugin.yml command, run by its executor or else by its plug-in.
package org.bukkit.command;

import java.util.logging.Level;

import org.bukkit.plugin.java.JavaPlugin;

public class PluginCommand extends Command {
	private final JavaPlugin plugin;
	private final String usage;
	private CommandExecutor executor;

	public PluginCommand(String name, JavaPlugin plugin, String usage) {
		super(name);
		this.plugin = plugin;
		this.usage = usage == null ? "/<command>" : usage;
	}

	public JavaPlugin getPlugin() {
		return plugin;
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	public boolean execute(CommandSender sender, String label, String[] args) {
		// Bukkit checks the command's permission first and throws a CommandException for a
		// disabled plug-in; this stub does neither and only messages the sender.
		if (!plugin.isEnabled()) {
			sender.sendMessage("Cannot execute command '" + label + "' in plugin " + plugin.getName()
					+ " - plugin is disabled.");
			return false;
		}
		try {
			boolean done = (executor != null ? executor : plugin).onCommand(sender, this, label, args);
			if (!done) {
				sender.sendMessage(usage.replace("<command>", label));
			}
			return done;
		} catch (Throwable e) {
			sender.sendMessage("An internal error occurred while attempting to perform this command");
			plugin.getLogger().log(Level.SEVERE, "Unhandled exception executing command '" + label + "'", e);
			return false;
		}
	}
}
