// Stand-in for Bukkit's InventoryView: the inventory a player has open.
package org.bukkit.inventory;

import org.bukkit.entity.Player;

public class InventoryView {

	final Player player;
	final Inventory top;

	public InventoryView(Player player, Inventory top) {
		this.player = player;
		this.top = top;
	}

	public Inventory getTopInventory() {
		return top;
	}

	public void close() {
		player.closeInventory();
	}
}
