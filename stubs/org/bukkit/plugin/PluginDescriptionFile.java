// Stand-in for the Bukkit API: plugin.yml.
package org.bukkit.plugin;

public class PluginDescriptionFile extends java.util.Properties {
	public String getVersion() { return getProperty("version"); }
}
