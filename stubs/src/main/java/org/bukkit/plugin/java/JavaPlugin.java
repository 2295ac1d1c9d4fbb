// Stand-in of Bukkit's JavaPlugin. The server sets the description and data folder before it builds the plug-in,
// so they are there while the plug-in's own field initialisers run.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Scanner;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public class JavaPlugin implements Plugin {
	private static PluginDescriptionFile nextDescription;
	private static File nextDataFolder;
	private final PluginDescriptionFile description = nextDescription;
	private final File dataFolder = nextDataFolder;
	private final Logger logger;
	private boolean enabled;
	private YamlConfiguration config;

	public JavaPlugin() {
		String prefix = "[" + description.getName() + "] ";
		logger = new Logger(description.getName(), null) {
			@Override
			public void log(LogRecord record) {
				record.setMessage(prefix + record.getMessage());
				super.log(record);
			}
		};
		logger.setParent(Bukkit.getLogger());
	}

	public static JavaPlugin create(PluginDescriptionFile description, File dataFolder) throws ReflectiveOperationException {
		nextDescription = description;
		nextDataFolder = dataFolder;
		return (JavaPlugin) Class.forName(description.getMain()).getConstructor().newInstance();
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	@Override
	public String getName() {
		return description.getName();
	}

	@Override
	public PluginDescriptionFile getDescription() {
		return description;
	}

	public File getDataFolder() {
		return dataFolder;
	}

	public Logger getLogger() {
		return logger;
	}

	@Override
	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public PluginCommand getCommand(String name) {
		// Returns the server's command of that name whatever plug-in owns it; Bukkit gives null
		// unless this plug-in owns it.
		return Bukkit.getServer().getPluginCommand(name);
	}

	public InputStream getResource(String name) {
		return getClass().getClassLoader().getResourceAsStream(name);
	}

	public void saveResource(String name, boolean replace) {
		File out = new File(dataFolder, name);
		// A missing resource ends in a NullPointerException only when copying is attempted; Bukkit
		// throws IllegalArgumentException at once.
		try (InputStream in = getResource(name)) {
			out.getParentFile().mkdirs();
			if (replace || !out.exists()) {
				Files.copy(in, out.toPath(), StandardCopyOption.REPLACE_EXISTING);
			}
		} catch (IOException e) {
			logger.severe("Could not save " + name + ": " + e);
		}
	}

	public YamlConfiguration getConfig() {
		if (config == null) {
			reloadConfig();
		}
		return config;
	}

	public void reloadConfig() {
		config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
		try (InputStream in = getResource("config.yml")) {
			if (in != null) {
				YamlConfiguration defaults = new YamlConfiguration();
				defaults.loadFromString(new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next());
				config.setDefaults(defaults);
			}
		} catch (IOException | InvalidConfigurationException e) {
			logger.severe("Could not read the bundled config.yml: " + e);
		}
	}

	public void saveConfig() {
		try {
			getConfig().save(new File(dataFolder, "config.yml"));
		} catch (IOException e) {
			logger.severe("Could not save config.yml: " + e);
		}
	}
}
