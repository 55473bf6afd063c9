// Stand-in for Bukkit's BukkitRunnable: runTask queues it for the server's next tick.
package org.bukkit.scheduler;

import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable {

	public void runTask(JavaPlugin plugin) {
		// Queues again when already scheduled; Bukkit throws IllegalStateException.
		plugin.getServer().tasks.add(this);
	}
}
