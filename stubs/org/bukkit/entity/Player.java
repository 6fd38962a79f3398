// Stand-in for the Bukkit API: what a player is told is printed.
package org.bukkit.entity;

public record Player(String name) {
	public void sendMessage(String message) { System.out.println(name + ": " + message); }
}
