// Stand-in of the Minecraft server: one world, the online players, plug-ins, services, commands and a tick scheduler,
// all in memory. What it does is printed to one stream.
package org.bukkit;

import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.scheduler.BukkitTask;

/**
 * Bukkit's Server is an interface; print, report, setOnline and tick exist only in this class.
 */
public class Server {
	private final String version;
	private final PrintStream out;
	private final World world = new World("world");
	private final Map<UUID, Player> online = new LinkedHashMap<>();
	private final PluginManager pluginManager = new PluginManager();
	private final ServicesManager servicesManager = new ServicesManager();
	private final Map<String, PluginCommand> commands = new HashMap<>();
	private final List<BukkitTask> tasks = new ArrayList<>();
	private final Logger logger = new Logger("Server", null) {
	};
	private long currentTick;

	public Server(String version, PrintStream out) {
		this.version = version;
		this.out = out;
		logger.setUseParentHandlers(false);
		logger.addHandler(new Handler() {
			@Override
			public void publish(LogRecord record) {
				print("[" + record.getLevel() + "] " + record.getMessage());
			}

			@Override
			public void flush() {
			}

			@Override
			public void close() {
			}
		});
	}

	public void print(String line) {
		out.println(line);
	}

	public void report(String what, Throwable error) {
		print("[SEVERE] " + what);
		error.printStackTrace(out);
	}

	public String getVersion() {
		return "git-StandIn-1.0 (MC: " + version + ")";
	}

	public Logger getLogger() {
		return logger;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public ServicesManager getServicesManager() {
		return servicesManager;
	}

	public World getWorld(String name) {
		// Case-sensitive and with one world only; CraftBukkit matches world names ignoring case.
		return world.getName().equals(name) ? world : null;
	}

	public World getWorld() {
		return world;
	}

	public Collection<Player> getOnlinePlayers() {
		return new ArrayList<>(online.values());
	}

	public void setOnline(Player player, boolean isOnline) {
		if (isOnline) {
			online.put(player.getUniqueId(), player);
		} else {
			online.remove(player.getUniqueId());
		}
	}

	public Player getPlayer(UUID uuid) {
		return online.get(uuid);
	}

	public Player getPlayerExact(String name) {
		for (Player p : online.values()) {
			if (p.getName().equalsIgnoreCase(name)) {
				return p;
			}
		}
		return null;
	}

	public Player getPlayer(String name) {
		Player exact = getPlayerExact(name);
		if (exact != null) {
			return exact;
		}
		for (Player p : online.values()) {
			// Returns the first prefix match in join order, where CraftBukkit picks the match
			// whose name is closest in length to the one given.
			if (p.getName().toLowerCase().startsWith(name.toLowerCase())) {
				return p;
			}
		}
		return null;
	}

	/**
	 * The online player of that name, else one with the UUID an offline-mode server derives from the name.
	 */
	public OfflinePlayer getOfflinePlayer(String name) {
		Player p = getPlayerExact(name);
		if (p != null) {
			return p;
		}
		UUID uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
		return () -> uuid;
	}

	public void addCommand(PluginCommand command) {
		commands.put(command.getName().toLowerCase(), command);
	}

	public PluginCommand getPluginCommand(String name) {
		return commands.get(name.toLowerCase());
	}

	public BukkitTask schedule(Plugin plugin, Runnable task, long delay) {
		BukkitTask t = new BukkitTask(plugin, task, currentTick + Math.max(delay, 1));
		tasks.add(t);
		return t;
	}

	public void cancelTask(BukkitTask task) {
		tasks.remove(task);
	}

	public void cancelTasks(Plugin plugin) {
		tasks.removeIf(t -> t.getOwner() == plugin);
	}

	public void tick() {
		currentTick++;
		while (true) {
			BukkitTask next = tasks.stream().filter(t -> t.getDue() <= currentTick).min(Comparator.comparingLong(BukkitTask::getDue)).orElse(null);
			if (next == null) {
				return;
			}
			tasks.remove(next);
			try {
				next.getTask().run();
			} catch (RuntimeException e) {
				report("Exception in a task of " + next.getOwner().getName(), e);
			}
		}
	}
}
