/*
 * Builds a written book titled "Leaderboard" whose single page lists the names in top, in the
 * order given, numbered from 1.
 */
package de.talvolia.Bentipa.stats;

import de.talvolia.Bentipa.plugin.Core;

import java.util.ArrayList;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.BookMeta;

public class LeaderboardBook {
	
	private ArrayList<String> top;
	
	private Core core;

	public LeaderboardBook(Core core, ArrayList<String> top) {
		this.top=top;
		this.core=core;
	}
	
	public ItemStack getBook() {

		ItemStack book = new ItemStack(Material.WRITTEN_BOOK);
		
		BookMeta bookMeta = (BookMeta) book.getItemMeta();
		
		bookMeta.setAuthor(ChatColor.GREEN + "Server");
		bookMeta.setTitle(ChatColor.GOLD + "Leaderboard");
		
		ArrayList<String> pages = new ArrayList<>();

		
		
		pages.add(get(top));
		
		bookMeta.setPages(pages);
		
		book.setItemMeta(bookMeta);
		
		return book;
		
	}

	/**
	 * Each entry gets a gold number prefix and its own line, for example ["A","B"] gives "1. A\n2.
	 * B\n" with a colour code before each number; an empty list gives an empty page.
	 */
	public String get(ArrayList<String> list) {
		String ret = "";
		
		int number = 1;
		
		for(String s : list) {
			ret = ret + ChatColor.GOLD + "" + number + ". " + s;
			ret = ret + "\n";
			number++;
		}
		
		return ret;
	}
}
