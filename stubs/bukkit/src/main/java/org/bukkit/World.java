// Stand-in for Bukkit's World: one flat world whose ground lies at one height everywhere.
package org.bukkit;

public class World {
	private final String name;
	private final int ground;

	public World(String name, int ground) {
		this.name = name;
		this.ground = ground;
	}

	public String getName() {
		return name;
	}

	public int getHighestBlockYAt(int x, int z) {
		return ground;
	}

	public Location getSpawnLocation() {
		return new Location(this, 0, ground, 0);
	}

	public void playEffect(Location location, Effect effect, int data) {
		System.out.println("effect " + effect + " at " + location);
	}
}
