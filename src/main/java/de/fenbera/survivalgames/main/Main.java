/*
 * Bukkit plugin entry point for a survival games mode, holding the shared state that other classes
 * read through getInstance(). onLoad stores the singleton. onEnable then writes missing config
 * files, reads player limits, registers commands, picks random normal and deathmatch maps from
 * maps.yml, parses chest loot from items.yml and starts a minute counter thread. It then connects
 * to MySQL, refreshes the rank heads and signs, and registers the event listeners. onDisable stops
 * the background threads, unloads both map worlds without saving and closes the database
 * connection.
 */
package de.fenbera.survivalgames.main;

import de.fenbera.survivalgames.commands.AddSpawn;
import de.fenbera.survivalgames.commands.CreateMap;
import de.fenbera.survivalgames.commands.DeleteSpawn;
import de.fenbera.survivalgames.commands.Edit;
import de.fenbera.survivalgames.commands.Forcemap;
import de.fenbera.survivalgames.commands.RemoveRank;
import de.fenbera.survivalgames.commands.SetHead;
import de.fenbera.survivalgames.commands.SetHolo;
import de.fenbera.survivalgames.commands.SetLobby;
import de.fenbera.survivalgames.commands.SetSign;
import de.fenbera.survivalgames.commands.SetSpectator;
import de.fenbera.survivalgames.commands.Start;
import de.fenbera.survivalgames.commands.Stats;
import de.fenbera.survivalgames.game.Map;
import de.fenbera.survivalgames.game.chest.ChestItem;
import de.fenbera.survivalgames.game.chest.ChestManager;
import de.fenbera.survivalgames.gamestate.GameStateManager;
import de.fenbera.survivalgames.gamestate.GameStateShield;
import de.fenbera.survivalgames.hologram.HologramManager;
import de.fenbera.survivalgames.listener.AsyncPlayerChat;
import de.fenbera.survivalgames.listener.BlockBreak;
import de.fenbera.survivalgames.listener.BlockBurn;
import de.fenbera.survivalgames.listener.BlockIgnite;
import de.fenbera.survivalgames.listener.BlockPlace;
import de.fenbera.survivalgames.listener.CreatureSpawn;
import de.fenbera.survivalgames.listener.EntityDamage;
import de.fenbera.survivalgames.listener.EntityDamageByEntity;
import de.fenbera.survivalgames.listener.EntityExplode;
import de.fenbera.survivalgames.listener.FoodLevelChange;
import de.fenbera.survivalgames.listener.InventoryClick;
import de.fenbera.survivalgames.listener.InventoryClose;
import de.fenbera.survivalgames.listener.ItemEnchant;
import de.fenbera.survivalgames.listener.LeavesDecay;
import de.fenbera.survivalgames.listener.PlayerAchievementAwarded;
import de.fenbera.survivalgames.listener.PlayerBedEnter;
import de.fenbera.survivalgames.listener.PlayerDeath;
import de.fenbera.survivalgames.listener.PlayerDropItem;
import de.fenbera.survivalgames.listener.PlayerExpChange;
import de.fenbera.survivalgames.listener.PlayerInteract;
import de.fenbera.survivalgames.listener.PlayerInteractEntity;
import de.fenbera.survivalgames.listener.PlayerJoin;
import de.fenbera.survivalgames.listener.PlayerLevelChange;
import de.fenbera.survivalgames.listener.PlayerLogin;
import de.fenbera.survivalgames.listener.PlayerMove;
import de.fenbera.survivalgames.listener.PlayerPickUpItem;
import de.fenbera.survivalgames.listener.PlayerQuit;
import de.fenbera.survivalgames.listener.PlayerRespawn;
import de.fenbera.survivalgames.listener.PlayerToggleSprint;
import de.fenbera.survivalgames.listener.ServerListPing;
import de.fenbera.survivalgames.listener.WeatherChange;
import de.fenbera.survivalgames.mysql.MySQL;
import de.fenbera.survivalgames.utils.PlayerUtility;
import de.fenbera.survivalgames.utils.file.FileHelper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.UUID;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.WorldCreator;
import org.bukkit.block.Sign;
import org.bukkit.block.Skull;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

		
		/**
		 * Set in onLoad and returned by getInstance(); it stays null until Bukkit calls onLoad.
		 */
		private static Main instance;
		/**
		 * Background thread from startMinutesThread; onDisable interrupts it to end its loop.
		 */
		private Thread thread;
		
		public String prefix = "§7[§aSurvivalGames§7] ";
		/**
		 * Display name given to the tracker compass by getSpecialItems; it is assigned in
		 * onEnable, so it is null before that.
		 */
		public String trackerMeta;
		public GameStateManager gameManager;
		public ChestManager chestManager;
		/**
		 * Either map field stays null when maps.yml holds no map of that type, which is why
		 * onDisable and loadMap check for null.
		 */
		public Map normalMap;
		public Map dmMap;
		/**
		 * Stats table name, joined into every SQL string here; it must be set before loadMySQL
		 * creates the table.
		 */
		public String table;
		public boolean edit;
		/**
		 * Player UUID to 1-based leaderboard position by points, highest first, filled by
		 * updateRanks.
		 */
		public java.util.Map<UUID, Integer> ranking;
		/**
		 * These initial values are replaced in onEnable by the ones read from config.yml.
		 */
		public boolean qsg = false;
		public int minplayers = 5;
		public int maxplayers = 24;
		
		/**
		 * The steps run in a fixed order: files and limits first, then commands, maps, chest loot
		 * and the minute thread, then the ranking map, MySQL and the rank refresh, and the
		 * listeners last. getInstance() already works here because onLoad ran before.
		 */
		public void onEnable(){
			File file1 = new File(getInstance().getDataFolder(), "hologram.yml");
			FileConfiguration cfg1 = YamlConfiguration.loadConfiguration(file1);

			File file = new File(getInstance().getDataFolder(), "config.yml");
			FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
			
			// Defaults are written only when config.yml is missing entirely; if the file exists
			// but lacks a key, getInt gives 0 and getBoolean gives false.
			if(!file.exists()) {
				cfg.set("qsg", false);
				cfg.set("minplayers", 5);
				cfg.set("maxplayers", 24);
				
				cfg.set("motd.lobby", "&aLobby");
				cfg.set("motd.lobbyfull", "&6Lobby");
				cfg.set("motd.warmup", "&9Warmup");
				cfg.set("motd.shield", "&bShield");
				cfg.set("motd.ingame", "&3Ingame");
				cfg.set("motd.deathmatch", "&cDeathMatch");
				cfg.set("motd.end", "&7End");
				
				try {
					cfg.save(file);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			
			// hologram.yml is only seeded here and is not read further in this method.
			if(!file1.exists()) {
				cfg1.set("name: ", "&3Name&8: &e%p%");
				cfg1.set("kills: ", "&3Kills&8: &e%c%");
				cfg1.set("tode: ", "&3Tode&8: &e%g%");
				cfg1.set("punkte: ", "&3Punkte&8: &e%p%");
				cfg1.set("gespielt: ", "&3Gespielte Spiele&8: &e%s%");
				cfg1.set("wins: ", "&3Gewonnen Spiele&8: &e%w%");
				
				try {
					cfg1.save(file1);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			
			// On a freshly written config these read back as 5, 24 and false, matching the field
			// defaults.
			this.minplayers = cfg.getInt("minplayers");
			this.maxplayers = cfg.getInt("maxplayers");
			this.qsg = cfg.getBoolean("qsg");
			gameManager = new GameStateManager();
			edit = false;
			table = "sgstats";
			getCommand("createmap").setExecutor(new CreateMap());
			getCommand("setlobby").setExecutor(new SetLobby());
			getCommand("addspawn").setExecutor(new AddSpawn());
			getCommand("deletespawn").setExecutor(new DeleteSpawn());
			getCommand("setspectator").setExecutor(new SetSpectator());
			getCommand("forcemap").setExecutor(new Forcemap());
			getCommand("start").setExecutor(new Start());
			getCommand("edit").setExecutor(new Edit());
			getCommand("stats").setExecutor(new Stats());
			getCommand("sethead").setExecutor(new SetHead());
			getCommand("setsign").setExecutor(new SetSign());
			getCommand("removerank").setExecutor(new RemoveRank());
			getCommand("setholo").setExecutor(new SetHolo());
			loadMap();
			loadChestManager();
			loadBlocks();
			// The thread's first database access happens only after its one-minute sleep, while
			// loadMySQL runs further down in this same method.
			startMinutesThread();
			trackerMeta = "§6Tracker";
			// The map has to exist before updateRanks, whose query callback writes into it.
			ranking = new HashMap<>();
			
			// updateRanks uses MySQL.getInstance(), which loadMySQL constructs and connects, so
			// this call must come first.
			loadMySQL();
			updateRanks();
			
			PluginManager pm = Bukkit.getPluginManager();
			pm.registerEvents(new PlayerJoin(), this);
			pm.registerEvents(new PlayerQuit(), this);
			pm.registerEvents(new PlayerInteract(), this);
			pm.registerEvents(new PlayerLogin(), this);
			pm.registerEvents(new ServerListPing(), this);
			pm.registerEvents(new BlockPlace(), this);
			pm.registerEvents(new EntityExplode(), this);
			pm.registerEvents(new InventoryClick(), this);
			pm.registerEvents(new PlayerMove(), this);
			pm.registerEvents(new BlockBreak(), this);
			pm.registerEvents(new EntityDamage(), this);
			pm.registerEvents(new EntityDamageByEntity(), this);
			pm.registerEvents(new PlayerDropItem(), this);
			pm.registerEvents(new AsyncPlayerChat(), this);
			pm.registerEvents(new BlockBurn(), this);
			pm.registerEvents(new BlockIgnite(), this);
			pm.registerEvents(new CreatureSpawn(), this);
			pm.registerEvents(new PlayerDeath(), this);
			pm.registerEvents(new PlayerRespawn(), this);
			pm.registerEvents(new FoodLevelChange(), this);
			pm.registerEvents(new LeavesDecay(), this);
			pm.registerEvents(new PlayerInteractEntity(), this);
			pm.registerEvents(new PlayerAchievementAwarded(), this);
			pm.registerEvents(new PlayerBedEnter(), this);
			pm.registerEvents(new PlayerExpChange(), this);
			pm.registerEvents(new PlayerLevelChange(), this);
			pm.registerEvents(new PlayerPickUpItem(), this);
			pm.registerEvents(new WeatherChange(), this);
			pm.registerEvents(new InventoryClose(), this);
			pm.registerEvents(new ItemEnchant(), this);			
			pm.registerEvents(new PlayerToggleSprint(), this);			
			pm.registerEvents(new HologramManager(), this);
		}

		public void onDisable(){
			// Interrupting ends the minute loop either inside its sleep, which returns, or at its
			// next interrupted check.
			thread.interrupt();
			// The false flag unloads without saving, so block changes made during a round are not
			// written to the map world, in line with setAutoSave(false) in getByName.
			if(normalMap != null) Bukkit.unloadWorld(normalMap.getWorld(), false);
			if(dmMap != null) Bukkit.unloadWorld(dmMap.getWorld(), false);
			// The shield thread only exists once that game state has started, hence the null
			// check.
			if(GameStateShield.getThread() != null) GameStateShield.getThread().interrupt();
			MySQL.getInstance().closeConnection();
		}

		public void onLoad(){
			// Bukkit calls onLoad before onEnable, which lets onEnable and everything it starts
			// use getInstance().
			instance = this;
		}
		
		/**
		 * Builds the ChestManager from the items list in items.yml. For "262:0,1-10,50", split
		 * gives "262:0", "1-10" and "50"; id 262 with damage 0 becomes new ItemStack(262, 0, 0)
		 * with amount 0, min 1, max 10 and probability 50. For "298,1-1,13" there is no colon, so
		 * new ItemStack(298) is used.
		 */
		private void loadChestManager(){
			File file = new File(getDataFolder(), "items.yml");
			FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
			
			// Format: id[:damage],min-max,probability
			List<String> defaults = new ArrayList<String>();
			defaults.add("267:0,1-1,2"); 	// Eisenschwert
			defaults.add("268:0,1-1,20"); 	// Holzschwert
			defaults.add("272:0,1-1,15");	// Steinschwert
			defaults.add("261:0,1-1,30");	// Bogen
			defaults.add("262:0,1-10,50");	// Pfeile
			defaults.add("279:0,1-1,28");	// Diamantaxt
			defaults.add("271:0,1-1,23");	// Holzaxt
			defaults.add("346:0,1-1,13");	// Angel
			defaults.add("298,1-1,13");	// Lederhelm
			defaults.add("299,1-1,17");	// Lederbrustplatte
			defaults.add("300,1-1,15");	// Lederhose
			defaults.add("301,1-1,19");	// Lederschuhe
			defaults.add("302,1-1,14");	// Kettenhaube
			defaults.add("303,1-1,34");	// Kettenweste
			defaults.add("304,1-1,18");	// Kettenhose
			defaults.add("305,1-1,14");	// Kettenschuhe
			defaults.add("306,1-1,17");	// Eisenhelm
			defaults.add("307,1-1,16");	// Eisenbrustplatte
			defaults.add("308,1-1,15");	// Eisenhose
			defaults.add("309,1-1,11");	// Eisenschuhe
			defaults.add("314,1-1,19");	// Goldhelm
			defaults.add("315,1-1,16");	// Goldbrustplatte
			defaults.add("316,1-1,15");	// Goldhose
			defaults.add("317,1-1,21");	// Goldschuhe
			defaults.add("260,1-10,31");	// Äpfel
			defaults.add("297,1-7,35");	// Brote
			defaults.add("320,1-5,28");	// Gebratenes Schweinefleisch
			defaults.add("322,1-5,13");	// Goldener Apfel
			defaults.add("363,1-7,16");	// Raw Beef
			defaults.add("349:3,1-1,1");	// Fische
			defaults.add("393,1-7,19");	// Baked Potato
			
			// addDefault with copyDefaults only fills the items key when the file lacks it, so an
			// edited list is kept and saved back unchanged.
			cfg.addDefault("items", defaults);
			
			cfg.options().copyDefaults(true);
			
			try {
				cfg.save(file);
			} catch (IOException e) {
				e.printStackTrace();
			}
			
			List<ChestItem> chestItems = new ArrayList<ChestItem>();
			List<String> items = cfg.getStringList("items");
			
			// 1-based position of the entry being parsed. It is incremented on failures as well,
			// so a warning names the entry's real place in the list.
			int i = 1;
			for(String item : items){
				try{
					String[] split = item.split(",");
					String[] itemStack = split[0].split(":");
					String[] count = split[1].split("-");
					
					ItemStack stack = null;
					
					int id = Integer.parseInt(itemStack[0]);
					if(itemStack.length == 1){
						stack = new ItemStack(id);
					}else{
						short damage = Short.parseShort(itemStack[1]);
						stack = new ItemStack(id, 0, damage);
					}
					
					int min = Integer.parseInt(count[0]);
					int max = Integer.parseInt(count[1]);
					
						
					int probability = Integer.parseInt(split[2]);
					chestItems.add(new ChestItem(stack, probability, min, max));
				}catch(Exception ex){
					getLogger().log(Level.WARNING, "Das Item an der Stelle " + i + " benutzt einen falschen Syntax!");
					ex.printStackTrace();
				}
			
				i++;
			}
			
			// Built from only the entries that parsed; an empty or fully broken list yields a
			// manager with no items.
			chestManager = new ChestManager("§8Truhe", chestItems, 5, 2, 27);
			
		}
		
		/**
		 * Returns a new list each call, holding one compass named with trackerMeta. The ChestItem
		 * arguments are in the same order as in loadChestManager: stack, probability 2, min 1 and
		 * max 1.
		 */
		public List<ChestItem> getSpecialItems(){
			List<ChestItem> items = new ArrayList<ChestItem>();
			
			items.add(new ChestItem(getItem(Material.COMPASS, trackerMeta), 2, 1, 1));
			
			return items;
		}
		
		/**
		 * Creates a single item of the given material and sets its display name through its meta.
		 */
		public ItemStack getItem(Material mat, String name){
			ItemStack stack = new ItemStack(mat);
			ItemMeta meta = stack.getItemMeta();
			meta.setDisplayName(name);
			stack.setItemMeta(meta);
			
			return stack;
		}
		
		public static Main getInstance(){
			return instance;
		}
		
		
		/**
		 * Keys already in MySQL.yml keep their values, because defaults are copied only for absent
		 * paths. The file is saved on every enable.
		 */
		private void loadMySQL(){
			File file = new File(getDataFolder(), "MySQL.yml");
			FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
			
			cfg.addDefault("MySQL.host", "host");
			cfg.addDefault("MySQL.database", "datenbank");
			cfg.addDefault("MySQL.user", "username");
			cfg.addDefault("MySQL.password", "passwort");
			cfg.addDefault("MySQL.port", 3306);
			cfg.options().copyDefaults(true);
			
			try {
				cfg.save(file);
			} catch (IOException e) {
				e.printStackTrace();
			}
			
			String host = cfg.getString("MySQL.host");
			String database = cfg.getString("MySQL.database");
			String user = cfg.getString("MySQL.user");
			String password = cfg.getString("MySQL.password");
			int port = cfg.getInt("MySQL.port");
			
			new MySQL(this, host, database, user, password, port);
			MySQL.getInstance().connect();
			// IF NOT EXISTS lets this run on every enable without failing once the table exists.
			MySQL.getInstance().update("CREATE TABLE IF NOT EXISTS " + table + " (id INT(16) AUTO_INCREMENT PRIMARY KEY, uuid VARCHAR(50), kills INT(16), deaths INT(16), points INT, minutes INT,games INT, wins INT, achievements VARCHAR(500), name VARCHAR(50))");
		}
		
		/**
		 * Runs off the server thread and sleeps before each pass, so the first increment comes one
		 * minute after enable.
		 */
		private void startMinutesThread(){
			thread = new Thread(new Runnable() {
				
				@Override
				public void run() {
					// Adds one played minute per minute until the plugin is disabled
					while(!Thread.currentThread().isInterrupted()){
						try {
							Thread.sleep(1000 * 60);
						} catch (InterruptedException e) {
							return;
						}
						
						for(Player all : PlayerUtility.getLivingPlayers()){
							// One UPDATE per living player each minute; a player without a row in
							// the table changes nothing.
							MySQL.getInstance().update("UPDATE " + getInstance().table + " SET minutes  = minutes+1 WHERE uuid = '" + all.getUniqueId().toString() + "'");
						}
					}
				}
			});
			thread.start();
		}
		
		/**
		 * Ranks rows by points, descending, numbering them from 1 in result order. With points 40,
		 * 25 and 10, the three players get ranks 1, 2 and 3 in both ranking and top. It then
		 * updates the head and sign blocks whose locs.yml keys are rank numbers.
		 */
		private void updateRanks(){
            MySQL.getInstance().query("SELECT uuid ,points ,wins FROM " + table + " ORDER BY points DESC", t -> {
                try {
                    File file = new File(getInstance().getDataFolder(), "locs.yml");
                    FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);

                    int rank = 0;
                    java.util.Map<Integer, UUID> top = new HashMap<>();

                    while(t.next()) {
                        rank++;
                        ranking.put(UUID.fromString(t.getString("uuid")), rank);
                        top.put(rank, UUID.fromString(t.getString("uuid")));
                    }

                    // Keys under head are rank numbers as text. Key "2" selects top.get(2), and
                    // the skull stored at head.2 gets that player's name as owner. A rank with no
                    // player leaves its block untouched.
                    if(cfg.isConfigurationSection("head")) {
                        for(String s : cfg.getConfigurationSection("head").getKeys(false)) {

                            // A non-numeric key throws here; the outer catch then only prints it,
                            // and no further heads or signs are updated.
                            int i = Integer.parseInt(s);

                            if(top.containsKey(i)) {
                                UUID uuid = top.get(i);

                                Location loc = FileHelper.getLocation(file, "head." + s);

                                // The skull is changed only if the block at the stored location is
                                // still a skull.
                                if(loc.getBlock().getState() instanceof Skull) {
                                    final Skull skull = (Skull) loc.getBlock().getState();
                                    skull.setOwner(Bukkit.getOfflinePlayer(uuid).getName());
                                    skull.update();
                                }
                            }
                        }
                    }

                    if(cfg.isConfigurationSection("sign")) {
                        for(String s : cfg.getConfigurationSection("sign").getKeys(false)) {
                            int i = Integer.parseInt(s);

                            if(top.containsKey(i)) {
                                UUID uuid = top.get(i);
                                Location loc = FileHelper.getLocation(file, "sign." + s);

                                if (loc.getBlock().getState() instanceof Sign) {
                                    // Moves the cursor back to row i. Since ranks were counted in
                                    // row order starting at 1, that row belongs to the same player
                                    // as top.get(i), so the points and wins shown match the name.
                                    t.absolute(i);
                                    final Sign sign = (Sign) loc.getBlock().getState();
                                    sign.setLine(0, "#" + s);
                                    sign.setLine(1, Bukkit.getOfflinePlayer(uuid).getName());
                                    sign.setLine(2, t.getInt("points") + " Punkte");
                                    sign.setLine(3, t.getInt("wins") + " Siege");
                                    sign.update();
                                }
                            }
                        }
                    }
                    t.close();
                }catch(Exception ex){
                    ex.printStackTrace();
                }
            });
		}
		
		/**
		 * Either map may end up null; the info line is logged only for maps that were found.
		 */
		private void loadMap(){
			this.normalMap = getRandomMap("normal");
			this.dmMap = getRandomMap("deathmatch");
			if(normalMap != null) getLogger().log(Level.INFO, "Als normale Map wird " + normalMap.getName() + " gespielt");
			if(dmMap != null) getLogger().log(Level.INFO, "Als Deathmatch Map wird " + dmMap.getName() + " gespielt");
		}
		
		/**
		 * Reloads items.yml after loadChestManager has saved it, so adding the build and break
		 * defaults keeps the items list. Each default list is written only if its key is absent.
		 */
		private void loadBlocks(){
			File file = new File(getDataFolder(), "items.yml");
			FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
			List<String> build = new ArrayList<String>();
			build.add("92");
			cfg.addDefault("build", build);
			List<String> breaks = new ArrayList<String>();
			breaks.add("18");
			cfg.addDefault("break", breaks);
			cfg.options().copyDefaults(true);
			try {
				cfg.save(file);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		/**
		 * Rereads items.yml on every call, so edits to the file apply without a restart. For
		 * ["92", "x"] it returns [92] and warns about build ID 2.
		 */
		public List<Integer> getBuildBlocks(){
			File file = new File(getDataFolder(), "items.yml");
			FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
			List<Integer> ints = new ArrayList<Integer>();
			
			int i = 1;
			for(String s : cfg.getStringList("build")){
				try {
					ints.add(Integer.parseInt(s));
				} catch (NumberFormatException ex) {
					getLogger().log(Level.WARNING, "Build ID " + i + " hat nicht den richtigen Syntax!");
				}
				i++;
			}
			
			
			return ints;
		}
		
		/**
		 * Same parsing as getBuildBlocks, applied to the break list; entries that are not numbers
		 * are skipped with a 1-based warning.
		 */
		public List<Integer> getBreakBlocks(){
			File file = new File(getDataFolder(), "items.yml");
			FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
			List<Integer> ints = new ArrayList<Integer>();
			
			int i = 1;
			for(String s : cfg.getStringList("break")){
				try {
					ints.add(Integer.parseInt(s));
				} catch (NumberFormatException ex) {
					getLogger().log(Level.WARNING, "Break ID " + i + " hat nicht den richtigen Syntax!");
				}
				i++;
			}
			
			
			return ints;
		}
		
		/**
		 * Gibt eine Map zurück, die den richtigen Typen besitzt
		 * @param type Typ der Map
		 * @return Map oder null, wenn keine Map gefunden wurde
		 */
		private Map getRandomMap(String type){
			File file = new File(getDataFolder(), "maps.yml");
			FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
			List<String> mapNames = new ArrayList<String>();
			
			// The empty path is the file's root; its top-level keys are the map names, each with
			// its own type, world, spawns and spectator.
			if(cfg.isConfigurationSection("")){
				for(String mapName : cfg.getConfigurationSection("").getKeys(false)){
					// The match is exact, so only a type of exactly "normal" or "deathmatch"
					// counts for the calls from loadMap.
					if(cfg.getString(mapName + ".type").equals(type))
						mapNames.add(mapName);
				}
			}
			
			if(!mapNames.isEmpty()){
				// Uniform pick: with two matching maps, nextInt(2) picks index 0 or 1.
				String mapName = mapNames.get(new Random().nextInt(mapNames.size()));
				return getByName(mapName);
			}else{
				// Logged once for each type with no match, so a file with only normal maps warns
				// once, for deathmatch.
				getLogger().log(Level.WARNING, "Es ist keine Map vorhanden");
			}
			return null;
		}
		
		public Map getByName(String mapName){
			File file = new File(getDataFolder(), "maps.yml");
			FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
			
			String world = cfg.getString(mapName + ".world");
			// Loads the world if it is not loaded yet, before the spawns are read, so that they hold
			// it. A world that is already loaded is returned as it is.
			Bukkit.createWorld(new WorldCreator(world));
			List<Location> locs = new ArrayList<Location>();
			
			// Spawns are collected in the key order of the spawns section, and each is read
			// through FileHelper from the same file.
			if(cfg.isConfigurationSection(mapName + ".spawns")){
				for(String location : cfg.getConfigurationSection(mapName + ".spawns").getKeys(false)){
					locs.add(FileHelper.getLocation(file, mapName + ".spawns." + location));
				}
			}
			
			// Stays null when the map has no spectator entry.
			Location spectator = null;
			if(cfg.contains(mapName + ".spectator")){
				spectator = FileHelper.getLocation(file, mapName + ".spectator");
			}
			
			// When the named world is loaded, daylight cycling and auto-save are switched off, the
			// weather is cleared, the time is set, and the Map is returned at once.
			for(World w : Bukkit.getWorlds()){
				if(w.getName().equals(world)){
					getLogger().log(Level.INFO, "Welt wurde geladen");
					w.setAutoSave(false);
					w.setGameRuleValue("doDaylightCycle", "false");
					w.setStorm(false);
					w.setTime(2000);
					w.setThundering(false);
					return new Map(mapName, world, spectator, locs);
				}
			}
			
			new Thread(new Runnable() {
			
				@Override
				public void run() {
					
					Bukkit.getScheduler().runTask(Main.getInstance(), new Runnable() {
						
						@Override
						public void run() {
							World w = Bukkit.getWorld(world);
							w.setAutoSave(false);
							w.setGameRuleValue("doDaylightCycle", "false");
							w.setStorm(false);
							w.setTime(2000);
							w.setThundering(false);
							getInstance().getLogger().log(Level.INFO, "Welt wurde geladen");
						}
					});
				}
			});
			
			// Reached when no loaded world has the name read from maps.yml; the returned Map holds
			// the same name, world, spectator and spawns as in the loop above.
			return new Map(mapName, world, spectator, locs);
		}
		
		

}
