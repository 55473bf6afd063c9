// Stand-in for Bukkit's ItemStack: type, amount, data value and a meta that is handed out and stored as copies.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

public class ItemStack {

	final Material type;
	final int amount;
	final short data;
	ItemMeta meta;

	public ItemStack(Material type, int amount, short data) {
		this.type = type;
		this.amount = amount;
		this.data = data;
		this.meta = type == Material.SKULL_ITEM ? new SkullMeta() : new ItemMeta();
	}

	public Material getType() {
		return type;
	}

	public int getAmount() {
		return amount;
	}

	public short getDurability() {
		return data;
	}

	public ItemMeta getItemMeta() {
		return meta.clone();
	}

	public void setItemMeta(ItemMeta meta) {
		this.meta = meta.clone();
	}

	ItemStack copy() {
		ItemStack c = new ItemStack(type, amount, data);
		c.meta = meta.clone();
		return c;
	}

	/**
	 * Tests compare this type:data name form, not Bukkit's own.
	 */
	public String toString() {
		return type + ":" + data + " " + meta.getDisplayName();
	}
}
