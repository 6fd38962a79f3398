/*
 * A Bukkit plugin that, once a Vault permission provider is found, lets players sleep only with
 * the sleep permission and marks sleepers holding the hide permission as protected.
 * ProtectedSleepers, keyed by bed block with the sleeper as value, is the state shared by all four
 * handlers: entering a bed adds an entry, leaving removes it, damage checks the values and block
 * breaking checks the keys. onEnable must succeed in setupPermissions before listeners are
 * registered.
 */
package net.ZalveVia.UnderTheSheet;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import net.milkbowl.vault.permission.Permission;

import org.bukkit.ChatColor;
import org.bukkit.block.Block;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerBedEnterEvent;
import org.bukkit.event.player.PlayerBedLeaveEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Registers itself as the listener, so each handler below reads the same map and the static perms.
 */
public class Main extends JavaPlugin implements Listener {
	public final Logger l = this.getLogger();

	public final PluginDescriptionFile pdf = this.getDescription();
	
	public final FileConfiguration c = this.getConfig();

	public static Permission perms = null;
	
	public final String tag = "[UnderTheSheets] ";
	
	public final String tag1 = "["+ChatColor.DARK_AQUA + "UnderTheSheets" + ChatColor.WHITE + "] " + ChatColor.AQUA;
	
	public final ChatColor a = ChatColor.AQUA;
	
	public final ChatColor i = ChatColor.ITALIC;
	
	/**
	 * Lookups by player use containsValue, which scans every entry.
	 */
	public Map<Block, Player> ProtectedSleepers = new HashMap<Block, Player>();

	@Override
	public void onEnable() {
		l.info(tag + "Loading Plugin...");
		
		// Starts each enable with no protected beds.
		ProtectedSleepers.clear();

		// Disable and return before registering listeners, so no handler ever runs with perms still
		// null.
		if(!this.setupPermissions()) {
			l.severe(tag + "Plugin disabled due to no Permission plugin found! Are you sure you have Vault?");
			getServer().getPluginManager().disablePlugin(this);
			return;
		}

		l.info(tag + "Hooked into " + perms.toString());
		getServer().getPluginManager().registerEvents(this, this);
		l.info(tag + "Plugin sucessfully loaded. Version: " + pdf.getVersion());
	}

	@Override
	public void onDisable() {
		l.info(tag + "Plugin disabled");
		ProtectedSleepers.clear();
	}
	
	public boolean setupPermissions() {
		RegisteredServiceProvider<Permission> rsp = getServer().getServicesManager().getRegistration(Permission.class);
		if (rsp == null) {
			return false;
		}
		// perms is static and set only here; every handler calls perms.has, so this must have succeeded
		// first.
		perms = rsp.getProvider();
		return perms != null;
	}
	
	//BedEnterEvent
	@EventHandler(priority = EventPriority.HIGH)
	public void onEnterBed(PlayerBedEnterEvent event) {
		Player player = event.getPlayer();
		Block bed = event.getBed();
		
		// Cancelling here keeps the player out of the bed, so no map entry is made.
		if (!perms.has(player, "UnderTheSheets.sleep")) {
			player.sendMessage(tag1 + "You do not have the permission to sleep");
			event.setCancelled(true);
			return;
		}
		
		if(perms.has(player, "UnderTheSheets.hide")) {
			ProtectedSleepers.put(bed, player);
			player.sendMessage(tag1 + "You are now hiding");
		}
	}
	
	//Damage Event
	@EventHandler(priority = EventPriority.HIGH)
	public void onEntityDamage(EntityDamageEvent event) {
		if(event.getEntity() instanceof Player) {
			Player player = (Player) event.getEntity();
			// Cancels every kind of damage, not only damage from other entities.
			if(ProtectedSleepers.containsValue(player)) {
				event.setCancelled(true);
			}
		}
	}

	//BlockBreakEvent
	@EventHandler(priority = EventPriority.HIGH)
	public void onBlockBreak(BlockBreakEvent event) {
		Block block = event.getBlock();
		Player player = event.getPlayer();
		// Only beds recorded at bed entry are guarded; other blocks pass through untouched.
		if(ProtectedSleepers.containsKey(block)) {
			Player inBed = ProtectedSleepers.get(block);
			if(perms.has(player, "UnderTheSheets.find")) {
				// The sleeper's bypass outranks the breaker's find permission: a finder breaking a
				// bypassing sleeper's bed is still blocked.
				if(perms.has(inBed, "UnderTheSheets.find.bypass")) {
					event.setCancelled(true);
					player.sendMessage(tag1 + "You cannot break this protected bed.");
					return;
				} else {
					// The event is left uncancelled so the break goes ahead, while the map entry
					// stays until the bed is left.
					player.sendMessage(tag1 + "You have bypassed the breaking of a protected bed");
					return;
				}
			} else {
				event.setCancelled(true);
				player.sendMessage(tag1 + "You cannot break this protected bed");
				return;
			}
		}
	}
	
	@EventHandler(priority = EventPriority.HIGH)
	public void onBedLeave(PlayerBedLeaveEvent event) {
		Player player = event.getPlayer();
		Block bed = event.getBed();
		
		// The check matches on the player, but removal uses the bed block from this event.
		if (ProtectedSleepers.containsValue(player)) {
			// if the player is in the list of protected players
			player.sendMessage(tag1 + "You have left the safety of your bed");
			ProtectedSleepers.remove(bed);
		}
	}
}
