// Stand-in for Bukkit's WorldCreator: the name of the world to load or make.
package org.bukkit;

public class WorldCreator {

	final String name;

	public WorldCreator(String name) {
		this.name = name;
	}
}
