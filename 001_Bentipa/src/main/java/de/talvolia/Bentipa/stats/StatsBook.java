/*
 * Builds a written book showing one player's Stats, with that player's name as the author. Its
 * single page comes from the config list "book.book-test": in each line, retrieve fills in the
 * placeholders and turns '&' colour codes into real ones, and get joins the lines with newlines.
 */
package de.talvolia.Bentipa.stats;

import de.talvolia.Bentipa.plugin.Core;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.BookMeta;

public class StatsBook {
	
	private Stats stats;
	
	private Core core;

	public StatsBook(Core core, Stats stats) {
		this.stats = stats;
		this.core=core;
	}
	
	public ItemStack getBook() {

		ItemStack book = new ItemStack(Material.WRITTEN_BOOK);
		
		BookMeta bookMeta = (BookMeta) book.getItemMeta();
		
		bookMeta.setAuthor(ChatColor.GREEN + stats.getOwn().getName());
		bookMeta.setTitle(ChatColor.GOLD + "Stats");
		
		ArrayList<String> pages = new ArrayList<>();

		
		pages.add(get(core.getConfig().getStringList("book.book-test")));
		
		bookMeta.setPages(pages);
		
		book.setItemMeta(bookMeta);
		
		return book;
		
	}

	public String get(List<String> list) {
		String ret = "";
		
		for(String line : list) {
			
			line = retrieve(line);
			
			
			
			ret = ret + line + "\n";
			
		}
		
		return ret;
	}
	
	public String retrieve(String old) {
		old = old.replace("%gwon", stats.getGamesWon()+"");
		old = old.replace("%glost", stats.getGamesLost()+"");
		old = old.replace("%exp", stats.getExperience()+"");
		old = old.replace("%lvl", stats.getLevel()+"");
		// %divp must be replaced before %div, because %div is its prefix; in the other order,
		// "%divp" would become the division number followed by "p".
		old = old.replace("%divp", stats.getDPoints()+"");
		old = old.replace("%div", stats.getDivision()+"");
		// Points left to the next step use the same limits as Stats: level 2 with 150 experience
		// gives 3*200-150 = 450, and division 0 with 100 dpoints gives 1*600-100 = 500.
		old = old.replace("%remexp", ""+((stats.getLevel()+1)*200-stats.getExperience()));
		old = old.replace("%remdp", ""+((stats.getDivision()+1)*600-stats.getDPoints()));
		old = ChatColor.translateAlternateColorCodes('&', old);
		
		
		return old;
	}

}
