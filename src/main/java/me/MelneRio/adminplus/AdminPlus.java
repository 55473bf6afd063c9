/*
 * Acts as the plugin's entry point: on enable it builds one item helper and one update checker,
 * registers the command and listener, and then compares the running version with the latest one
 * reported by the checker. The command and listener get this instance and reach the shared helpers
 * through the getters, so both fields must be set before any command runs. Console messages all
 * start with the shared prefix.
 */
package me.MelneRio.adminplus;

import me.MelneRio.adminplus.api.ItemCreator;
import me.MelneRio.adminplus.api.UpdateChecker;
import me.MelneRio.adminplus.commands.AdminPlusCommand;
import me.MelneRio.adminplus.listeners.AdminPlusEvents;

import org.bukkit.Bukkit;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public class AdminPlus extends JavaPlugin {

	private ItemCreator ic;
	private UpdateChecker uc;

	@SuppressWarnings("deprecation")
	public void onEnable() {
		// Both helpers are created first because the registered command reads the item creator
		// through getItemCreator, and checkForUpdates needs uc.
		this.ic = new ItemCreator();
		this.uc = new UpdateChecker();

		registerCommands();
		registerListeners();

		getServer().getConsoleSender().sendMessage((getPrefix() + "§aPlugin has been enabled!"));

		// Runs last, so a slow or failing check cannot stop the command and listener from being
		// registered.
		checkForUpdates();
	}

	@SuppressWarnings("deprecation")
	public void onDisable() {
		getServer().getConsoleSender().sendMessage((getPrefix() + "§cPlugin has been disabled!"));
	}

	// Register commands
	private void registerCommands() {
		// The command must be declared in the plugin description; otherwise getCommand returns
		// null and this line throws, which aborts enabling.
		getCommand("adminplus").setExecutor(new AdminPlusCommand(this));
	}

	// Register listeners
	private void registerListeners() {
		Bukkit.getPluginManager().registerEvents(new AdminPlusEvents(this), this);
	}

	@SuppressWarnings("deprecation")
	private void checkForUpdates() {
		PluginDescriptionFile pdf = getDescription();
		String version = pdf.getVersion();
		String latestVersion = null;

		// A failed check is only logged and shows no banner; onEnable still finishes.
		try {
			uc.checkUpdate(version);
		} catch (Exception e) {
			getServer().getConsoleSender()
					.sendMessage(getPrefix() + "§cSomething went wrong while checking for a new update!");
			e.printStackTrace();
			return;
		}

		// Read only after checkUpdate returned normally, since the early return above skips it.
		latestVersion = uc.getLatestVersion();

		// A null latest version shows the up-to-date banner.
		if (latestVersion != null) {
			// Compares the version strings lexicographically; for example, "1.0" against "1.1"
			// gives a negative result and prints the update banner. Equal or greater versions
			// print nothing at all.
			if (version.compareTo(latestVersion) < 0) {
				getServer().getConsoleSender().sendMessage(getPrefix()
						+ "§c--------------------§7[§c§lUPDATE THE PLUGIN§7]§c--------------------");
				getServer().getConsoleSender()
						.sendMessage(getPrefix() + "§aUpdate for this plugin is available. Make sure to download it manually.");
				getServer().getConsoleSender().sendMessage(getPrefix() + "§7Current version: §a" + version);
				getServer().getConsoleSender().sendMessage(getPrefix() + "§7Latest version: §a" + latestVersion);
				getServer().getConsoleSender().sendMessage(getPrefix()
						+ "§c--------------------§7[§c§lUPDATE THE PLUGIN§7]§c--------------------");
			}
		} else {
			getServer().getConsoleSender().sendMessage(getPrefix()
					+ "§a--------------------§7[§a§lWELL DONE§7]§a--------------------");
			getServer().getConsoleSender().sendMessage(getPrefix() + "§aThis plugin is currently up to date!");
			getServer().getConsoleSender().sendMessage(getPrefix()
					+ "§a--------------------§7[§a§lWELL DONE§7]§a--------------------");
		}
	}

	// Prefix for all plugin messages
	public String getPrefix() {
		// Uses § formatting codes: gray brackets around a bold green name, with a reset so the
		// bold does not carry into the message.
		return "§7[§a§lAdmin+§r§7] ";
	}

	public ItemCreator getItemCreator() {
		return this.ic;
	}

	public UpdateChecker getUpdateChecker() {
		return this.uc;
	}

}
