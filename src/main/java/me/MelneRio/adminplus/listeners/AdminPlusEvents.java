/*
 * Drives a chest-menu admin interface for managing server worlds, with each menu recognised by its
 * inventory title. A click on the admin item opens a list of loaded worlds. A click on a world
 * opens that world's action menu, and worldEditing remembers which world the player picked so the
 * later menus can act on it. Creating and renaming continue in chat: the click puts the player's
 * UUID into worldCreation or worldRenaming, and onChat reads the next message as the name. onChat
 * then schedules the work on the main thread and records the name in worldCreated, so that onLoad
 * can tell the player when the world is ready.
 */
package me.MelneRio.adminplus.listeners;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import me.MelneRio.adminplus.AdminPlus;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.WorldCreator;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.world.WorldLoadEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.scheduler.BukkitRunnable;

public class AdminPlusEvents implements Listener {

	// The chat handler runs off the main thread, so these three are thread-safe.
	List<String> worldCreation = Collections.synchronizedList(new ArrayList<String>());
	/**
	 * Maps a world name to the UUID string of the player who asked for it; onChat fills it and
	 * onLoad removes the entry once that world loads.
	 */
	Map<String, String> worldCreated = new ConcurrentHashMap<String, String>();
	/**
	 * Maps a player's UUID string to the name of the world they are renaming, until their next
	 * chat message supplies the new name.
	 */
	Map<String, String> worldRenaming = new ConcurrentHashMap<String, String>();
	// World whose menu each player opened last; only clicks, on the main thread, use it.
	HashMap<String, String> worldEditing = new HashMap<String, String>();
	/**
	 * Plugin instance that supplies the server, the scheduler owner, the message prefix and the
	 * item creator used to build menu items.
	 */
	AdminPlus ap;
    public AdminPlusEvents(AdminPlus ap) {
        this.ap = ap;
    }
	
