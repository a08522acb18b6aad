package de.talvolia.Bentipa.plugin;

import de.talvolia.Bentipa.arena.ArenaSaver;
import de.talvolia.Bentipa.commands.Command_MM;
import de.talvolia.Bentipa.listeners.DamageListener;
import de.talvolia.Bentipa.listeners.DeathListener;
import de.talvolia.Bentipa.listeners.JoinQuitListener;
import de.talvolia.Bentipa.listeners.MoveListener;
import de.talvolia.Bentipa.matchmaking.MatchManager;
import de.talvolia.Bentipa.stats.StatsManager;
import de.talvolia.Bentipa.stats.StatsSaver;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Main class of the plugin
 */
public class Core extends JavaPlugin {
	
	/**
	 * The ArenaSaver object
	 */
	private ArenaSaver arenaSaver;
	/**
	 * The StatsSaver object
	 */
	private StatsSaver statsSaver;
	/**
	 * The StatsManager object
	 */
	private StatsManager statsManager;
	/**
	 *  Prefix for info messages in console
	 */
	public String PREF_INFO = ChatColor.WHITE + "[" + ChatColor.GREEN + "MatchMaking" + ChatColor.WHITE + "] ";
	/**
	 * Prefix for error messages in console
	 * */
	public String PREF_ERROR = ChatColor.WHITE + "[" + ChatColor.RED + "MatchMaking" + ChatColor.WHITE + "] ";
	/**
	 * File that saves stats
	 */
	
	private File statssaving = new File("plugins/" + this.getName() + "/stats.yml");
	/**
	 * File that saves Arenas
	 */
	private File arenasaving = new File("plugins/" + this.getName() + "/arenas.yml");
	/**
	 * The spawn location
	 */
	public Location spawnloc;
	
	private MatchManager matchManager;

	private MySQL mySQL;

