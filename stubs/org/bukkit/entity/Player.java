// Stand-in for Bukkit's Player: a name, its permissions, where it stands and the inventory it has open.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

public class Player extends CommandSender {

	final UUID id;
	final List<String> permissions;
	Location location;
	Inventory open;

	public Player(Server server, String name, List<String> permissions, Location location) {
		super(server, name);
		this.id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
		this.permissions = permissions;
		this.location = location;
	}

	public UUID getUniqueId() {
		return id;
	}

	/**
	 * Only the names given at join count here; Bukkit's hasPermission also applies operator status
	 * and permission defaults.
	 */
	public boolean hasPermission(String permission) {
		return permissions.contains(permission);
	}

	public Location getLocation() {
		return location;
	}

	public void teleport(Location location) {
		this.location = location;
	}

	// Printed as the title, then each slot's type:data and name.
	public void openInventory(Inventory inv) {
		open = inv;
		server.print("[" + name + "] opens " + inv.getTitle());
		for (int i = 0; i < inv.getSize(); i++) {
			server.print("  " + i + " " + inv.getItem(i));
		}
	}

	public InventoryView getOpenInventory() {
		return new InventoryView(this, open);
	}

	public void closeInventory() {
		open = null;
	}
}
