/*
 * Plugin entry point that holds Miner.yml, Store.yml and users.yml as YamlConfiguration objects
 * next to config.yml, registers the /minion command and the listeners, starts the miners and sets
 * up Vault when money features are on. On enable, checkConfigVersion backs up and replaces the
 * YAML files when the stored version differs from the plugin version, and loadDeafultConfigs then
 * reads them into memory. Other classes reach this object through getInstance and share its public
 * maps, keyed by minion entity, as live minion state. removePlayerMinions runs for online players
 * on disable and on reload, and loadPlayerMinions runs after startup or from a delayed reload
 * task.
 */
package me.zaltevex.MainPackage;

import com.google.common.io.Files;
import com.sk89q.worldguard.bukkit.WorldGuardPlugin;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import me.zaltevex.MainPackage.Listeners.HigherVersionListener;
import me.zaltevex.MainPackage.Listeners.InteractMinions;
import me.zaltevex.MainPackage.Listeners.LinkChest;
import me.zaltevex.MainPackage.Listeners.MinionInventory;
import me.zaltevex.MainPackage.Listeners.MinionListener;
import me.zaltevex.MainPackage.Listeners.MinionStore;
import me.zaltevex.MainPackage.Listeners.PlaceMinion;
import me.zaltevex.MainPackage.Listeners.PlayerListener;
import me.zaltevex.MainPackage.Methods.EconomyMethods;
import me.zaltevex.MainPackage.Methods.InventoryMethods;
import me.zaltevex.MainPackage.Methods.ItemMethods;
import me.zaltevex.MainPackage.Methods.MainMethods;
import me.zaltevex.MainPackage.Methods.MessageMethods;
import me.zaltevex.MainPackage.Methods.MinionMethods;
import me.zaltevex.MainPackage.Minions.Miner;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.block.Chest;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class MinionFreeMain extends JavaPlugin {

	/**
	 * Set at the start of onEnable; getInstance returns null before that, so objects that read it
	 * in field initializers must be built after enable begins.
	 */
	private static MinionFreeMain instance;
	/**
	 * Set true by the reload command and cleared only by the delayed task in reloadAllConfigs.
	 */
	public boolean isReloading = false;
	/**
	 * These four flags start false and are only set true by checkForSupport, five ticks after
	 * enable; nothing here sets them back.
	 */
	public boolean WorldGuard = false;
	public boolean ASkyblock = false;
	public boolean AcidIsland = false;
	public boolean Towny = false;
	/**
	 * True once the server version starts with 1.9, 1.10, 1.11 or 1.12, when HigherVersionListener
	 * is also registered.
	 */
	public boolean highversion = false;
	
	@Override
	@SuppressWarnings("static-access")
	public void onEnable(){
		
		//Set vars.
		instance = this;
		
		// Reads Miner.yml as loaded when the object was built, before checkConfigVersion. It only
		// warns and does not stop startup.
		if(overLimit()){
			getMessageMethods().sendWarningToConsole("overLimitBlockInFront");
		}
		
		//Set interfaces.
		getCommand("minion").setExecutor(new MinionCommands());
		
		//LOAD CONFIGS
		checkConfigVersion();
		
		//Register listeners
		registerListeners();
		
		//Start Miners
		getMinerSource().startMiners();
		
		//Econ methods.
		checkEconomy();
		// checkEconomy may have disabled the plugin when Vault is missing, so the rest of startup
		// is skipped in that case.
		if(!isEnabled()){
			return;
		}
		
		// For a version string ending in "(MC: 1.12.2)", splitting on "MC: " keeps "1.12.2)" and
		// dropping ")" leaves "1.12.2".
		String Server_Version = Bukkit.getServer().getVersion().replace("\\(", "").split("MC: ")[1].replace(")", "");
		getLogger().info(Server_Version);
		
		if(Server_Version.startsWith("1.9") || Server_Version.startsWith("1.10") || Server_Version.startsWith("1.11") || Server_Version.startsWith("1.12")){
			getMessageMethods().sendWarningToConsole("verOver1.8");
			new HigherVersionListener(this);
			highversion = true;
		}
		
		// The support checks run 5 ticks later, after the enable phase, so plugins enabled after
		// this one are also seen.
		new BukkitRunnable(){
			@Override
			public void run() {
				checkForSupport();
				}
		}.runTaskLater(this,5);
		
		//Create store items.
		if(getStore().getBoolean("StoreSettings.EnableStore")){
			getInvMethods().createStoreInv();
		}else{
			getMessageMethods().sendWarningToConsole("storeDisabled");
		}

		//Load minions for online players.
		for(Player olp : Bukkit.getOnlinePlayers()){
			getMinionMethods().loadPlayerMinions(olp.getUniqueId());
		}
	}
	
	public void onDisable(){
		// Remove minions when plugin is turned off or server shuts down.
		for(Player olp : Bukkit.getOnlinePlayers()){
			// Name is passed along with UUID because removePlayerMinions takes both.
			getMinionMethods().removePlayerMinions(olp.getUniqueId(),olp.getName());
		}
	}

	public static MinionFreeMain getInstance(){
		return instance;
	}

	public void registerListeners(){
		new MinionListener(this);
		new InteractMinions(this);
		new PlaceMinion(this);
		new MinionInventory(this);
		new MinionStore(this);
		new PlayerListener(this);
		new LinkChest(this);
	}

	/**
	 * True only when BlocksToMine_InFront in Miner.yml is above 5: 6 gives true, 5 gives false.
	 */
	public boolean overLimit(){
		if(this.getMiner().getInt("MinerSettings.BlocksToMine_InFront") > 5){
			return true;
		}
		return false;
	}
	
	/**
	 * Each flag is set only when the named plugin is both loaded and enabled; a loaded but
	 * disabled plugin leaves its flag false.
	 */
	public void checkForSupport(){
		if(Bukkit.getPluginManager().getPlugin("WorldGuard") != null && Bukkit.getPluginManager().getPlugin("WorldGuard").isEnabled()){
			getMessageMethods().sendWarningToConsole("worldguardFound");
			WorldGuard = true;
		}
		
		if(Bukkit.getPluginManager().getPlugin("ASkyBlock") != null && Bukkit.getPluginManager().getPlugin("ASkyBlock").isEnabled()){
			getMessageMethods().sendWarningToConsole("askyblockFound");
			ASkyblock = true;
		}
		
		if(Bukkit.getPluginManager().getPlugin("AcidIsland") != null && Bukkit.getPluginManager().getPlugin("AcidIsland").isEnabled()){
			getMessageMethods().sendWarningToConsole("acidislandFound");
			AcidIsland = true;
		}
		
		if(Bukkit.getPluginManager().getPlugin("Towny") != null && Bukkit.getPluginManager().getPlugin("Towny").isEnabled()){
			getMessageMethods().sendWarningToConsole("townyFound");
			Towny = true;
		}
	}
	
	/**
	 * Returns null when WorldGuard is not loaded or is not a WorldGuardPlugin, so callers need to
	 * check WorldGuard or the result first.
	 */
	public WorldGuardPlugin getWorldGuard(){
		Plugin WG = Bukkit.getPluginManager().getPlugin("WorldGuard");
		
		if(WG != null && WG instanceof WorldGuardPlugin){
			return (WorldGuardPlugin) WG;
		}
		return null;
	}
	
	/**
	 * Vault is required only when money feeding, money healing or the Vault store setting is true;
	 * otherwise economy stays null.
	 */
	public void checkEconomy(){
		if(getMiner().getBoolean("MinerSettings.Feed_And_Heal_Minion.Feed_With_Money") || getMiner().getBoolean("MinerSettings.Feed_And_Heal_Minion.Heal_With_Money") || getStore().getBoolean("StoreSettings.Vault")){
			Bukkit.getLogger().info("Use money is set as true in configuration file.");
			Bukkit.getLogger().info("Checking for Vault...");
			if(!Bukkit.getPluginManager().isPluginEnabled("Vault")){
				Bukkit.getLogger().info("Vault could not be located.");
				Bukkit.getLogger().info("Shutting down Minions.");
				Bukkit.getLogger().info("");
				Bukkit.getLogger().info("If you would like the plugin to run without vault,");
				Bukkit.getLogger().info("Change the configuration to not allow use of money.");
				// Disabling here makes isEnabled() false, which onEnable checks right after this
				// method returns.
				Bukkit.getPluginManager().disablePlugin(this);
			}else{
				Bukkit.getLogger().info("Vault located setting up economy...");
				setupEconomy();
			}
		}
	}
	
	/**
	 * Filled by setupEconomy from Bukkit's services manager; it stays null when no Economy
	 * provider is registered.
	 */
	public Economy economy = null;
	
	private boolean setupEconomy() {
        RegisteredServiceProvider<Economy> economyProvider = Bukkit.getServer().getServicesManager().getRegistration(Economy.class);
        if (economyProvider != null) {
        	economy = economyProvider.getProvider();
        }
 
        return (economy != null);
    }
	
	/**
	 * These files are read when the plugin object is constructed, before onEnable, so the first
	 * values come from whatever is on disk at that point.
	 */
	private File minerFile = new File(getDataFolder() + "/Miner.yml");
	private YamlConfiguration miner = YamlConfiguration.loadConfiguration(minerFile);
	
	private File usersFile = new File(getDataFolder() + "/users.yml");
	private YamlConfiguration playerData = YamlConfiguration.loadConfiguration(usersFile);
	
	private File storeFile = new File(getDataFolder() + "/Store.yml");
	private YamlConfiguration store = YamlConfiguration.loadConfiguration(storeFile);
	
	public File getMinerFile(){
		return minerFile;
	}
	
	public File getStoreFile(){
		return storeFile;
	}
	
	public File getUserFile(){
		return usersFile;
	}
	
	public YamlConfiguration getPlayerData(){
		return playerData;
	}
	
	public YamlConfiguration getMiner(){
		return miner;
	}
	
	public YamlConfiguration getStore(){
		return store;
	}
	
	/**
	 * A matching Configuration_Files_Version only reloads the files. A different or missing
	 * version copies each existing file into OldConfigs under a folder named by the current day in
	 * dd-MM-yyyy form. config.yml, Miner.yml and Store.yml are then deleted, so loadDeafultConfigs
	 * writes fresh copies from the jar; users.yml is copied but not deleted.
	 */
	public void checkConfigVersion(){
		if(getConfig().isSet("Configuration_Files_Version")){
			if(getConfig().getString("Configuration_Files_Version").equals(this.getDescription().getVersion())){
				loadDeafultConfigs();
			}else{
				// One date value is used for all four backups, so they land in the same day
				// folder.
				Date date = new Date();
				SimpleDateFormat day = new SimpleDateFormat("dd-MM-yyyy");
				
				File config = new File(getDataFolder() + "/config.yml");
				if(config.exists()){
					File configbackup = new File(getDataFolder() + "/OldConfigs/" + day.format(date) + "/config.yml");
					try {
 	  					configbackup.getParentFile().mkdirs();
 	  					configbackup.createNewFile();
						Files.copy(config, configbackup);
					} catch (IOException e) {
						e.printStackTrace();
					}
					// Deleting config.yml before loadDeafultConfigs means that method writes the
					// bundled defaults, because Messages.PrefixChat is no longer set.
					config.delete();
					loadDeafultConfigs();
				}else{
					loadDeafultConfigs();					
				}
				
				if(getMinerFile().exists()){
					File minerbackup = new File(getDataFolder() + "/OldConfigs/" + day.format(date) + "/Miner.yml");
					try {
 	  					minerbackup.getParentFile().mkdirs();
 	  					minerbackup.createNewFile();
						Files.copy(getMinerFile(), minerbackup);
					} catch (IOException e) {
						e.printStackTrace();
					}
					getMinerFile().delete();
					loadDeafultConfigs();
				}else{
					loadDeafultConfigs();					
				}
				
				if(getStoreFile().exists()){
					File storebackup = new File(getDataFolder() + "/OldConfigs/" + day.format(date) + "/Store.yml");
					try {
 	  					storebackup.getParentFile().mkdirs();
 	  					storebackup.createNewFile();
						Files.copy(getStoreFile(), storebackup);
					} catch (IOException e) {
						e.printStackTrace();
					}
					getStoreFile().delete();
					loadDeafultConfigs();
				}else{
					loadDeafultConfigs();					
				}
				
				// The player data file is only backed up, so stored minions survive a config
				// version change.
				if(getUserFile().exists()){
					File usersbackup = new File(getDataFolder() + "/OldConfigs/" + day.format(date) + "/Users.yml");
					try {
 	  					usersbackup.getParentFile().mkdirs();
 	  					usersbackup.createNewFile();
						Files.copy(getUserFile(), usersbackup);
					} catch (IOException e) {
						e.printStackTrace();
					}
				}else{
					loadDeafultConfigs();					
				}
			}
		}else{
			// Same backup-and-replace steps as a version mismatch, used when the config has no
			// version key, such as a first install.
			Date date = new Date();
			SimpleDateFormat day = new SimpleDateFormat("dd-MM-yyyy");
			
			File config = new File(getDataFolder() + "/config.yml");
			if(config.exists()){
				File configbackup = new File(getDataFolder() + "/OldConfigs/" + day.format(date) + "/config.yml");
				try {
						configbackup.getParentFile().mkdirs();
						configbackup.createNewFile();
					Files.copy(config, configbackup);
				} catch (IOException e) {
					e.printStackTrace();
				}
				config.delete();
				loadDeafultConfigs();
			}else{
				loadDeafultConfigs();					
			}
			
			if(getMinerFile().exists()){
				File minerbackup = new File(getDataFolder() + "/OldConfigs/" + day.format(date) + "/Miner.yml");
				try {
						minerbackup.getParentFile().mkdirs();
						minerbackup.createNewFile();
					Files.copy(getMinerFile(), minerbackup);
				} catch (IOException e) {
					e.printStackTrace();
				}
				getMinerFile().delete();
				loadDeafultConfigs();
			}else{
				loadDeafultConfigs();					
			}
			
			if(getStoreFile().exists()){
				File storebackup = new File(getDataFolder() + "/OldConfigs/" + day.format(date) + "/Store.yml");
				try {
						storebackup.getParentFile().mkdirs();
						storebackup.createNewFile();
					Files.copy(getStoreFile(), storebackup);
				} catch (IOException e) {
					e.printStackTrace();
				}
				getStoreFile().delete();
				loadDeafultConfigs();
			}else{
				loadDeafultConfigs();					
			}
			
			if(getUserFile().exists()){
				File usersbackup = new File(getDataFolder() + "/OldConfigs/" + day.format(date) + "/Users.yml");
				try {
						usersbackup.getParentFile().mkdirs();
						usersbackup.createNewFile();
					Files.copy(getUserFile(), usersbackup);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}else{
				loadDeafultConfigs();					
			}
		}
	}
	
	/**
	 * Store.yml and Miner.yml are extracted from the jar when absent and then loaded. users.yml is
	 * loaded when present, or written out from the in-memory data to create it. config.yml gets
	 * its defaults copied and saved when Messages.PrefixChat is missing, and is otherwise reloaded
	 * from disk.
	 */
	public void loadDeafultConfigs(){
		if(storeFile.exists()){
			saveStore(true);
		}else{
			// Copies the file of the same name bundled in the plugin jar into the data folder,
			// overwriting any existing copy.
			saveResource(this.getStoreFile().getName(), true);
			saveStore(true);
		}
		
		if(minerFile.exists()){
			saveMinerSettings(true);
		}else{
			saveResource(this.getMinerFile().getName(), true);
			saveMinerSettings(true);
		}
		
		if(usersFile.exists()){
			savePlayerData(true);
		}else{
			// Passing false writes playerData to disk, which creates users.yml when it does not
			// yet exist.
			savePlayerData(false);
		}
		
		if(!getConfig().isSet("Messages.PrefixChat")){
			getConfig().options().copyDefaults(true);
			saveConfig();
		}else{
			reloadConfig();
		}
	}
	
	/**
	 * The flag picks the direction: true reads Miner.yml from disk into memory, false writes the
	 * in-memory values out. I/O and YAML errors are printed and the old values kept.
	 */
	public void saveMinerSettings(boolean reload){
		if(reload){
			try {
				miner.load(minerFile);
			} catch (IOException | InvalidConfigurationException e) {
				e.printStackTrace();
			}
		}else{
			try {
				miner.save(minerFile);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * true reloads Store.yml into store, false writes store to Store.yml; errors are printed, not
	 * thrown.
	 */
	public void saveStore(boolean reload){
		if(reload){
			try {
				store.load(storeFile);
			} catch (IOException | InvalidConfigurationException e) {
				e.printStackTrace();
			}
		}else{
			try {
				store.save(storeFile);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * true reloads users.yml into playerData, false saves playerData to users.yml; callers that
	 * change player data pass false to persist it.
	 */
	public void savePlayerData(boolean reload){
		if(reload){
			try {
				playerData.load(usersFile);
			} catch (IOException | InvalidConfigurationException e) {
				e.printStackTrace();
			}
		}else{
			try {
				playerData.save(usersFile);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Minions are removed first so none are left using the old settings, then the files are reread
	 * and the store inventory is rebuilt.
	 */
	public void reloadAllConfigs(){
		//Clear all the minions.
		for(Player olp : Bukkit.getOnlinePlayers()){
			getMinionMethods().removePlayerMinions(olp.getUniqueId(),olp.getName());
		}
		
		reloadConfig();
		saveStore(true);
		saveMinerSettings(true);
		savePlayerData(true);

		getInvMethods().createStoreInv();
		
		// After 10 ticks this task loads minions for players online at that moment, clears
		// isReloading and restarts the miners.
		new BukkitRunnable(){
			@Override
			public void run() {
				//Load online players minions.
				for(Player olp : Bukkit.getOnlinePlayers()){
					getMinionMethods().loadPlayerMinions(olp.getUniqueId());
				}
				isReloading = false;
				//Reload tasks/miners.
				getMinerSource().startMiners();
			}
		}.runTaskLater(this, 10);
	}
	
	//API:
	public MainMethods getMainMethods(){
		// Each getter returns a new helper object on every call instead of a stored one.
		return new MainMethods();
	}
	
	public ItemMethods getItemMethods(){
		return new ItemMethods();
	}
	
	public InventoryMethods getInvMethods(){
		return new InventoryMethods();
	}
	
	public MinionMethods getMinionMethods(){
		return new MinionMethods();
	}
	
	//All the methods to get miners from.
	public Miner getMinerSource(){
		return new Miner();
	}
	
	public MessageMethods getMessageMethods(){
		return new MessageMethods();
	}
	
	public EconomyMethods getEcoMethods(){
		return new EconomyMethods();
	}
	 
	/**
	 * The maps keyed by Entity share live per-minion state across listeners and helpers, and
	 * entries are looked up by the minion entity itself.
	 */
	public Map<Entity,Chest> minion_miner_Chest = new HashMap<Entity,Chest>();
	public Map<Entity,Integer> minion_miner_BlocksMined = new HashMap<Entity,Integer>();
	public Map<Entity,ItemStack> minion_miner_Pickaxe = new HashMap<Entity,ItemStack>();
	/**
	 * These two maps are keyed by player UUID and map to a minion entity.
	 */
	public Map<UUID, Entity> minion_miner_playerslinking = new  HashMap<UUID, Entity>();
	public Map<UUID, Entity> minion_food_playerslinking = new  HashMap<UUID, Entity>();
	public Map<Entity,Chest> minion_food_Chest = new HashMap<Entity,Chest>();
	public List<Entity> minion_purifiying = new ArrayList<Entity>();
	public Map<Entity,Integer> minion_ArmPose = new HashMap<Entity,Integer>();
	public Map<Entity,Boolean> minion_Foward = new HashMap<Entity,Boolean>();
	public Map<Entity,Integer> minion_Health = new HashMap<Entity,Integer>();
	public Map<Entity,Integer> minion_Hunger = new HashMap<Entity,Integer>();
	public Map<Entity,String> minion_Type = new HashMap<Entity,String>();
	public Map<Entity,String> minion_Owner = new HashMap<Entity,String>();
	/**
	 * Built by createStoreInv when the store is enabled, and null otherwise.
	 */
	public Inventory minionStore = null;//The store.
	public Map<Entity,Inventory> minion_Inventory = new HashMap<Entity,Inventory>();
}
