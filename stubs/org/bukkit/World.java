// Stand-in for Bukkit's World: a folder under the world container that keeps the seed and time in
// world.txt.
package org.bukkit;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.bukkit.entity.Player;
import org.bukkit.generator.ChunkGenerator;

public class World {

	final String name;
	final File folder;
	long seed;
	long time;

	World(String name, File folder) {
		this.name = name;
		this.folder = folder;
		File f = new File(folder, "world.txt");
		try {
			if (f.exists()) {
				String[] v = new String(Files.readAllBytes(f.toPath()), "UTF-8").trim().split(" ");
				seed = Long.parseLong(v[0]);
				time = Long.parseLong(v[1]);
			} else {
				folder.mkdirs();
				seed = new Random().nextLong();
				save();
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/**
	 * Package-private here; Bukkit's World.save is public.
	 */
	void save() {
		try {
			Files.write(new File(folder, "world.txt").toPath(), (seed + " " + time).getBytes("UTF-8"));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public String getName() {
		return name;
	}

	public long getSeed() {
		return seed;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	// The stand-in has no custom generators.
	public ChunkGenerator getGenerator() {
		return null;
	}

	public List<Player> getPlayers() {
		List<Player> in = new ArrayList<Player>();
		for (Player p : Bukkit.server.players) {
			if (p.getLocation().getWorld() == this) {
				in.add(p);
			}
		}
		return in;
	}

	/**
	 * The spawn is fixed at 0, 64, 0 here, whereas Bukkit returns the world's own spawn point.
	 */
	public Location getSpawnLocation() {
		return new Location(this, 0, 64, 0);
	}

	public File getWorldFolder() {
		return folder;
	}
}
