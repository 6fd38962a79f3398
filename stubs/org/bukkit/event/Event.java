// Stand-in for the Bukkit API: the base of the four events.
package org.bukkit.event;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;

public class Event {
	public Player player;
	public Block block;
	public boolean cancelled;

	public Player getPlayer() { return player; }
	public Player getEntity() { return player; }
	public Block getBlock() { return block; }
	public Block getBed() { return block; }
	public void setCancelled(boolean cancelled) { this.cancelled = cancelled; }
}
