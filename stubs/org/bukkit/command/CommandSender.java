// Stand-in for Bukkit's CommandSender: whoever is told a message; the server prints and keeps it.
package org.bukkit.command;

import org.bukkit.Server;

public class CommandSender {

	protected final Server server;
	protected final String name;

	public CommandSender(Server server, String name) {
		this.server = server;
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void sendMessage(String message) {
		server.print("[" + name + "] " + message);
	}
}
