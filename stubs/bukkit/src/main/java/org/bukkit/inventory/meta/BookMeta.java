// Stand-in for Bukkit's BookMeta: a written book's title, author and pages.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;

/**
 * Bukkit's BookMeta and ItemMeta are interfaces made by the item factory, not classes.
 */
public class BookMeta extends ItemMeta {
	private String title, author;
	private List<String> pages = new ArrayList<>();

	public void setTitle(String title) {
		this.title = title;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public void setPages(List<String> pages) {
		this.pages = new ArrayList<>(pages);
	}

	@Override
	public String toString() {
		StringBuilder text = new StringBuilder(" \"" + title + "\" by " + author);
		for (int i = 0; i < pages.size(); i++) {
			text.append("\npage ").append(i + 1).append(":");
			for (String line : pages.get(i).split("\n")) {
				text.append("\n| ").append(line);
			}
		}
		return ChatColor.stripColor(text.toString());
	}
}
