package me.MelneRio.adminplus.api;

import java.util.Arrays;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

/**
 * Builds the menu items: type, data value, amount, display name and lore lines.
 */
public class ItemCreator {

	// Numeric ids as in 160:14, the red glass pane.
	@SuppressWarnings("deprecation")
	public ItemStack createItemWithID(int id, int data, int amount, String name, String... lore) {
		return createItemWithMaterial(Material.getMaterial(id), data, amount, name, lore);
	}

	// A null lore, as the filler passes, leaves the item without lore.
	public ItemStack createItemWithMaterial(Material material, int data, int amount, String name, String... lore) {
		// The data value is cast to a short, so it wraps past 32767: 32768 becomes -32768.
		ItemStack item = new ItemStack(material, amount, (short) data);
		// Bukkit hands out a copy of the meta, so these edits count only once it is set back
		// below.
		ItemMeta im = item.getItemMeta();
		im.setDisplayName(name);
		if (lore != null) {
			// No lore arguments give an empty array, which is set as an empty list rather than
			// skipped.
			im.setLore(Arrays.asList(lore));
		}
		item.setItemMeta(im);
		return item;
	}

	// Data 3 is the player head; without an owner it shows the default one.
	public ItemStack createHead(String owner, String name, String... lore) {
		ItemStack head = createItemWithMaterial(Material.SKULL_ITEM, 3, 1, name, lore);
		if (owner != null) {
			// The cast holds because the head is made as SKULL_ITEM, and the owner also needs the
			// meta set back.
			SkullMeta sm = (SkullMeta) head.getItemMeta();
			sm.setOwner(owner);
			head.setItemMeta(sm);
		}
		return head;
	}
}
