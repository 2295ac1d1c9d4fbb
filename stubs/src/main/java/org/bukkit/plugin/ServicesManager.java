// Stand-in of Bukkit's ServicesManager: one provider per service class.
package org.bukkit.plugin;

import java.util.HashMap;
import java.util.Map;

public class ServicesManager {
	private final Map<Class<?>, RegisteredServiceProvider<?>> providers = new HashMap<>();

	public <T> void register(Class<T> service, T provider, Plugin plugin) {
		// A later registration replaces the earlier; Bukkit keeps both.
		providers.put(service, new RegisteredServiceProvider<T>(provider, plugin));
	}

	@SuppressWarnings("unchecked")
	public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
		return (RegisteredServiceProvider<T>) providers.get(service);
	}

	public void unregisterAll(Plugin plugin) {
		providers.values().removeIf(p -> p.getPlugin() == plugin);
	}
}
