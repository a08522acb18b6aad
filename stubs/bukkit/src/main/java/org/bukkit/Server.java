// Stand-in for a Minecraft server running Bukkit plug-ins. It does the host's part: it loads plug-in jars
// (or classes folders) in the order given, enables them, and then plays players, commands, events and
// ticks from its console, one line at a time, until "stop" or the end of input.
//   java -jar bukkit-stub.jar PLUGIN.jar...   (a plug-in may name several paths, joined by the path separator)
// The folder it runs in is the server folder: plug-in data goes to plugins/<name>/.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.inventory.FurnaceBurnEvent;
import org.bukkit.event.inventory.FurnaceSmeltEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.java.PluginClassLoader;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {
	private final World world = new World("world", 64);
	private final Map<String, Player> players = new LinkedHashMap<>();
	private final Map<String, Player> online = new LinkedHashMap<>();
	private final List<JavaPlugin> plugins = new ArrayList<>();
	private final List<PluginClassLoader> loaders = new ArrayList<>();
	private final Map<String, PluginCommand> commands = new HashMap<>();
	private final Map<String, String> permissions = new HashMap<>();
	private final PluginManager pluginManager = new PluginManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final Logger logger = Logger.getLogger("");
	private final CommandSender console = new CommandSender() {
		@Override
		public void sendMessage(String message) {
			System.out.println(ChatColor.stripColor(message));
		}

		@Override
		public String getName() {
			return "CONSOLE";
		}
	};

	public Server() {
		Bukkit.setServer(this);
		for (Handler h : logger.getHandlers()) {
			logger.removeHandler(h);
		}
		logger.addHandler(new Handler() {
			@Override
			public void publish(LogRecord r) {
				String name = r.getLoggerName() == null || r.getLoggerName().isEmpty() ? "" : "[" + r.getLoggerName() + "] ";
				System.out.println("[" + r.getLevel() + "] " + name + ChatColor.stripColor(r.getMessage()));
				if (r.getThrown() != null) {
					r.getThrown().printStackTrace(System.out);
				}
			}

			@Override
			public void flush() {
			}

			@Override
			public void close() {
			}
		});
	}

	/** Loads one plug-in from its jar or classes folders (joined by the path separator). */
	public JavaPlugin load(String path) throws Exception {
		List<URL> urls = new ArrayList<>();
		for (String part : path.split(File.pathSeparator)) {
			urls.add(new File(part).toURI().toURL());
		}
		PluginClassLoader loader = new PluginClassLoader(urls.toArray(new URL[0]), loaders);
		loaders.add(loader);
		JavaPlugin plugin = (JavaPlugin) Class.forName(loader.getDescription().getMain(), true, loader).newInstance();
		plugins.add(plugin);
		pluginManager.addPlugin(plugin);
		for (Map.Entry<String, String> c : plugin.getDescription().getCommands().entrySet()) {
			commands.putIfAbsent(c.getKey().toLowerCase(), new PluginCommand(c.getKey(), plugin, c.getValue()));
		}
		permissions.putAll(plugin.getDescription().getPermissions());
		return plugin;
	}

	/** Enables a plug-in; one whose onEnable throws is logged and disabled. */
	public void enable(JavaPlugin plugin) {
		System.out.println("Enabling " + plugin.getName() + " v" + plugin.getDescription().getVersion());
		plugin.setEnabled(true);
		try {
			plugin.onEnable();
		} catch (Throwable e) {
			logger.log(Level.SEVERE, "Error occurred while enabling " + plugin.getName(), e);
			disable(plugin);
		}
	}

	public void disable(JavaPlugin plugin) {
		if (!plugin.isEnabled()) {
			return;
		}
		System.out.println("Disabling " + plugin.getName());
		plugin.setEnabled(false);
		scheduler.cancelTasks(plugin);
		try {
			plugin.onDisable();
		} catch (Throwable e) {
			logger.log(Level.SEVERE, "Error occurred while disabling " + plugin.getName(), e);
		}
	}

	public void stop() {
		for (int i = plugins.size() - 1; i >= 0; i--) {
			disable(plugins.get(i));
		}
	}

	/** What a permission's plugin.yml default gives a player; undeclared ones are for ops. */
	public boolean permissionDefault(String permission, boolean op) {
		// Only true, op and not op are read here; Bukkit also accepts other spellings such as
		// isop, notop and !op.
		String def = String.valueOf(permissions.getOrDefault(permission, "op")).toLowerCase();
		return def.equals("true") || (def.equals("op") && op) || (def.equals("not op") && !op);
	}

	public Player join(String name) {
		Player player = players.get(name.toLowerCase());
		if (player == null) {
			player = new Player(this, name, world.getSpawnLocation());
			players.put(name.toLowerCase(), player);
		}
		online.put(name.toLowerCase(), player);
		pluginManager.callEvent(new PlayerJoinEvent(player));
		return player;
	}

	/** Runs a command line (without its slash) for a player or the console. */
	public boolean dispatchCommand(CommandSender sender, String line) {
		String[] words = line.trim().split(" +");
		PluginCommand command = commands.get(words[0].toLowerCase());
		if (command == null) {
			sender.sendMessage("Unknown command. Type \"/help\" for help.");
			return false;
		}
		return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
	}

	public PluginCommand getPluginCommand(String name) {
		return commands.get(name.toLowerCase());
	}

	/**
	 * Unlike Bukkit, which falls back to the closest online name starting with the text, this stub
	 * matches only the whole name, ignoring case.
	 */
	public Player getPlayer(String name) {
		return online.get(name.toLowerCase());
	}

	public OfflinePlayer[] getOfflinePlayers() {
		return players.values().toArray(new OfflinePlayer[0]);
	}

	public World getWorld(String name) {
		return world.getName().equals(name) ? world : null;
	}

	public CommandSender getConsoleSender() {
		return console;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public Logger getLogger() {
		return logger;
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server();
		for (String path : args) {
			server.load(path);
		}
		// Plug-ins are enabled in load order; Bukkit instead orders them by their plugin.yml
		// depend and softdepend entries.
		for (JavaPlugin plugin : server.plugins) {
			server.enable(plugin);
		}
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null && !line.trim().equals("stop");) {
			if (!line.trim().isEmpty()) {
				System.out.println("> " + line.trim());
				server.console(line.trim().split(" +"));
			}
		}
		server.stop();
		System.exit(0);
	}

	/** One console line, as PROJECT.md's table gives them. */
	private void console(String[] w) {
		try {
			String verb = w[0];
			if (verb.startsWith("@")) {
				Player player = online(verb.substring(1));
				dispatchCommand(player, String.join(" ", Arrays.copyOfRange(w, 1, w.length)));
			} else if (verb.equals("join")) {
				join(w[1]);
			} else if (verb.equals("quit")) {
				Player player = online(w[1]);
				pluginManager.callEvent(new PlayerQuitEvent(player));
				online.remove(w[1].toLowerCase());
			} else if (verb.equals("op")) {
				online(w[1]).setOp(true);
			} else if (verb.equals("move")) {
				Player player = online(w[1]);
				player.setLocation(new Location(player.getWorld(), Double.parseDouble(w[2]), Double.parseDouble(w[3]),
						Double.parseDouble(w[4])));
				pluginManager.callEvent(new PlayerMoveEvent(player));
			} else if (verb.equals("hit")) {
				EntityDamageByEntityEvent hit = call(new EntityDamageByEntityEvent(online(w[1]), online(w[2])));
				System.out.println(w[1] + " hits " + w[2] + ": " + (hit.isCancelled() ? "cancelled" : "not cancelled"));
			} else if (verb.equals("die")) {
				Player player = online(w[1]);
				pluginManager.callEvent(new EntityDeathEvent(player));
				PlayerRespawnEvent respawn = call(new PlayerRespawnEvent(player, world.getSpawnLocation()));
				player.setLocation(respawn.getRespawnLocation());
				player.sendMessage("respawns at " + respawn.getRespawnLocation());
			} else if (verb.equals("smelt")) {
				FurnaceSmeltEvent smelt = call(new FurnaceSmeltEvent(new ItemStack(material(w[1])), new ItemStack(material(w[2]))));
				System.out.println("furnace gives " + smelt.getResult());
			} else if (verb.equals("burn")) {
				FurnaceBurnEvent burn = call(new FurnaceBurnEvent(new ItemStack(material(w[1])), Integer.parseInt(w[2])));
				System.out.println(w[1].toUpperCase() + " burns " + burn.getBurnTime() + " ticks");
			} else if (verb.equals("tick")) {
				for (int i = w.length > 1 ? Integer.parseInt(w[1]) : 1; i > 0; i--) {
					scheduler.tick();
				}
			} else {
				dispatchCommand(console, String.join(" ", w));
			}
		} catch (IllegalArgumentException | IndexOutOfBoundsException e) {
			System.out.println(e.getMessage() == null ? "Incomplete line" : e.getMessage());
		}
	}

	private <T extends Event> T call(T event) {
		pluginManager.callEvent(event);
		return event;
	}

	private Player online(String name) {
		Player player = getPlayer(name);
		if (player == null) {
			throw new IllegalArgumentException("Unknown player " + name);
		}
		return player;
	}

	private static Material material(String name) {
		try {
			return Material.valueOf(name.toUpperCase());
		} catch (IllegalArgumentException e) {
			throw new IllegalArgumentException("Unknown material " + name);
		}
	}
}
