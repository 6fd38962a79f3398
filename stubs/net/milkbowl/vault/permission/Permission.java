// Stand-in for Vault's API.
package net.milkbowl.vault.permission;

public interface Permission {
	boolean has(org.bukkit.entity.Player player, String permission);
}
