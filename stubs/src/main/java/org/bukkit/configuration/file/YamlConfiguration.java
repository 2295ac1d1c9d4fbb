// Stand-in of Bukkit's YamlConfiguration, written from the calls of the project: snakeyaml over nested maps.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.InvalidConfigurationException;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;

public class YamlConfiguration extends ConfigurationSection {
	private final Options options = new Options();
	private YamlConfiguration defaults;

	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration config = new YamlConfiguration();
		try {
			config.load(file);
		} catch (FileNotFoundException e) {
			return config;
		} catch (IOException | InvalidConfigurationException e) {
			// Prints to standard error; Bukkit logs the failure through its server logger at
			// SEVERE.
			System.err.println("Cannot load " + file + ": " + e);
		}
		return config;
	}

	public void load(File file) throws IOException, InvalidConfigurationException {
		if (!file.isFile()) {
			throw new FileNotFoundException(file.getPath());
		}
		loadFromString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
	}

	public void loadFromString(String text) throws InvalidConfigurationException {
		data.clear();
		// Null text gives an empty configuration here; Bukkit rejects null contents.
		if (text == null || text.trim().isEmpty()) {
			return;
		}
		Object loaded;
		try {
			loaded = new Yaml().load(text);
		} catch (YAMLException e) {
			throw new InvalidConfigurationException(e);
		}
		if (loaded == null) {
			return;
		}
		if (!(loaded instanceof Map)) {
			throw new InvalidConfigurationException("The top level of the YAML is not a map");
		}
		data.putAll(stringKeys((Map<?, ?>) loaded));
	}

	private static Map<String, Object> stringKeys(Map<?, ?> map) {
		Map<String, Object> result = new LinkedHashMap<String, Object>();
		for (Map.Entry<?, ?> entry : map.entrySet()) {
			Object value = entry.getValue();
			result.put(String.valueOf(entry.getKey()), value instanceof Map ? stringKeys((Map<?, ?>) value) : value);
		}
		return result;
	}

	public void save(File file) throws IOException {
		File parent = file.getAbsoluteFile().getParentFile();
		if (parent != null) {
			parent.mkdirs();
		}
		try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
			writer.write(saveToString());
		}
	}

	public String saveToString() {
		Map<String, Object> out = data;
		if (options.copyDefaults() && defaults != null) {
			out = merge(data, defaults.data);
		}
		if (out.isEmpty()) {
			return "{}\n";
		}
		DumperOptions dumper = new DumperOptions();
		dumper.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		dumper.setIndent(2);
		// No header comment is written; Bukkit keeps the leading comment of the loaded file and
		// writes it back.
		return new Yaml(dumper).dump(out);
	}

	private static Map<String, Object> merge(Map<?, ?> own, Map<?, ?> defaults) {
		Map<String, Object> result = stringKeys(own);
		for (Map.Entry<?, ?> entry : defaults.entrySet()) {
			String key = String.valueOf(entry.getKey());
			Object mine = result.get(key);
			Object value = entry.getValue();
			if (mine == null) {
				result.put(key, value instanceof Map ? stringKeys((Map<?, ?>) value) : value);
			} else if (mine instanceof Map && value instanceof Map) {
				result.put(key, merge((Map<?, ?>) mine, (Map<?, ?>) value));
			}
		}
		return result;
	}

	public void setDefaults(YamlConfiguration defaults) {
		this.defaults = defaults;
	}

	public YamlConfiguration getDefaults() {
		return defaults;
	}

	public Options options() {
		return options;
	}

	/**
	 * Only copyDefaults exists; Bukkit's options also hold the header, the indent and the path
	 * separator.
	 */
	public static class Options {
		private boolean copyDefaults;

		public Options copyDefaults(boolean value) {
			copyDefaults = value;
			return this;
		}

		public boolean copyDefaults() {
			return copyDefaults;
		}
	}
}
