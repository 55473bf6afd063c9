// Stand-in for Bukkit's Inventory: a titled row of slots that stores copies of the items put in.
package org.bukkit.inventory;

public class Inventory {

	final String title;
	final ItemStack[] items;

	public Inventory(int size, String title) {
		this.items = new ItemStack[size];
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public int getSize() {
		return items.length;
	}

	public ItemStack getItem(int slot) {
		return items[slot];
	}

	public void setItem(int slot, ItemStack item) {
		items[slot] = item == null ? null : item.copy();
	}
}
