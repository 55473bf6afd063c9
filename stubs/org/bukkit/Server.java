// Stand-in for a Minecraft server, the host that loads this plug-in, with its console (main): not
// Bukkit's server, only what the plug-in calls and what a console line needs.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.world.WorldLoadEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {

	// The host's own state; the first world is the main world.
	final List<World> worlds = new ArrayList<World>();
	public final List<Player> players = new ArrayList<Player>();
	public final List<Runnable> tasks = new ArrayList<Runnable>();
	// Every line told to a player or the console, as printed.
	public final List<String> log = new ArrayList<String>();
	final PluginManager pm = new PluginManager();
	final CommandSender console = new CommandSender(this, "console");
	final JavaPlugin plugin;

	// Loads the main world, then the plug-in that plugin.yml names, and enables it.
	public Server() throws Exception {
		// Each new Server replaces the last here, while Bukkit refuses to set its server twice.
		Bukkit.server = this;
		createWorld(new WorldCreator("world"));
		PluginDescriptionFile pdf = new PluginDescriptionFile(Server.class.getResourceAsStream("/plugin.yml"));
		plugin = (JavaPlugin) Class.forName(pdf.getMain()).newInstance();
		plugin.init(this, pdf);
		plugin.onEnable();
	}

	public static void main(String[] args) throws Exception {
		Server s = new Server();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		for (String line = in.readLine(); line != null; line = in.readLine()) {
			try {
				s.run(line);
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
			if (line.trim().equals("stop")) {
				break;
			}
		}
	}

	// One console line; the tasks queued by then run after it, as on the next tick.
	public void run(String line) {
		String[] a = line.trim().split(" +");
		List<String> rest = Arrays.asList(a).subList(Math.min(2, a.length), a.length);
		if (a[0].equals("join")) {
			players.add(new Player(this, a[1], rest, getWorlds().get(0).getSpawnLocation()));
		} else if (a[0].equals("cmd")) {
			CommandSender s = a[1].equals("console") ? console : player(a[1]);
			Command c = plugin.getCommand(a[2]);
			if (c == null) {
				s.sendMessage("Unknown command.");
			} else {
				c.execute(s, a[2], Arrays.copyOfRange(a, 3, a.length));
			}
		} else if (a[0].equals("click")) {
			Player p = player(a[1]);
			Inventory inv = p.getOpenInventory().getTopInventory();
			pm.callEvent(new InventoryClickEvent(p, inv, inv == null ? null : inv.getItem(Integer.parseInt(a[2]))));
		} else if (a[0].equals("chat")) {
			AsyncPlayerChatEvent e = new AsyncPlayerChatEvent(player(a[1]), String.join(" ", rest));
			pm.callEvent(e);
			if (!e.isCancelled()) {
				print("<" + a[1] + "> " + e.getMessage());
			}
		} else if (a[0].equals("worlds")) {
			for (World w : worlds) {
				List<String> names = new ArrayList<String>();
				for (Player p : w.getPlayers()) {
					names.add(p.getName());
				}
				print(w.getName() + " seed " + w.getSeed() + " time " + w.getTime() + " players " + names);
			}
		} else if (a[0].equals("stop")) {
			plugin.onDisable();
			for (World w : worlds) {
				w.save();
			}
		} else {
			print("Unknown console command: " + a[0]);
		}
		List<Runnable> due = new ArrayList<Runnable>(tasks);
		tasks.clear();
		for (Runnable r : due) {
			r.run();
		}
	}

	public Player player(String name) {
		for (Player p : players) {
			if (p.getName().equals(name)) {
				return p;
			}
		}
		throw new IllegalArgumentException("No player " + name);
	}

	public void print(String line) {
		System.out.println(line);
		log.add(line);
	}

	public CommandSender getConsoleSender() {
		return console;
	}

	public PluginManager getPluginManager() {
		return pm;
	}

	// The world folders lie in the server's working directory.
	public File getWorldContainer() {
		return new File(".");
	}

	public List<World> getWorlds() {
		return new ArrayList<World>(worlds);
	}

	public World getWorld(String name) {
		for (World w : worlds) {
			if (w.getName().equals(name)) {
				return w;
			}
		}
		return null;
	}

	// Loads the world's folder, or makes a new world there.
	public World createWorld(WorldCreator c) {
		World w = getWorld(c.name);
		if (w == null) {
			w = new World(c.name, new File(getWorldContainer(), c.name));
			worlds.add(w);
			pm.callEvent(new WorldLoadEvent(w));
		}
		return w;
	}

	public boolean unloadWorld(String name, boolean save) {
		return unloadWorld(getWorld(name), save);
	}

	// The main world and a world with players in it stay loaded.
	public boolean unloadWorld(World w, boolean save) {
		if (w == null || w == worlds.get(0) || !w.getPlayers().isEmpty()) {
			return false;
		}
		if (save) {
			w.save();
		}
		// No WorldUnloadEvent is called here, unlike Bukkit's server.
		return worlds.remove(w);
	}
}
