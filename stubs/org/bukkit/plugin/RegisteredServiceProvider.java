// Stand-in for the Bukkit API.
package org.bukkit.plugin;

public record RegisteredServiceProvider<T>(T getProvider) {
}
