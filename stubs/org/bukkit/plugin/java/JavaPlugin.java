// Stand-in for Bukkit's JavaPlugin: the server hands it itself, its description and its commands.
package org.bukkit.plugin.java;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin {

	private Server server;
	private PluginDescriptionFile description;
	private final Map<String, Command> commands = new HashMap<String, Command>();

	// Called by the server as it loads the plug-in.
	public final void init(Server server, PluginDescriptionFile description) {
		this.server = server;
		this.description = description;
		for (String name : description.getCommands().keySet()) {
			commands.put(name, new Command(name));
		}
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public Server getServer() {
		return server;
	}

	public PluginDescriptionFile getDescription() {
		return description;
	}

	/**
	 * Matches the name exactly; Bukkit lowercases it first.
	 */
	public Command getCommand(String name) {
		return commands.get(name);
	}
}
