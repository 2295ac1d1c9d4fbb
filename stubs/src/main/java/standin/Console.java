// The stand-in server's console: starts the server with the stand-ins the options name and the project's plug-in
// (plugin.yml on the classpath), then turns typed lines into what a server would do (see README.md).
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.BlockState;
import org.bukkit.block.Chest;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockPistonExtendEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractAtEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.world.ChunkUnloadEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public class Console {
	private static final Map<String, String> STANDINS = new HashMap<>();
	private final Server server;
	private final File dir;
	private final Map<String, Player> players = new HashMap<>();
	private final CommandSender console = new CommandSender() {
		@Override
		public void sendMessage(String message) {
			Bukkit.getServer().print("[CONSOLE] " + message);
		}

		@Override
		public boolean hasPermission(String node) {
			return true;
		}

		@Override
		public String getName() {
			return "CONSOLE";
		}
	};

	static {
		STANDINS.put("Vault", "net.milkbowl.vault.Vault");
		STANDINS.put("WorldGuard", "com.sk89q.worldguard.bukkit.WorldGuardPlugin");
		STANDINS.put("ASkyBlock", JavaPlugin.class.getName());
		STANDINS.put("AcidIsland", JavaPlugin.class.getName());
		STANDINS.put("Towny", JavaPlugin.class.getName());
	}

	public static void main(String[] args) throws Exception {
		Console console = new Console(new File("."), System.out, args);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		String line;
		while ((line = in.readLine()) != null) {
			System.out.println("> " + line);
			if (!console.exec(line)) {
				return;
			}
		}
		console.exec("stop");
	}

	/**
	 * Options: an MC version such as 1.8.8 (1.12.2 by default) and the names of the stand-in plug-ins to enable
	 * before the project's own.
	 */
	public Console(File dir, PrintStream out, String... options) throws Exception {
		this.dir = dir;
		String version = "1.12.2";
		for (String o : options) {
			if (Character.isDigit(o.charAt(0))) {
				version = o;
			} else if (!STANDINS.containsKey(o)) {
				throw new IllegalArgumentException("Unknown start option " + o + ": a version or one of " + STANDINS.keySet());
			}
		}
		server = new Server(version, out);
		Bukkit.setServer(server);
		List<Plugin> plugins = new ArrayList<>();
		for (String o : options) {
			if (STANDINS.containsKey(o)) {
				plugins.add(load(new PluginDescriptionFile(o, "1.0", STANDINS.get(o))));
			}
		}
		YamlConfiguration yml = new YamlConfiguration();
		try (BufferedReader r = new BufferedReader(new InputStreamReader(Console.class.getClassLoader().getResourceAsStream("plugin.yml"), StandardCharsets.UTF_8))) {
			yml.loadFromString(r.lines().collect(Collectors.joining("\n")));
		}
		Plugin plugin = load(new PluginDescriptionFile(yml.getString("name"), yml.getString("version"), yml.getString("main")));
		for (String c : yml.getConfigurationSection("commands").getKeys(false)) {
			server.addCommand(new PluginCommand(c, yml.getString("commands." + c + ".usage"), plugin));
		}
		plugins.add(plugin);
		for (Plugin p : plugins) {
			server.getPluginManager().enablePlugin(p);
		}
	}

	private Plugin load(PluginDescriptionFile description) throws ReflectiveOperationException {
		Plugin p = JavaPlugin.create(description, new File(dir, "plugins/" + description.getName()));
		server.getPluginManager().addPlugin(p);
		return p;
	}

	/**
	 * Runs one console line; false once the server has stopped.
	 */
	public boolean exec(String line) {
		String[] a = line.trim().split("\\s+");
		try {
			switch (a[0]) {
			case "":
				break;
			case "join":
				server.setOnline(player(a[1]), true);
				server.getLogger().info(a[1] + " joined the game");
				fire(new PlayerJoinEvent(player(a[1])));
				break;
			case "quit":
				fire(new PlayerQuitEvent(player(a[1])));
				player(a[1]).closeInventory();
				server.setOnline(player(a[1]), false);
				server.getLogger().info(a[1] + " left the game");
				break;
			case "perm":
				player(a[1]).addPermission(a[2]);
				break;
			case "cmd":
				command(player(a[1]), Arrays.copyOfRange(a, 2, a.length));
				break;
			case "hold":
				String[] held = a[2].split(":");
				ItemStack item = new ItemStack(material(held[0]), a.length > 3 ? Integer.parseInt(a[3]) : 1, held.length > 1 ? Short.parseShort(held[1]) : 0);
				player(a[1]).getInventory().setItemInHand(item.getType() == Material.AIR ? null : item);
				break;
			case "slot":
				player(a[1]).getInventory().setHeldItemSlot(Integer.parseInt(a[2]));
				break;
			case "sneak":
				player(a[1]).setSneaking(a[2].equals("on"));
				break;
			case "look":
				Location look = player(a[1]).getLocation();
				look.setYaw(Float.parseFloat(a[2]));
				player(a[1]).teleport(look);
				break;
			case "rightclick":
				EquipmentSlot hand = a.length > 5 && a[5].equals("offhand") ? EquipmentSlot.OFF_HAND : EquipmentSlot.HAND;
				fire(new PlayerInteractEvent(player(a[1]), Action.RIGHT_CLICK_BLOCK, player(a[1]).getInventory().getItemInHand(), block(a, 2), hand));
				break;
			case "interact":
				fire(new PlayerInteractAtEntityEvent(player(a[1]), entity(a[2])));
				break;
			case "click":
				click(player(a[1]), Integer.parseInt(a[2]));
				break;
			case "close":
				player(a[1]).closeInventory();
				break;
			case "setblock":
				String[] type = a[4].split(":");
				block(a, 1).setTypeAndData(material(type[0]), type.length > 1 ? Byte.parseByte(type[1]) : 0);
				break;
			case "tick":
				for (int i = a.length > 1 ? Integer.parseInt(a[1]) : 1; i > 0; i--) {
					server.tick();
				}
				break;
			case "damage":
				// Unlike a real server, which lowers the entity's health, this removes the entity
				// outright once the damage event is not cancelled.
				if (!fire(new EntityDamageEvent(entity(a[1]))).isCancelled()) {
					entity(a[1]).remove();
				}
				break;
			case "kill":
				entity(a[1]).remove();
				break;
			case "unload":
				fire(new ChunkUnloadEvent(server.getWorld().getChunkAt(Integer.parseInt(a[1]), Integer.parseInt(a[2]))));
				break;
			case "piston":
				fire(new BlockPistonExtendEvent(block(a, 1), BlockFace.valueOf(a[4].toUpperCase())));
				break;
			case "money":
				economy().depositPlayer(a[1], Double.parseDouble(a[2]));
				break;
			case "show":
				show(a);
				break;
			case "stop":
				Plugin[] plugins = server.getPluginManager().getPlugins();
				for (int i = plugins.length - 1; i >= 0; i--) {
					server.getPluginManager().disablePlugin(plugins[i]);
				}
				server.print("Server stopped");
				return false;
			default:
				if (server.getPluginCommand(a[0]) == null) {
					server.print("Unknown line: " + line);
				} else {
					command(console, a);
				}
			}
		} catch (RuntimeException e) {
			server.report("Console line failed: " + line, e);
		}
		return true;
	}

	private Player player(String name) {
		return players.computeIfAbsent(name.toLowerCase(), k -> {
			Player p = new Player(name, server.getOfflinePlayer(name).getUniqueId());
			p.teleport(new Location(server.getWorld(), 0.5, 64, 0.5));
			return p;
		});
	}

	private Entity entity(String id) {
		for (Entity e : server.getWorld().getEntities()) {
			if (e.getEntityId() == Integer.parseInt(id)) {
				return e;
			}
		}
		throw new IllegalArgumentException("No entity " + id);
	}

	private Block block(String[] a, int from) {
		return server.getWorld().getBlockAt(Integer.parseInt(a[from]), Integer.parseInt(a[from + 1]), Integer.parseInt(a[from + 2]));
	}

	private static Material material(String name) {
		Material m = Material.getMaterial(name.toUpperCase());
		if (m == null) {
			throw new IllegalArgumentException("Unknown material " + name);
		}
		return m;
	}

	private Economy economy() {
		if (server.getServicesManager().getRegistration(Economy.class) == null) {
			throw new IllegalStateException("No economy: start with the Vault option");
		}
		return server.getServicesManager().getRegistration(Economy.class).getProvider();
	}

	private <T extends Event> T fire(T event) {
		server.getPluginManager().callEvent(event);
		if (event instanceof Cancellable) {
			// A real server prints nothing when an event is called; here the outcome of each
			// cancellable event is printed.
			server.print(event.getEventName() + (event.isCancelled() ? " cancelled" : " not cancelled"));
		}
		return event;
	}

	private void command(CommandSender sender, String[] a) {
		PluginCommand c = server.getPluginCommand(a[0]);
		if (c == null || !c.getPlugin().isEnabled() || c.getExecutor() == null) {
			sender.sendMessage("Unknown command. Type \"/help\" for help.");
			return;
		}
		try {
			if (!c.getExecutor().onCommand(sender, c, a[0], Arrays.copyOfRange(a, 1, a.length))) {
				sender.sendMessage(c.getUsage().replace("<command>", a[0]));
			}
		} catch (RuntimeException e) {
			server.report("Unhandled exception executing command '" + String.join(" ", a) + "' in plugin " + c.getPlugin().getName(), e);
		}
	}

	private void click(Player p, int slot) {
		Inventory inv = p.getOpenInventory();
		if (inv == null) {
			server.print(p.getName() + " has no inventory open");
			return;
		}
		ItemStack item = inv.getItem(slot);
		// Unlike Minecraft, where a click picks the stack up onto the cursor, an uncancelled click
		// here moves the whole stack straight into the player's own inventory.
		if (!fire(new InventoryClickEvent(inv, slot, p)).isCancelled() && item != null) {
			inv.setItem(slot, null);
			p.getInventory().addItem(item);
		}
	}

	private void show(String[] a) {
		switch (a[1]) {
		case "inv":
			items(player(a[2]).getInventory());
			break;
		case "open":
			Inventory open = player(a[2]).getOpenInventory();
			server.print(open == null ? "no inventory open" : "open: " + open.getTitle());
			if (open != null) {
				items(open);
			}
			break;
		case "chest":
			BlockState state = block(a, 2).getState();
			if (state instanceof Chest) {
				items(((Chest) state).getInventory());
			} else {
				server.print("not a chest");
			}
			break;
		case "entities":
			for (Entity e : server.getWorld().getEntities()) {
				server.print(e.toString());
			}
			break;
		case "drops":
			for (String d : server.getWorld().getDrops()) {
				server.print("drop " + d);
			}
			break;
		case "block":
			Block b = block(a, 2);
			server.print("block " + b.getType() + ":" + b.getData());
			break;
		case "money":
			server.print("money " + a[2] + " " + economy().getBalance(a[2]));
			break;
		default:
			server.print("Unknown line: show " + a[1]);
		}
	}

	private void items(Inventory inv) {
		ItemStack[] items = inv.getContents();
		for (int i = 0; i < items.length; i++) {
			if (items[i] != null) {
				server.print("slot " + i + ": " + items[i]);
			}
		}
	}
}
