/*
 * Reads the connection settings from the plugin config and opens one JDBC connection in the
 * constructor, which is kept for all later calls; if that fails, the stack trace is kept in
 * laststack and connected stays false. Stats rows are keyed by the player's UUID text: saveStats
 * asks isSaved first and then chooses INSERT or UPDATE, while getStats gives null for a player
 * without a row. createTable runs only through execute with the argument "init". Every helper
 * stores its statement in the shared SQL_STATEMENT field, so after a query the caller closes that
 * field once the result is read.
 */
package de.talvolia.Bentipa.plugin;

import de.talvolia.Bentipa.stats.Stats;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import org.bukkit.entity.Player;

public class MySQL {
	
	
	  String SQL_URL = "jdbc:mysql://";
	  String SQL_USER = "user";
	  String SQL_PASS = "pass"; 
	  String SQL_DATABASE= "data";
	  String SQL_TABLE = "matchmaking";
	
	  Connection SQL_CONNECTION= null;
	  Statement SQL_STATEMENT = null;
	
	  public int maxResults; 
	
	  private Core core;
	  
	  public StackTraceElement[] laststack;
	  
	  public boolean connected = false;
	  
	  public MySQL(Core core) {
		  
		  this.core = core;
		  
		// The values from the config replace the defaults above, so a key the config lacks can
		// leave a field null; createTable checks SQL_TABLE for that.
		SQL_URL = core.getConfig().getString("SQL_URL");
		SQL_USER=core.getConfig().getString("SQL_USER");
		SQL_PASS=core.getConfig().getString("SQL_PASS");
		SQL_TABLE=core.getConfig().getString("SQL_TABLE");
		SQL_DATABASE=core.getConfig().getString("SQL_DATABASE");
		
		core.getLogger().info("[SQL] Trying to connect to: "+SQL_URL);
		
		core.getLogger().info("[SQL] With user: "+SQL_USER);
		core.getLogger().info("[SQL] With pass: ****");
		
			try {
				// A missing driver class is only printed here; the connection attempt below still
				// runs, and any failure there is caught.
				Class.forName ("com.mysql.jdbc.Driver");
			} catch (ClassNotFoundException e) {
				e.printStackTrace();

			}
			 try {
				  String con = "jdbc:mysql://"+SQL_URL+"/"+SQL_DATABASE+"?user="+SQL_USER+"&password="+SQL_PASS;
				  
				  
				  SQL_CONNECTION = DriverManager.getConnection(con);				  
				  SQL_STATEMENT = SQL_CONNECTION.createStatement();
				  SQL_STATEMENT.executeUpdate("USE " + SQL_DATABASE);
				  SQL_STATEMENT.close();
				  // Set only after the connection, the USE statement and the close have all
				  // succeeded; any exception returns early with connected still false.
				  connected =true;
			 } catch ( Exception e ) {
				e.printStackTrace();
  				core.getLogger().severe("[SQL] Could not connect to MySQL-Database. Type 'strace' to view the stacktrace.");
				// Core's strace command prints this array.
				this.laststack = e.getStackTrace();
				return;
			}
		
		core.getLogger().info("[SQL] Connection etablished!");
		
		
	}

	public boolean connected() {
		return connected;
	}	
	
	private void executeSQLUpdate(String sql) throws SQLException {		
			SQL_STATEMENT = SQL_CONNECTION.createStatement();
			SQL_STATEMENT.executeUpdate(sql);
			SQL_STATEMENT.close();
	}
	/**
	 * The statement stays open because closing it would also close the returned ResultSet; the
	 * caller must close SQL_STATEMENT after reading.
	 */
	private ResultSet executeSQLQuery(String sql) throws SQLException {
		
			SQL_STATEMENT = SQL_CONNECTION.createStatement();
			ResultSet ret = SQL_STATEMENT.executeQuery(sql);
			
			return ret;
	}
	
	
		/**
		 * Only a first argument of "init" does anything; with no arguments or any other word, the
		 * call does nothing.
		 */
		public void execute(String[] args) {
			if(args.length>=1 && args[0].equals("init")) {
				this.init();
			}
		}
	

	public void init() {
		this.createTable();
	}

