/*
 * Handles the /adminplus command by opening a 27-slot management menu for players who give no
 * arguments and hold the permission node. Six section items go in the middle row, and every other
 * slot is filled with one blank-named filler item. Senders that are not players, players who give
 * arguments and players without permission get a prefixed chat message instead. The method always
 * returns true, so Bukkit never prints its own usage text.
 */
package me.MelneRio.adminplus.commands;

import me.MelneRio.adminplus.AdminPlus;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class AdminPlusCommand implements CommandExecutor {

	AdminPlus ap;

	public AdminPlusCommand(AdminPlus ap) {
		this.ap = ap;
	}

	@SuppressWarnings("deprecation")
	@Override
	public boolean onCommand(CommandSender cs, Command cmd, String label, String[] args) {
		if (cs instanceof Player) {
			Player p = (Player) cs;

			if (args.length == 0) {
				if (p.hasPermission("adminplus.command.adminplus")) {
					// A null holder and 27 slots give three rows of nine, so slots 9 to 17 form
					// the middle row.
					Inventory managementInv = Bukkit.createInventory(null, 27, "§c§lAdmin Management");

					// One filler stack is built once and placed in every empty slot.
					ItemStack rp = ap.getItemCreator().createItemWithID(160, 14, 1, " ", null);
					ItemStack wm = ap.getItemCreator().createItemWithMaterial(Material.GRASS, 0, 1,
							"§6§lWorld Management", "", "§7§lThis section allows you", "§7§lto manage all worlds on the",
							"§7§lserver.");
					ItemStack ppm = ap.getItemCreator().createHead(null, "§6§lPlayer Profile Management", "",
							"§7§lThis section allows you", "§7§lto manage all player profiles.");
					ItemStack dsm = ap.getItemCreator().createItemWithMaterial(Material.PAPER, 0, 1,
							"§6§lData Storage", "", "§7§lThis section allows you", "§7§lto change some settings",
							"§7§lregarding data storage.");
					ItemStack jaqm = ap.getItemCreator().createItemWithMaterial(Material.GOLD_HOE, 0, 1,
							"§6§lJoin And Quit", "", "§7§lThis section allows you", "§7§lto edit messages caused",
							"§7§lby join and quit events.");
					ItemStack tas = ap.getItemCreator().createItemWithMaterial(Material.STONE_HOE, 0, 1,
							"§6§lTitle And Subtitle", "", "§7§lThis section allows you", "§7§lto change title and subtitle.");
					ItemStack tm = ap.getItemCreator().createItemWithMaterial(Material.DIAMOND_HOE, 0, 1,
							"§6§lTab Management", "", "§7§lThis section allows you", "§7§lmanage some stuff regarding",
							"§7§ltab.");

					// Slots 10 to 12 and 14 to 16 leave the centre slot 13 and the row ends free,
					// and the loop below fills them.
					managementInv.setItem(10, wm);
					managementInv.setItem(11, ppm);
					managementInv.setItem(12, dsm);
					managementInv.setItem(14, jaqm);
					managementInv.setItem(15, tas);
					managementInv.setItem(16, tm);

					// Must run after the six section items are placed so that it only fills the 21
					// slots that are still empty.
					for (int i = 0; i < managementInv.getSize(); i++) {
						if (managementInv.getItem(i) == null) {
							managementInv.setItem(i, rp);
						}
					}

					p.openInventory(managementInv);
				} else {
					p.sendMessage(ap.getPrefix() + "§cSorry, but you do not have enough permissions to do that.");
				}
			} else {
				p.sendMessage(ap.getPrefix() + "§cWrong usage. Please use §7/adminplus§c.");
			}
		} else {
			cs.sendMessage(ap.getPrefix() + "§cSorry, but only players can use this command.");
		}
		return true;
	}
}
