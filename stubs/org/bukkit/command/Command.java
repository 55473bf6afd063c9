// Stand-in for Bukkit's command of a plug-in: a command that plugin.yml names, handed to its executor.
package org.bukkit.command;

public class Command {

	final String name;
	CommandExecutor executor;

	public Command(String name) {
		this.name = name;
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	public boolean execute(CommandSender sender, String label, String[] args) {
		return executor.onCommand(sender, this, label, args);
	}
}
