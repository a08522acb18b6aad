/*
 * Handles /bcjoin <pattern> from players by asking the BungeeCloud API to connect them to a server
 * matching the pattern, and tells them in chat when none is available.
 */
package de.talvolia.Bentipa.plugin.commands;

import de.talvolia.Bentipa.plugin.BCCACore;
import de.talvolia.Bentipa.plugin.MessageProvider;
import de.talvolia.Bentipa.bungeecloud.exceptions.NoServerAvailiableException;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class BCJOINCommand implements CommandExecutor {
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// Console senders and calls without an argument are ignored silently; returning true on
		// every path keeps Bukkit from printing the usage text.
		if(cmd.getName().equals("bcjoin") && args.length > 0 && sender instanceof Player) {
			Player p = (Player)sender;
			String patternToJoin = args[0];
			try {
				// getBungeecloudapi hooks again here if BungeeCloud had no API at enable time.
				BCCACore.getInstance().getHook().getBungeecloudapi().connect(p, patternToJoin);
			} catch (NoServerAvailiableException e) {
				p.sendMessage(MessageProvider.getMessage("prefix") + ChatColor.RED + "No server available for " + patternToJoin);
			}
		}
		return true;
	}
	
}
