// Stand-in for Bukkit's Block: a block a player clicks (the flat world hands out none).
package org.bukkit.block;

public interface Block {
}