	@EventHandler
	public void onInventoryClick(InventoryClickEvent e) {
		
		// The cast assumes every clicker is a Player.
		Player p = (Player) e.getWhoClicked();
		
        // Clicks outside any inventory window have no clicked inventory.
        if (e.getClickedInventory() == null) {
            return;
        }
        Inventory inv = e.getClickedInventory();
        if (inv.getTitle() == null) {
            return;
        }
        // Menus are told apart only by these title strings, so a title changed where a menu is
        // created must also change here.
        if (inv.getTitle().equals("§c§lAdmin Management")) {
            // Cancelling keeps the menu items from being taken or moved.
            e.setCancelled(true);
            ItemStack item = e.getCurrentItem();
            if (item == null) {
                return;
            }
            ItemMeta im = item.getItemMeta();
			// Only the World Management item opens the world list; any other named item except the
			// filler does nothing.
			if (im.hasDisplayName() == true && im.getDisplayName().equals("§6§lWorld Management")) {
				
				Inventory wminv = null;
				
				// One item and its meta are renamed for each world just before it is placed, so
				// each slot shows a different name.
				ItemStack world = ap.getItemCreator().createItemWithMaterial(Material.GRASS, 0, 1,
						"", "", "§7§lClick me to manage", "§7§lthis world.");
				ItemMeta worldMeta = world.getItemMeta();
				
				// Filler item whose display name is a single space; every menu handler closes the
				// menu when that name is clicked.
				ItemStack rp = ap.getItemCreator().createItemWithID(160, 14, 1, " ", null);
				
				ItemStack newWorld = ap.getItemCreator().createItemWithID(6, 3, 1, "§6§lCreate a new world",
						"", "§7§lThis item creates a", "§7§lbrand new world.", "§7§lFor now only normal", "§7§lworld gets generated.");
				
				int worlds = ap.getServer().getWorlds().size();
				int i = 0;
				
				// The size grows one row of 9 at a time so the worlds fit beside the create item
				// in the last slot; for example, 20 worlds give 27 slots, leaving 26 for worlds.
				if (worlds <= 7) {
					wminv = Bukkit.createInventory(null, 9, "§c§lWorld Management");
				}
				else if (worlds > 7 && worlds <= 16) {
					wminv = Bukkit.createInventory(null, 18, "§c§lWorld Management");
				}
				else if (worlds > 16 && worlds <= 25) {
					wminv = Bukkit.createInventory(null, 27, "§c§lWorld Management");
				}
				else if (worlds > 25 && worlds <= 34) {
					wminv = Bukkit.createInventory(null, 36, "§c§lWorld Management");
				}
				else if (worlds > 34 && worlds <= 43) {
					wminv = Bukkit.createInventory(null, 45, "§c§lWorld Management");
				}
				else if (worlds > 43) {
					wminv = Bukkit.createInventory(null, 54, "§c§lWorld Management");
				}
				
				// The loop below stops before the last slot, which the create item takes.
				if (worlds > 52) {
					p.sendMessage(ap.getPrefix() + "§cYou have more worlds than expected and our world manager is still in development phase, so we can not show you more than 52 worlds.");
				}	
				
				for (World wo : ap.getServer().getWorlds()) {
					// Stopping at the last index keeps that slot free for the create item.
					if (i == wminv.getSize() - 1) {
						break;
					}
					worldMeta.setDisplayName("§6§l" + wo.getName());
					world.setItemMeta(worldMeta);
					wminv.setItem(i, world);
					i++;
				}

				// Every slot still empty after the worlds are placed gets the filler, and the
				// create item then replaces the filler in the last slot.
				for(int it=0; it<wminv.getSize(); it++) {
					if (wminv.getItem(it) == null) {
						wminv.setItem(it, rp);
					}
				}
				
				wminv.setItem(wminv.getSize()-1, newWorld);
				p.openInventory(wminv);
				
			}
			else if (im.getDisplayName().equals(" ")) {
				p.getOpenInventory().close();
			}
				
        }
        else if (inv.getTitle().equals("§c§lWorld Management")) {
            e.setCancelled(true);
            ItemStack item = e.getCurrentItem();
            if (item == null) {
                return;
            }
            ItemMeta im = item.getItemMeta();

            // Creating a world
            
            if (im.getDisplayName().equals("§6§lCreate a new world")) {
            	p.getOpenInventory().close();
            	p.sendMessage(ap.getPrefix() + "§aPlease type the world name in chat.");
            	// The UUID string stays listed until onChat takes the player's next message.
            	worldCreation.add(p.getUniqueId().toString());
            }
            
            // Editing a world
            
            else if (im.getDisplayName().equals(" ")) {
            	p.getOpenInventory().close();
            }
            else {
            	
            	// Getting information about world.
            	String worldname = im.getDisplayName();
            	// The title uses the coloured display name and is cut to 32 characters; the fixed
            	// part plus the colour prefix take 15, so names longer than 17 characters are cut
            	// short.
            	Inventory wminv = Bukkit.createInventory(null, 54, cut("§7§lWorld: " + worldname));
            	// The displayed name carries the gold bold prefix; it is stripped to get the real
            	// world name, which the next menus take from worldEditing.
            	worldname = worldname.replaceAll("§6§l", "");
            	World w = ap.getServer().getWorld(worldname);
            	// For an unknown world no menu opens and worldEditing is left as it was.
            	if (w == null)
            		return;
            	// Keyed by player UUID, so each player has one current world and opening another
            	// menu replaces it.
            	worldEditing.put(p.getUniqueId().toString(), worldname);
            	
            	ItemStack wg = null;
            	
        		// A null generator is shown as UNKNOWN.
        		if (w.getGenerator() != null) {
        			wg = ap.getItemCreator().createItemWithMaterial(Material.PAPER, 0, 1,
        					"§6§lWorld Generator", "", "§7§lGenerator used: " + w.getGenerator().toString());
        		} else {
        			wg = ap.getItemCreator().createItemWithMaterial(Material.PAPER, 0, 1,
        					"§6§lWorld Generator", "", "§7§lGenerator used: UNKNOWN");
        		}
            	
            	ItemStack rp = ap.getItemCreator().createItemWithID(160, 14, 1, " ", null);
            	ItemStack swt = ap.getItemCreator().createItemWithMaterial(Material.WATCH, 0, 1,
            			"§6§lSet world time", "", "§7§lThis item will set", "§7§lthe world time.");
            	ItemStack rtw = ap.getItemCreator().createItemWithMaterial(Material.NAME_TAG, 0, 1,
            			"§6§lRename the world", "", "§7§lThis item will rename", "§7§lthe world.");
            	ItemStack ws = ap.getItemCreator().createItemWithMaterial(Material.SEEDS, 0, 1,
            			"§6§lWorld Seed", "", "§7§lWorld seed: " + w.getSeed());
            	ItemStack dtw = ap.getItemCreator().createItemWithMaterial(Material.TNT, 0, 1,
            			"§6§lDelete the world", "", "§7§lThis item will delete", "§7§lthe world.");
            	ItemStack utw = ap.getItemCreator().createItemWithMaterial(Material.TORCH, 0, 1,
            			"§6§lUnload the world", "", "§7§lThis item will unload", "§7§lthe world.");
            	ItemStack el = ap.getItemCreator().createItemWithMaterial(Material.EGG, 0, 1,
            			"§6§lEntity List", "", "§7§lThis item will list", "§7§lall the entities.");
            	ItemStack ssp = ap.getItemCreator().createItemWithMaterial(Material.COMPASS, 0, 1,
            			"§6§lSet Spawn Point", "", "§7§lThis item will set", "§7§la new spawnpoint.");
            	
            	
            	// Actions sit in two rows of four with a gap in the middle; the click handler
            	// below matches them by display name, so these names must stay in step with it.
            	wminv.setItem(20, swt);
            	wminv.setItem(21, rtw);
            	wminv.setItem(23, wg);
            	wminv.setItem(24, ws);
            	wminv.setItem(29, dtw);
            	wminv.setItem(30, utw);
            	wminv.setItem(32, el);
            	wminv.setItem(33, ssp);
            	
            	for(int it=0; it<wminv.getSize(); it++) {
            		if (wminv.getItem(it) == null) {
            			wminv.setItem(it, rp);
            		}
            	}
            	
            	p.openInventory(wminv);
            }
        }
        else if (inv.getTitle().startsWith("§7§lWorld: ")) {
            e.setCancelled(true);
            // The title may be cut short, so the world name comes from the click that opened this menu.
            String worldName = worldEditing.get(p.getUniqueId().toString());
            ItemStack item = e.getCurrentItem();
            if (item == null) {
                return;
            }
            ItemMeta im = item.getItemMeta();
            if (im.getDisplayName().equals(" ")) {
            	p.getOpenInventory().close();
            }
            
            // Setting world time
            
            else if (im.getDisplayName().equals("§6§lSet world time")) {
            	// The time menu's title is also cut, so its handler likewise takes the world from
            	// worldEditing.
            	Inventory wminv = Bukkit.createInventory(null, 9, cut("§c§lSet World Time > §6§l" + worldName));
            	
            	ItemStack rp = ap.getItemCreator().createItemWithID(160, 14, 1, " ", null);
            	// DAY and NIGHT use the same item type and are told apart only by display name.
            	ItemStack d = ap.getItemCreator().createItemWithID(351, 10, 1, "§6§lDAY",
            			"", "§7§lThis will set world's", "§7§ltime to day.");
            	ItemStack n = ap.getItemCreator().createItemWithID(351, 10, 1, "§6§lNIGHT",
            			"", "§7§lThis will set world's", "§7§ltime to night.");
            	
            	wminv.setItem(3, d);
            	wminv.setItem(5, n);

            	for(int it=0; it<wminv.getSize(); it++) {
            		if (wminv.getItem(it) == null) {
            			wminv.setItem(it, rp);
            		}
            	}
            	
            	p.openInventory(wminv);
            }
            
            // Renaming the world
            
            else if (im.getDisplayName().equals("§6§lRename the world")) {
            	p.getOpenInventory().close();
            	// The rename is finished in onChat, which reads the new name from the player's
            	// next message.
            	worldRenaming.put(p.getUniqueId().toString(), worldName);
            	p.sendMessage(ap.getPrefix() + "§aPlease type a new world name in chat.");
            }
            
            // Deleting the world
            
            else if (im.getDisplayName().equals("§6§lDelete the world")) {
            	p.getOpenInventory().close();
            	// The World object is kept because its folder is needed after the unload.
            	World wtd = ap.getServer().getWorld(worldName); // wtd = world to delete
            	if (wtd != null) {
            		p.sendMessage(ap.getPrefix() + "§aTrying to unload the world...");
                	// Players are sent to the main world's spawn before unloading, since
                	// unloading a world with players in it fails.
                	if (ap.getServer().getWorld(worldName).getPlayers().size() > 0) {
                		for (Player piw : ap.getServer().getWorld(worldName).getPlayers()) {
                			// Players go to the spawn of the first world in the server's list.
                			piw.teleport(ap.getServer().getWorlds().get(0).getSpawnLocation());
                		}
                		p.sendMessage(ap.getPrefix() + "§aAll players were teleported out of the world.");
                	}
            		// Saving is off because the folder is deleted right after.
            		boolean unloaded = ap.getServer().unloadWorld(worldName, false);
            		File wf = wtd.getWorldFolder();
            		// Deletion runs only once the unload above succeeded.
            		if (unloaded && this.deleteWorld(wf)) {
            			p.sendMessage(ap.getPrefix() + "§aWorld has been deleted!");
            		}
            		else {
            			p.sendMessage(ap.getPrefix() + "§cSomething went wrong while removing a world.");
            		}	
            	} else {
            		p.sendMessage(ap.getPrefix() + "§cWorld does not exist or is not loaded.");
            	}
            }
            
            // Unloading the world
            
            else if (im.getDisplayName().equals("§6§lUnload the world")) {
            	p.getOpenInventory().close();
            	World wtd = ap.getServer().getWorld(worldName);
            	if (wtd != null) {
            		p.sendMessage(ap.getPrefix() + "§aTrying to unload the world...");
                	if (ap.getServer().getWorld(worldName).getPlayers().size() > 0) {
                		for (Player piw : ap.getServer().getWorld(worldName).getPlayers()) {
                			piw.teleport(ap.getServer().getWorlds().get(0).getSpawnLocation());
                		}
                		p.sendMessage(ap.getPrefix() + "§aAll players were teleported out of the world.");
                	}
            		// Unlike deletion, the world is saved while unloading; the main world stays loaded.
            		if (!ap.getServer().unloadWorld(wtd, true)) {
            			p.sendMessage(ap.getPrefix() + "§cSomething went wrong while unloading the world.");
            		}
            	} else {
            		p.sendMessage(ap.getPrefix() + "§cWorld does not exist or is not loaded.");
            	}
            }
            
        }
        
        // Setting world time
        
        else if (inv.getTitle().startsWith("§c§lSet World Time > ")) {
        	e.setCancelled(true);
        	// As in the world menu, the world is the one this player opened.
        	String worldName = worldEditing.get(p.getUniqueId().toString());
        	ItemStack item = e.getCurrentItem();
            if (item == null) {
                return;
            }
            ItemMeta im = item.getItemMeta();
            // World time is in ticks; 0 sets day and 18000 sets night.
            if (im.getDisplayName().equals("§6§lDAY")) {
            	p.getOpenInventory().close();
            	World w = ap.getServer().getWorld(worldName);
                if (w != null) {
                	ap.getServer().getWorld(worldName).setTime(0);
                	p.sendMessage(ap.getPrefix() + "§aCycled to day time!");
            	} else {
            		p.sendMessage(ap.getPrefix() + "§cWorld does not exist.");
            	}
            	
            }
            else if (im.getDisplayName().equals("§6§lNIGHT")) {
            	p.getOpenInventory().close();
            	World w = ap.getServer().getWorld(worldName);
                if (w != null) {
                	ap.getServer().getWorld(worldName).setTime(18000);
                	p.sendMessage(ap.getPrefix() + "§aCycled to night time!");
            	} else {
            		p.sendMessage(ap.getPrefix() + "§cWorld does not exist.");
            	}
            }
            else if (im.getDisplayName().equals(" ")) {
            	p.getOpenInventory().close();
            }
		}
	}

