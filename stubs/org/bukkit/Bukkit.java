// Stand-in for Bukkit's static entry point: it reaches the one stand-in Server that sets itself in.
package org.bukkit;

import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.PluginManager;

public final class Bukkit {

	static Server server;

	public static PluginManager getPluginManager() {
		return server.getPluginManager();
	}

	// The holder is always null in this project; titles are limited to 32 characters.
	public static Inventory createInventory(Object holder, int size, String title) {
		if (title.length() > 32) {
			throw new IllegalArgumentException("Title must be no longer than 32 characters");
		}
		// Any size passes; Bukkit takes only multiples of 9.
		return new Inventory(size, title);
	}

	public static Player getPlayer(UUID id) {
		for (Player p : server.players) {
			if (p.getUniqueId().equals(id)) {
				return p;
			}
		}
		return null;
	}
}
