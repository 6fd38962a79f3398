// Stand-in for the Minecraft server: loads the plugin named in plugin.yml; its console hands it
// one event a line.
package org.bukkit;

import java.util.*;
import net.milkbowl.vault.permission.Permission;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.*;
import org.bukkit.plugin.*;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {
	public static Server current;

	public final PluginDescriptionFile description = new PluginDescriptionFile();
	private final Map<Class<?>, Object> services = new HashMap<>();
	private final List<Listener> listeners = new ArrayList<>();

	public Server getPluginManager() { return this; }
	public Server getServicesManager() { return this; }
	public void registerEvents(Listener listener, JavaPlugin plugin) { listeners.add(listener); }

	/**
	 * Unlike Bukkit, which also unregisters a disabled plugin's listeners, this keeps them, so
	 * later events still reach them.
	 */
	public void disablePlugin(JavaPlugin plugin) {
		plugin.onDisable();
		System.out.println("Plugin disabled");
	}

	public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) { return (RegisteredServiceProvider<T>) services.get(service); }

	public static void main(String[] args) throws Exception {
		console(new Scanner(System.in), true);
	}

	public static void console(Scanner in, boolean vault) throws Exception {
		Server server = current = new Server();
		Set<String> grants = new HashSet<>();
		if (vault) {
			server.services.put(Permission.class, new RegisteredServiceProvider<Permission>((player, permission) -> grants.contains(player.name() + " " + permission)));
		}
		server.description.load(Server.class.getResourceAsStream("/plugin.yml"));
		((JavaPlugin) Class.forName(server.description.getProperty("main")).getConstructor().newInstance()).onEnable();
		while (in.hasNextLine()) {
			String[] words = in.nextLine().trim().split(" +");
			Event event = null;
			switch (words[0] + words.length) {
				case "grant3" -> grants.add(words[1] + " " + words[2]);
				case "enter3" -> event = new PlayerBedEnterEvent();
				case "leave3" -> event = new PlayerBedLeaveEvent();
				case "break3" -> event = new BlockBreakEvent();
				case "damage2" -> event = new EntityDamageEvent();
				default -> System.out.println("Unknown line; see README");
			}
			if (event != null) {
				event.player = new Player(words[1]);
				event.block = new Block(words[words.length - 1]);
				// Handlers run in registration and reflection order and their priority is ignored,
				// unlike Bukkit, which orders them by EventPriority.
				for (Listener listener : server.listeners) {
					for (var handler : listener.getClass().getMethods()) {
						if (handler.isAnnotationPresent(EventHandler.class) && handler.getParameterTypes()[0].isInstance(event)) {
							handler.invoke(listener, event);
						}
					}
				}
				System.out.println(event.cancelled ? "Cancelled" : "Allowed");
			}
		}
	}
}
