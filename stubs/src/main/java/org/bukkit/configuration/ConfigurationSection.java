// Stand-in of Bukkit's ConfigurationSection, written from the calls of the project: nested maps in memory.
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.configuration.file.YamlConfiguration;

public class ConfigurationSection {
	private final YamlConfiguration root;
	private final String prefix;
	protected final Map<String, Object> data;

	protected ConfigurationSection() {
		this.root = (YamlConfiguration) this;
		this.prefix = "";
		this.data = new LinkedHashMap<String, Object>();
	}

	private ConfigurationSection(YamlConfiguration root, String prefix) {
		this.root = root;
		this.prefix = prefix;
		this.data = root.data;
	}

	private String full(String path) {
		if (prefix.isEmpty()) {
			return path;
		}
		return path.isEmpty() ? prefix : prefix + "." + path;
	}

	private static Object walk(Map<String, Object> map, String path) {
		Object current = map;
		if (path.isEmpty()) {
			return current;
		}
		for (String key : path.split("\\.", -1)) {
			if (!(current instanceof Map)) {
				return null;
			}
			current = ((Map<?, ?>) current).get(key);
		}
		return current;
	}

	public Object get(String path) {
		String full = full(path);
		Object value = walk(data, full);
		YamlConfiguration defaults = root.getDefaults();
		if (value == null && defaults != null) {
			value = defaults.get(full);
		}
		return value;
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public int getInt(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	public boolean getBoolean(String path) {
		Object value = get(path);
		return value instanceof Boolean ? (Boolean) value : false;
	}

	public boolean isSet(String path) {
		String full = full(path);
		if (walk(data, full) != null) {
			return true;
		}
		YamlConfiguration defaults = root.getDefaults();
		return root.options().copyDefaults() && defaults != null && defaults.get(full) != null;
	}

	/**
	 * Every non-null element becomes text here; Bukkit keeps only strings and primitive wrappers.
	 */
	public List<String> getStringList(String path) {
		Object value = get(path);
		List<String> list = new ArrayList<String>();
		if (value instanceof List) {
			for (Object element : (List<?>) value) {
				if (element != null) {
					list.add(element.toString());
				}
			}
		}
		return list;
	}

	public ConfigurationSection getConfigurationSection(String path) {
		return get(path) instanceof Map ? new ConfigurationSection(root, full(path)) : null;
	}

	/**
	 * The deep flag is ignored, so only direct keys come back, and default keys are always added,
	 * while Bukkit lists nested paths for true and adds default keys only when copyDefaults is on.
	 */
	public Set<String> getKeys(boolean deep) {
		Set<String> keys = new LinkedHashSet<String>();
		addKeys(keys, walk(data, prefix));
		YamlConfiguration defaults = root.getDefaults();
		if (defaults != null) {
			addKeys(keys, defaults.get(prefix));
		}
		return keys;
	}

	private static void addKeys(Set<String> keys, Object map) {
		if (map instanceof Map) {
			for (Object key : ((Map<?, ?>) map).keySet()) {
				keys.add(String.valueOf(key));
			}
		}
	}

	@SuppressWarnings("unchecked")
	public void set(String path, Object value) {
		String[] keys = full(path).split("\\.", -1);
		Map<String, Object> map = data;
		for (int i = 0; i < keys.length - 1; i++) {
			Object next = map.get(keys[i]);
			if (!(next instanceof Map)) {
				if (value == null) {
					return;
				}
				next = new LinkedHashMap<String, Object>();
				map.put(keys[i], next);
			}
			map = (Map<String, Object>) next;
		}
		if (value == null) {
			map.remove(keys[keys.length - 1]);
		} else {
			map.put(keys[keys.length - 1], value);
		}
	}

	@Override
	public String toString() {
		return "ConfigurationSection[path=" + prefix + "]";
	}
}
