// Stand-in for Bukkit's ItemMeta.
package org.bukkit.inventory.meta;

public class ItemMeta {
	@Override
	public String toString() {
		return "";
	}
}