	@EventHandler
	public void onChat(AsyncPlayerChatEvent e) {
		
		Player p = e.getPlayer();
		
		// Runs on the async chat thread, so it only checks and schedules; world changes go to the
		// main thread.
		if (worldCreation.contains(p.getUniqueId().toString())) {
			
			// The pending entry is removed first, so exactly one message is used per click even
			// when the name is rejected.
			worldCreation.remove(p.getUniqueId().toString());
			e.setCancelled(true);
			
			final String name = e.getMessage();
			// The name is resolved inside the world container, and names that leave it are
			// rejected; with container /srv, "../x" gives /x and "." gives /srv, and neither
			// starts with "/srv/".
			if (!isWithin(ap.getServer().getWorldContainer(), new File(ap.getServer().getWorldContainer(), name))) {
				p.sendMessage(ap.getPrefix() + "§cInvalid world name.");
				return;
			}
			// A name that matches a loaded world is dropped without a message.
			if (ap.getServer().getWorld(name) != null) {
				return;
			}
			// createWorld runs on the main thread through runTask, on a later tick.
			new BukkitRunnable() {
				public void run() {
					ap.getServer().createWorld(new WorldCreator(name));
				}
			}.runTask(ap);
			
			// onLoad uses this entry to message the player when the new world loads.
			worldCreated.put(name, p.getUniqueId().toString());
		} else if ( worldRenaming.containsKey(p.getUniqueId().toString()) ) {
			e.setCancelled(true);
			
			final String name = e.getMessage();
			final String oldName = worldRenaming.get(p.getUniqueId().toString());
			worldRenaming.remove(p.getUniqueId().toString());
			
			// Checked against the working directory, the same base the folders below are resolved
			// from.
			if (!isWithin(new File("."), new File(name))) {
				p.sendMessage(ap.getPrefix() + "§cInvalid world name.");
				return;
			}
			
			// These checks run on the chat thread, while the unload and rename wait for the
			// main-thread task.
			if (ap.getServer().getWorld(oldName) != null) {
				if (ap.getServer().getWorld(name) == null) {
					new BukkitRunnable() {
						public void run() {
							// The world is looked up again on the main thread, since it may have
							// changed after the chat-thread check.
							World wtd = ap.getServer().getWorld(oldName);
				    		// The world is saved so the folder moved afterwards holds its current
				    		// state.
				    		boolean unloaded = ap.getServer().unloadWorld(wtd, true);
				    		
				    		// The folder is renamed only once the world is unloaded.
				    		if (wtd != null && unloaded) {
							File dir = new File(oldName);
							File newDir = new File(name);
							if (dir.exists() && dir.isDirectory()) {
								if (!newDir.exists()) {
									// renameTo reports failure by returning false, not by
									// throwing.
									if (dir.renameTo(newDir)) {
										p.sendMessage(ap.getPrefix() + "§aWorld renamed.");
										p.sendMessage(ap.getPrefix() + "§aPreparing world §7" + name + " §ato be playable...");
										// The new name is recorded before the world is loaded, so
										// onLoad can match it and message the player.
										worldCreated.put(name, p.getUniqueId().toString());
										// Loads the renamed folder as a world under the new name.
										ap.getServer().createWorld(new WorldCreator(name));
									} else {
										p.sendMessage(ap.getPrefix() + "§cSomething went wrong while renaming the world.");
									}
								} else {
									p.sendMessage(ap.getPrefix() + "§cNew world directory already exists.");
								}
							} else {
								p.sendMessage(ap.getPrefix() + "§cWorld directory does not exist.");
							}
				    		} else {
				    			p.sendMessage(ap.getPrefix() + "§cSomething went wrong while renaming the world.");
				    		}
						}
					}.runTask(ap);
				
				} else {
					p.sendMessage(ap.getPrefix() + "§cThis world already exists.");
				}
			} else {
				p.sendMessage(ap.getPrefix() + "§cWorld you are currently trying to edit does not exist.");
			}
		}
	}
	
