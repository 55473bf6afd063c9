package me.MelneRio.adminplus.listeners;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.Arrays;

import org.bukkit.Server;
import org.bukkit.WorldCreator;
import org.bukkit.inventory.Inventory;
import org.junit.jupiter.api.Test;

class AdminPlusEventsTest {

	static final String P = "[Ann] §7[§a§lAdmin+§r§7] ";

	// Ann, who may use /adminplus, opens World Management with the named world loaded.
	static Server worldManagement(String world) throws Exception {
		Server s = new Server();
		s.run("join Ann adminplus.command.adminplus");
		s.createWorld(new WorldCreator(world));
		s.run("cmd Ann adminplus");
		s.run("click Ann 10");
		return s;
	}

	static Inventory open(Server s) {
		return s.player("Ann").getOpenInventory().getTopInventory();
	}

	@Test
	void worldManagementListsEachLoadedWorld() throws Exception {
		Server s = worldManagement("listed");
		Inventory inv = open(s);
		assertEquals("§c§lWorld Management", inv.getTitle());
		assertEquals(9, inv.getSize());
		assertEquals("GRASS:0 §6§lworld", inv.getItem(0).toString());
		assertEquals("GRASS:0 §6§llisted", inv.getItem(1).toString());
		assertEquals(Arrays.asList("", "§7§lClick me to manage", "§7§lthis world."), inv.getItem(1).getItemMeta().getLore());
		assertEquals("STAINED_GLASS_PANE:14  ", inv.getItem(7).toString());
		assertEquals("SAPLING:3 §6§lCreate a new world", inv.getItem(8).toString());

		s.run("click Ann 7");
		assertNull(open(s));
	}
}
