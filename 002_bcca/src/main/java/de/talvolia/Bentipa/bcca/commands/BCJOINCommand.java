/*
 * Handles /bcjoin <pattern>: for a player who gave at least one argument, asks the BungeeCloud API
 * to connect them to a server matching the first argument. A red, prefixed notice follows when
 * none is available.
 */
package de.talvolia.Bentipa.bcca.commands;

import de.talvolia.Bentipa.bcca.Core;
import de.talvolia.Bentipa.bcca.MessageProvider;
import de.talvolia.Bentipa.bungeecloud.exceptions.NoServerAvailiableException;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class BCJOINCommand implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (cmd.getName().equals("bcjoin") && args.length > 0 && sender instanceof Player) {
			final Player p = (Player) sender;
			final String patternToJoin = args[0];
			try {
				Core.getInstance().getHook().getBungeecloudapi().connect(p, patternToJoin);
			} catch (NoServerAvailiableException ex) {
				p.sendMessage(MessageProvider.getMessage("prefix") + ChatColor.RED + "No server available for " + patternToJoin);
			}
		}
		// Always true, so Bukkit never shows the usage text, even for console senders or a missing
		// argument.
		return true;
	}

}
