// Stand-in for Bukkit's SkullMeta: the meta of a head, with its owner.
package org.bukkit.inventory.meta;

public class SkullMeta extends ItemMeta {

	String owner;

	public void setOwner(String owner) {
		this.owner = owner;
	}
}
