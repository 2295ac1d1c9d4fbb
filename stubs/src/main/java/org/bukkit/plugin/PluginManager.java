// Stand-in of Bukkit's PluginManager: the plug-ins by name, their enabling and disabling, and events passed to
// the @EventHandler methods of registered listeners, LOWEST priority first.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
	private final Map<String, Plugin> plugins = new LinkedHashMap<>();
	private final List<Handler> handlers = new ArrayList<>();

	private static class Handler {
		final Plugin plugin;
		final Listener listener;
		final Method method;

		Handler(Plugin plugin, Listener listener, Method method) {
			this.plugin = plugin;
			this.listener = listener;
			this.method = method;
		}

		int priority() {
			return method.getAnnotation(EventHandler.class).priority().ordinal();
		}
	}

	public void addPlugin(Plugin plugin) {
		plugins.put(plugin.getName(), plugin);
	}

	public Plugin getPlugin(String name) {
		return plugins.get(name);
	}

	public Plugin[] getPlugins() {
		return plugins.values().toArray(new Plugin[0]);
	}

	public boolean isPluginEnabled(String name) {
		return plugins.containsKey(name) && plugins.get(name).isEnabled();
	}

	public void registerEvents(Listener listener, Plugin plugin) {
		// Only public methods are found here; Bukkit also registers non-public @EventHandler
		// methods declared in the listener class. Nor is there a check that the plug-in is
		// enabled, where Bukkit throws for a disabled one.
		for (Method m : listener.getClass().getMethods()) {
			if (m.isAnnotationPresent(EventHandler.class) && m.getParameterCount() == 1) {
				handlers.add(new Handler(plugin, listener, m));
			}
		}
	}

	public void callEvent(Event event) {
		List<Handler> matching = new ArrayList<>();
		for (Handler h : handlers) {
			if (h.method.getParameterTypes()[0] == event.getClass()) {
				matching.add(h);
			}
		}
		matching.sort(Comparator.comparingInt(Handler::priority));
		for (Handler h : matching) {
			try {
				h.method.invoke(h.listener, event);
			} catch (InvocationTargetException e) {
				Bukkit.getServer().report("Could not pass event " + event.getEventName() + " to " + h.plugin.getName(), e.getCause());
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	public void enablePlugin(Plugin plugin) {
		JavaPlugin p = (JavaPlugin) plugin;
		if (!p.isEnabled()) {
			p.getLogger().info("Enabling " + p.getName() + " v" + p.getDescription().getVersion());
			p.setEnabled(true);
			try {
				p.onEnable();
			} catch (RuntimeException e) {
				Bukkit.getServer().report("Error occurred while enabling " + p.getName(), e);
				disablePlugin(p);
			}
		}
	}

	public void disablePlugin(Plugin plugin) {
		JavaPlugin p = (JavaPlugin) plugin;
		if (p.isEnabled()) {
			p.getLogger().info("Disabling " + p.getName() + " v" + p.getDescription().getVersion());
			p.setEnabled(false);
			try {
				p.onDisable();
			} catch (RuntimeException e) {
				Bukkit.getServer().report("Error occurred while disabling " + p.getName(), e);
			}
			handlers.removeIf(h -> h.plugin == p);
			Bukkit.getServer().cancelTasks(p);
			Bukkit.getServicesManager().unregisterAll(p);
		}
	}
}
