// Stand-in for Bukkit's WorldLoadEvent.
package org.bukkit.event.world;

import org.bukkit.World;

/**
 * Extends no Event class, unlike Bukkit's.
 */
public class WorldLoadEvent {

	final World world;

	public WorldLoadEvent(World world) {
		this.world = world;
	}

	public World getWorld() {
		return world;
	}
}