	public void createTable() {
		if (SQL_TABLE!=null)
			  {
			   try 
			   {
			    if (!tableExists(SQL_TABLE))
			    {
			     // Closes the statement that tableExists left open, before executeSQLUpdate
			     // replaces the field.
			     if (!SQL_STATEMENT.isClosed()) SQL_STATEMENT.close();
			      
			      // table
			     core.getLogger().info("[SQL] Creating table["+SQL_TABLE+"]");
			     // INSERT in saveStats gives its values by position, so they must keep this column
			     // order: uuid, gameswon, gameslost, experience, division, level, dpoints.
			     String sql = "CREATE TABLE "+SQL_TABLE+" (" +
			    		 		"player_uuid VARCHAR(255) not NULL," +
			                    " gameswon INTEGER not NULL," +
			                    " gameslost INTEGER not NULL," +
			                    " experience INTEGER not NULL," +
			                    " division INTEGER," +
			                    " level INTEGER not NULL," +
			                    " dpoints INTEGER" +
			                    ")";
			     executeSQLUpdate(sql);
			    }
			    else
			    {
			     SQL_STATEMENT.close();
			     core.getLogger().info("[SQL] Table found: "+SQL_TABLE+"!");
			    }
			     
			   }
			   catch (SQLException e)
			   {
			    e.printStackTrace();
			   }
	
			  }
	}
	
	public void saveStats(Stats stats) {
		// One lookup query runs first: an existing row is updated in place; otherwise a new row is
		// inserted.
		if(!this.isSaved(stats.getOwn())) {
		  try {
			executeSQLUpdate("INSERT INTO "+SQL_TABLE+" "
						+ "values(" +
						 "'"+stats.getOwn().getUniqueId()+"', "
						+ "'"+stats.getGamesWon()+"', "
						+ "'"+stats.getGamesLost()+"', "
						+ "'"+stats.getExperience()+"', "
						+ "'"+stats.getDivision()+"', "
						+ "'"+stats.getLevel()+"', "
						+ "'"+stats.getDPoints()+"'"
					+ ")");
		} catch (SQLException e) {
			e.printStackTrace();
		}
		}
		else {
			try {
				// Every column is rewritten, the uuid to its own value, on the row matched by that
				// uuid.
				executeSQLUpdate("UPDATE "+SQL_TABLE+" "+
			"SET "
			+ "player_uuid='"+stats.getOwn().getUniqueId()+"', "
			+ "gameswon='"+stats.getGamesWon()+"', "
			+ "gameslost='"+stats.getGamesLost()+"', "
			+ "experience='"+stats.getExperience()+"', "
			+ "division='"+stats.getDivision()+"', "
			+ "level='"+stats.getLevel()+"', "
			+ "dpoints='"+stats.getDPoints()+"'"
							+ " WHERE player_uuid='"+stats.getOwn().getUniqueId()+"'");
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}

	}
	
	/**
	 * Returns null when isSaved finds no row. When a row is seen but the second query fails or
	 * finds nothing, the Stats keeps its zero values.
	 */
	public Stats getStats(Player p) {
		
		
		Stats ret = new Stats(p);
		
		
		
		if(this.isSaved(p)) {
		
			try {
			ResultSet rs = this.executeSQLQuery("SELECT * FROM "+SQL_TABLE+" WHERE player_uuid='"+p.getUniqueId()+"'");
			
			if(rs.next()) {
			// Division is set before dpoints and level before experience, because setDPoints and
			// setExperience compare against the current division and level.
			ret.setDivision(rs.getInt("division"));
			ret.setDPoints(rs.getInt("dpoints"));
			ret.setLevel(rs.getInt("level"));
			ret.setExperience(rs.getInt("experience"));
			ret.setGamesLost(rs.getInt("gameslost"));
			ret.setGamesWon(rs.getInt("gameswon"));
			}
			
			SQL_STATEMENT.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return ret;
		
		}
		else 
		{
		return null;
		}

		
	}
	
	/**
	 * An SQLException also gives false, so while the database fails, saveStats chooses INSERT.
	 */
	public boolean isSaved(Player p) {
		String sql = "SELECT * FROM "+SQL_TABLE+" WHERE player_uuid='"+p.getUniqueId()+"'";
		try {
			ResultSet rs = this.executeSQLQuery(sql);
			
			if (rs.next())
			  {
				rs.close();
				SQL_STATEMENT.close();
				  return true;
				  
			  }else {
				SQL_STATEMENT.close();
			return false;
			  }
		} catch (SQLException e) {
			e.printStackTrace();
		}	
	return false;
	}
	
/**
 * Looks for the table name in information_schema within the current database (DATABASE()); the
 * statement stays open for createTable to close.
 */
private boolean tableExists(String table) throws SQLException {
		
		
		String sql = " SELECT *  FROM information_schema.TABLES  WHERE table_name = '"+table+"' AND table_schema = DATABASE(); ";
 
		ResultSet rs = executeSQLQuery(sql);
		if(rs==null)return false;
		return rs.next();
	}
 
}
