// Stand-in for Bukkit's InventoryClickEvent: a player's click on a slot of the inventory it has open.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent {

	final Player who;
	final Inventory inv;
	final ItemStack item;
	boolean cancelled;

	public InventoryClickEvent(Player who, Inventory inv, ItemStack item) {
		this.who = who;
		this.inv = inv;
		this.item = item;
	}

	public Player getWhoClicked() {
		return who;
	}

	public Inventory getClickedInventory() {
		return inv;
	}

	public ItemStack getCurrentItem() {
		return item;
	}

	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}
}
