// Stand-in for Bukkit's ItemMeta: display name and lore; the lore list is copied in and out.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.List;

public class ItemMeta implements Cloneable {

	String name;
	List<String> lore;

	public boolean hasDisplayName() {
		return name != null;
	}

	public String getDisplayName() {
		return name;
	}

	public void setDisplayName(String name) {
		this.name = name;
	}

	public List<String> getLore() {
		return lore == null ? null : new ArrayList<String>(lore);
	}

	public void setLore(List<String> lore) {
		this.lore = lore == null ? null : new ArrayList<String>(lore);
	}

	public ItemMeta clone() {
		try {
			return (ItemMeta) super.clone();
		} catch (CloneNotSupportedException e) {
			throw new AssertionError(e);
		}
	}
}