	// Notifies the player who created or renamed a world once it has loaded.
	
	@EventHandler
	public void onLoad(WorldLoadEvent e) {
		World w = e.getWorld();
		String wname = w.getName();
		
		// Every world load is logged, not only the ones this class asked for.
		System.out.println(wname + " loaded.");
		
		if (worldCreated.containsKey(wname)) {
			String uuid = worldCreated.get(wname);
			Player p = Bukkit.getPlayer(UUID.fromString(uuid));
			
			// The two-argument remove deletes the entry only while it still holds this UUID.
			worldCreated.remove(wname, uuid);
			
			// The player may have left before the world finished loading.
			if (p != null) {
				p.sendMessage(ap.getPrefix() + "§aWorld §7" + wname + " §acan be played now.");
			}
		}
	}
	
	// Recursively deletes a world directory and its contents.
	
	private boolean deleteWorld(File worldDir) {

        if (worldDir.exists()) {
            // listFiles returns null for a non-directory or on an I/O error, and the loop guards
            // against that.
            File[] f = worldDir.listFiles();
            for (int i = 0; f != null && i < f.length; i++) {
                if (f[i].isDirectory()) {
                	// The result of the nested call is ignored; success is judged only by the
                	// final delete, which fails while the directory still has entries.
                	deleteWorld(f[i]);
                } else {
                    f[i].delete();
                }
            }
        }
        return (worldDir.delete());
        
    }
	
	// Inventory titles hold at most 32 characters.
	
	private String cut(String title) {
		// For example, a 40-character title keeps its first 32 characters.
		return title.length() > 32 ? title.substring(0, 32) : title;
	}
	
	// Checks that a world folder lies inside the given base folder.
	
	private boolean isWithin(File base, File target) {
		try {
			String basePath = base.getCanonicalPath();
			// The trailing separator keeps a sibling such as /srv/worlds2 from matching base
			// /srv/worlds; it also makes the base folder itself fail the check.
			if (!basePath.endsWith(File.separator)) {
				basePath = basePath + File.separator;
			}
			return target.getCanonicalPath().startsWith(basePath);
		} catch (IOException ex) {
			// A path that cannot be resolved counts as outside.
			return false;
		}
	}
	
}
