// Stand-in for the Bukkit API: colours print as their section-sign codes.
package org.bukkit;

public enum ChatColor {
	DARK_AQUA, WHITE, AQUA, ITALIC;

	@Override
	public String toString() { return "\u00a7" + "3fbo".charAt(ordinal()); }
}
