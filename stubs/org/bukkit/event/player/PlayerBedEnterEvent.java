// Stand-in for the Bukkit API.
package org.bukkit.event.player;

public class PlayerBedEnterEvent extends org.bukkit.event.Event {
}