	public int PLAYERS_PER_ARENA = 10;
	
//  Functions
	/**
	 * Method to convert a String into a location
	 * @param loc The String
	 * @return Location The Location instance
	 */
	public Location getLocation(String loc){
		// Expects "world,x,y,z", for example "world,10,64,-5". Coordinates must be whole numbers
		// because Integer.valueOf rejects "10.5". Bukkit.getWorld returns null for a world that is
		// not loaded.
		String[] parts = loc.split(",");
		World world = Bukkit.getWorld(parts[0]);
		int x = Integer.valueOf(parts[1]);
		int y = Integer.valueOf(parts[2]);
		int z = Integer.valueOf(parts[3]);
		return new Location(world, x, y, z);
	}
	/**
	 * Method that sends a message to the console
	 * @param msg The message
	 */
    public void sendColoredMessage(String msg) {
        this.getServer().getConsoleSender().sendMessage(msg);
    }
    /**
     * Method that is called on server start
     */
     @Override
    public void onEnable() {
		
    	
    	 // load Config
    	loadConfig();
        sendColoredMessage(PREF_INFO + "Config loaded !");
        mySQL = new MySQL(this);
        // register Events
        getServer().getPluginManager().registerEvents(new PlayerListener(this), this);
        getServer().getPluginManager().registerEvents(new JoinQuitListener(this), this);
        getServer().getPluginManager().registerEvents(new DamageListener(this), this);
        getServer().getPluginManager().registerEvents(new DeathListener(this), this);
        getServer().getPluginManager().registerEvents(new MoveListener(this), this);
        sendColoredMessage(PREF_INFO + "Events registered !");
        // register Commands
        getCommand("mm").setExecutor(new Command_MM(this));
        sendColoredMessage(PREF_INFO + "Commands registered !");
        
        // This is read after loadConfig, so keys copied from the bundled defaults are already
        // present.
        PLAYERS_PER_ARENA = getConfig().getInt("game.players-per-arena");
        
    	    arenaSaver = new ArenaSaver(this);
    	    
    	    // The file is created empty on first start. A failed create is only printed, and
    	    // loading goes on.
    	    if(!arenasaving.exists()) {
    	    	try {
					arenasaving.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
    	    }
    	    
    	    // Arenas are loaded here, before MatchManager is built and its task launched.
    	    YamlConfiguration conf = YamlConfiguration.loadConfiguration(arenasaving);
    	    arenaSaver.loadFromConfig(conf);
        sendColoredMessage(PREF_INFO + "ArenaSaver initialized!");
        
        String spawnString = getConfig().getString("game.spawn");
        
        // spawnloc stays null when "game.spawn" is unset, so users of it must allow for null.
        if (spawnString != null) {
        		spawnloc = getLocation(spawnString);
        }
        
        statsSaver = new StatsSaver(this);
        
        if(!statssaving.exists()) {
    	    	try {
					statssaving.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
    	    }
        
        // StatsSaver has no conf until this call. Anything that reads or writes stats must run
        // after it, which is why StatsManager and MatchManager are built below.
        statsSaver.setConf(YamlConfiguration.loadConfiguration(statssaving));
        
        sendColoredMessage(PREF_INFO + "StatsSaver initialized!");
        
        statsManager = new StatsManager(this);
        matchManager = new MatchManager(this);
        // The task starts last, once arenas, spawn and stats are all in place.
        matchManager.launchTask();
        
        sendColoredMessage(PREF_INFO + "StatsManager initialized!");
        
        sendColoredMessage(PREF_INFO + ChatColor.GREEN + "Plugin enabled !");
		
    }
    /**
     * Method that is called if server closes or plugin gets disabled
     */
    @Override
    public void onDisable() {
    	// Only arenas are written here. Stats need no save on disable because StatsSaver writes
    	// stats.yml on every change. arenaSaver is set in onEnable, so this relies on onEnable
    	// having run.
    	arenaSaver.saveToConfig(YamlConfiguration.loadConfiguration(arenasaving));
        sendColoredMessage(PREF_INFO + "Plugin disabled!");
    }
    /**
     * Handles the console commands "sql" (passed on to MySQL.execute) and "strace" (the stack trace
     * MySQL kept from a failed connection).
     */
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
    	if (cmd.getName().equalsIgnoreCase("sql")) {
    		mySQL.execute(args);
    		return true;
    	}
    	if (cmd.getName().equalsIgnoreCase("strace")) {
    		if (mySQL.laststack == null) {
    			sender.sendMessage(PREF_INFO + "No failed connection.");
    		} else {
    			for (StackTraceElement element : mySQL.laststack) {
    				sender.sendMessage("    at " + element);
    			}
    		}
    		return true;
    	}
    	return false;
    }
    
    /**
     * This is the arenas.yml file.
     */
    public File getArenasFile() {
    	return arenasaving;
    }
    /**
     * This is the stats.yml file that StatsSaver writes to on every change.
     */
    public File getStatsFile() {
    	return statssaving;
    }
    /**
     * Method that copies the config
     */
    public void loadConfig() {
        // Bundled default values fill in keys missing from config.yml, and saveConfig writes the
        // result to disk.
        this.getConfig().options().copyDefaults(true);
        this.saveConfig();
    }
 
    /**
     * Getter for arenaSaver  
     *@return ArenaSaver the ArenaSaver object
     */
    public ArenaSaver getArenaSaver() {
    	return this.arenaSaver;
    }
    /**
     * Getter for statsSaver  
     *@return StatsSaver the Statssaver object
     */
    public StatsSaver getStatsSaver() {
    	return this.statsSaver;
    }
    /**
     * Getter for statsManager  
     *@return StatsManager the StatsManager object
     */
    public StatsManager getStatsManager() {
    	return this.statsManager;
    }
    /**
     * Getter for matchManager  
     *@return MatchManager the MatchMakingManager object
     */
    public MatchManager getMatchManager() {
    	return this.matchManager;
    }
    /**
     * Getter for mySQL
     *@return MySQL the MySQL object
     */
    public MySQL getMySQL() {
    	return this.mySQL;
    }

}
