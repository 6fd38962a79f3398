// Stand-in for the Bukkit API.
package org.bukkit.plugin.java;

import java.util.logging.Logger;
import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin {
	public Logger getLogger() { return Logger.getLogger(getClass().getName()); }
	public PluginDescriptionFile getDescription() { return getServer().description; }
	/**
	 * Unlike Bukkit, each call gives a new empty configuration.
	 */
	public FileConfiguration getConfig() { return new FileConfiguration(); }
	public Server getServer() { return Server.current; }
	public void onEnable() {}
	public void onDisable() {}
}
