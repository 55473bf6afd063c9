/*
 * Runs /adminplus on the stub Server: a player holding adminplus.command.adminplus gets the
 * 27-slot Admin Management menu, checked slot by slot through the stub ItemStack's type:data and
 * name text, while a player without it, a call with an argument and the console each get a refusal
 * line.
 */
package me.MelneRio.adminplus.commands;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import org.bukkit.Server;
import org.bukkit.inventory.Inventory;
import org.junit.jupiter.api.Test;

class AdminPlusCommandTest {

	@Test
	void adminplusOpensTheMenuOnlyForAPermittedPlayer() throws Exception {
		Server s = new Server();
		s.run("join Ann adminplus.command.adminplus");
		s.run("join Bob");
		s.run("cmd Ann adminplus");
		Inventory inv = s.player("Ann").getOpenInventory().getTopInventory();
		assertEquals("§c§lAdmin Management", inv.getTitle());
		String[] items = new String[27];
		// The filler's display name is a single space, hence two spaces after the 14; six section
		// slots override it.
		Arrays.fill(items, "STAINED_GLASS_PANE:14  ");
		items[10] = "GRASS:0 §6§lWorld Management";
		items[11] = "SKULL_ITEM:3 §6§lPlayer Profile Management";
		items[12] = "PAPER:0 §6§lData Storage";
		items[14] = "GOLD_HOE:0 §6§lJoin And Quit";
		items[15] = "STONE_HOE:0 §6§lTitle And Subtitle";
		items[16] = "DIAMOND_HOE:0 §6§lTab Management";
		for (int i = 0; i < inv.getSize(); i++) {
			assertEquals(items[i], String.valueOf(inv.getItem(i)), "slot " + i);
		}
		// The filler carries null lore, not an empty list.
		assertNull(inv.getItem(0).getItemMeta().getLore());
		assertEquals(Arrays.asList("", "§7§lThis section allows you", "§7§lto manage all worlds on the", "§7§lserver."),
				inv.getItem(10).getItemMeta().getLore());

		s.run("cmd Bob adminplus");
		// An argument gives the usage line instead of opening the menu.
		s.run("cmd Ann adminplus x");
		s.run("cmd console adminplus");
		assertTrue(s.log.contains("[Bob] §7[§a§lAdmin+§r§7] §cSorry, but you do not have enough permissions to do that."));
		assertTrue(s.log.contains("[Ann] §7[§a§lAdmin+§r§7] §cWrong usage. Please use §7/adminplus§c."));
		assertTrue(s.log.contains("[console] §7[§a§lAdmin+§r§7] §cSorry, but only players can use this command."));
	}
}
