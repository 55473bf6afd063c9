/*
 * Drives the World Management menus through the stub Server's console lines: Ann, who holds the
 * adminplus permission, opens /adminplus, clicks slot 10 for the list of loaded worlds, then a
 * world's slot for its menu, where slots 20, 21, 29 and 30 set time, rename, delete and unload.
 * Chat lines answer the name prompts of create and rename. Each step starts again from /adminplus,
 * so the slot paths passed to reopen always count from the main menu; the tests then check titles,
 * slots, log lines, the server's worlds and the world folders in the working directory.
 */
package me.MelneRio.adminplus.listeners;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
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
		// Loaded before the menu opens, so it is listed at its index in getWorlds.
		s.createWorld(new WorldCreator(world));
		reopen(s, 10);
		return s;
	}

	// Ann runs /adminplus again and clicks the given slots, one menu after the other.
	static void reopen(Server s, int... slots) {
		s.run("cmd Ann adminplus");
		for (int slot : slots) {
			s.run("click Ann " + slot);
		}
	}

	// ... and then the world menu of that world.
	static Server worldMenu(String world) throws Exception {
		Server s = worldManagement(world);
		// World Management puts each world at the slot of its index in getWorlds: the main world
		// at 0, the next loaded one at 1.
		s.run("click Ann " + s.getWorlds().indexOf(s.getWorld(world)));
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
		// Slot 7 is a filler pane; clicking it closes the menu, as the null open inventory below
		// shows.
		assertEquals("STAINED_GLASS_PANE:14  ", inv.getItem(7).toString());
		assertEquals("SAPLING:3 §6§lCreate a new world", inv.getItem(8).toString());

		s.run("click Ann 7");
		assertNull(open(s));

		// Sixty more make 62 worlds, more than a 54-slot menu can list beside the create button.
		for (int i = 0; i < 60; i++) {
			s.createWorld(new WorldCreator("many" + i));
		}
		reopen(s, 10);
		// Slot k holds the world at index k, and index 52 is many50 (0 world, 1 listed, 2 many0);
		// slot 53 keeps the create sapling and Ann is told the rest are not shown.
		assertEquals("GRASS:0 §6§lmany50", open(s).getItem(52).toString());
		assertEquals("SAPLING:3 §6§lCreate a new world", open(s).getItem(53).toString());
		assertTrue(s.log.contains(P + "§cYou have more worlds than expected and our world manager is still in development phase, so we can not show you more than 52 worlds."));
	}

	@Test
	void createMakesTheWorldNamedInChat() throws Exception {
		Server s = worldManagement("world");
		PrintStream out = System.out;
		ByteArrayOutputStream console = new ByteArrayOutputStream();
		// System.out is swapped for a buffer so the console output of creating the world can be
		// read; the finally puts it back even if a step throws.
		System.setOut(new PrintStream(console, true, "UTF-8"));
		try {
			s.run("click Ann 8");
			s.run("chat Ann created");
		} finally {
			System.setOut(out);
		}
		// The stub World makes its folder under the working directory, named as the world.
		assertTrue(new File("created").isDirectory());
		assertTrue(console.toString("UTF-8").contains("created loaded."));
		assertTrue(s.log.contains(P + "§aWorld §7created §acan be played now."));

		reopen(s, 10, 8);
		// A name that climbs out of the working directory is refused and no folder appears.
		s.run("chat Ann ../outside");
		assertTrue(s.log.contains(P + "§cInvalid world name."));
		assertFalse(new File("../outside").exists());

		// Log size before this attempt, so only later lines are searched for the chat echo.
		int told = s.log.size();
		reopen(s, 10, 8);
		s.run("chat Ann world");
		// No echo means the name prompt cancelled the chat line; the count stays 2, world and
		// created, with no duplicate.
		assertFalse(s.log.subList(told, s.log.size()).contains("<Ann> world"));
		assertEquals(2, s.getWorlds().size());
	}

	@Test
	void worldMenuShowsTheWorldAndItsActions() throws Exception {
		Server s = worldMenu("shown");
		Inventory inv = open(s);
		assertEquals("§7§lWorld: §6§lshown", inv.getTitle());
		assertEquals(54, inv.getSize());
		assertEquals(Arrays.asList("", "§7§lWorld seed: " + s.getWorld("shown").getSeed()), inv.getItem(24).getItemMeta().getLore());
		// The stub's getGenerator gives null, which the lore shows as UNKNOWN.
		assertEquals(Arrays.asList("", "§7§lGenerator used: UNKNOWN"), inv.getItem(23).getItemMeta().getLore());
		assertEquals("WATCH:0 §6§lSet world time", inv.getItem(20).toString());
		assertEquals("NAME_TAG:0 §6§lRename the world", inv.getItem(21).toString());
		assertEquals("TNT:0 §6§lDelete the world", inv.getItem(29).toString());
		assertEquals("TORCH:0 §6§lUnload the world", inv.getItem(30).toString());
	}

	@Test
	void setWorldTimeCyclesToNightAndDay() throws Exception {
		// Longer than a 32-character menu title leaves room for.
		String name = "timed_world_with_a_long_name";
		Server s = worldMenu(name);
		s.run("click Ann 20");
		// Slot 5 of the time menu cycles to night; the worlds line then shows time 18000.
		s.run("click Ann 5");
		s.run("worlds");
		assertTrue(s.log.contains(P + "§aCycled to night time!"));
		// The last line of worlds belongs to this world, the last one loaded.
		assertTrue(s.log.get(s.log.size() - 1).startsWith(name + " seed " + s.getWorld(name).getSeed() + " time 18000 "));

		// World slot 1, time slot 20, then slot 3 for day, which sets time 0.
		reopen(s, 10, 1, 20, 3);
		assertEquals(0, s.getWorld(name).getTime());
		assertTrue(s.log.contains(P + "§aCycled to day time!"));
	}

	@Test
	void renameMovesTheWorldFolderAndKeepsTheSeed() throws Exception {
		Server s = worldMenu("before");
		// Taken before renaming to show the moved folder's world.txt is read back rather than a
		// new seed drawn.
		long seed = s.getWorld("before").getSeed();
		s.run("click Ann 21");
		s.run("chat Ann after");
		assertNull(s.getWorld("before"));
		assertFalse(new File("before").exists());
		assertEquals(seed, s.getWorld("after").getSeed());
		assertTrue(s.log.contains(P + "§aWorld §7after §acan be played now."));

		reopen(s, 10, 1, 21);
		s.run("chat Ann world");
		// Renaming onto a loaded world's name is refused and the folder after stays in place.
		assertTrue(s.log.contains(P + "§cThis world already exists."));
		assertTrue(new File("after").isDirectory());

		// The main world can't be unloaded, so its folder stays as it is.
		reopen(s, 10, 0, 21);
		s.run("chat Ann main");
		assertTrue(s.log.contains(P + "§cSomething went wrong while renaming the world."));
		assertFalse(new File("main").exists());
		// Still world and after: the failed rename added or removed nothing.
		assertEquals(2, s.getWorlds().size());
	}

	@Test
	void deleteRemovesTheWorldAndItsFolder() throws Exception {
		Server s = worldMenu("doomed");
		s.run("join Bob");
		// Bob stands in the doomed world; the stub refuses to unload a world with players, so the
		// delete must move him to the main world first.
		s.player("Bob").teleport(s.getWorld("doomed").getSpawnLocation());
		s.run("click Ann 29");
		assertNull(s.getWorld("doomed"));
		assertFalse(new File("doomed").exists());
		assertEquals(s.getWorld("world"), s.player("Bob").getLocation().getWorld());
		assertTrue(s.log.contains(P + "§aWorld has been deleted!"));

		// Slot 0 is the main world, which the stub never unloads, so its folder remains.
		reopen(s, 10, 0, 29);
		assertTrue(new File("world").isDirectory());
		assertTrue(s.log.contains(P + "§cSomething went wrong while removing a world."));
	}

	@Test
	void unloadSavesTheWorldAndDropsItFromTheList() throws Exception {
		Server s = worldMenu("unloaded");
		s.run("join Bob");
		s.player("Bob").teleport(s.getWorld("unloaded").getSpawnLocation());
		// Set only in memory; reading 6000 back after a reload shows the unload saved it to
		// world.txt.
		s.getWorld("unloaded").setTime(6000);
		s.run("click Ann 30");
		assertNull(s.getWorld("unloaded"));
		assertEquals(s.getWorld("world"), s.player("Bob").getLocation().getWorld());
		assertEquals(6000, s.createWorld(new WorldCreator("unloaded")).getTime());

		// The main world again, which cannot be unloaded.
		reopen(s, 10, 0, 30);
		assertTrue(s.log.contains(P + "§cSomething went wrong while unloading the world."));
	}
}
