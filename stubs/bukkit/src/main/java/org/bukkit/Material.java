// Stand-in for Bukkit's Material: the items the plug-ins name, and the furnace's usual sources, results and fuels.
package org.bukkit;

public enum Material {
	WOOD, LOG, STICK, COAL, IRON_ORE, IRON_INGOT, GOLD_ORE, GOLD_INGOT, SAND, GLASS, COBBLESTONE, STONE, WRITTEN_BOOK
}
