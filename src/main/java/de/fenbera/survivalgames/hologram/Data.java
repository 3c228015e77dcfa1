/*
 * Stores named positions in loc.yml. setLocation writes a location's coordinates, yaw and world
 * name under the given name and saves the file, and getLocation rebuilds a Location from those
 * keys. The file is loaded once, when the class initializes. The other static fields (prefix,
 * maps, counters, end flag) are not touched by these two methods.
 */
package de.fenbera.survivalgames.hologram;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class Data 
{
	public static String prefix = "§7[§aSurvivalGames§7] ";
	public static File file = new File("plugins/SurvivalGames", "loc.yml");
	public static FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
	
	public static String result = "";
	public static ArrayList<String> maps = new ArrayList<String>();
	public static int l = 10, t = 0;
	public static int took = 0;
	public static boolean end = false;
	
	
	public static void setLocation(String name, Location loc) 
	{
		   cfg.set(name + ".x", loc.getX());
		   cfg.set(name + ".y", loc.getY());
		   cfg.set(name + ".z", loc.getZ());
		   cfg.set(name + ".yaw", loc.getYaw());
		   // Pitch is not stored, so a location rebuilt by getLocation has pitch 0.
		   cfg.set(name + ".world", loc.getWorld().getName());
		   
		   try {
		     cfg.save(file);
		   } catch (IOException e) {
		     e.printStackTrace();
		   }
		}
	
	 public static Location getLocation(String name)
	 {
	      // Missing coordinate keys read as 0.0, and the world is looked up by name, so it is null
	      // if no world of that name is loaded.
	      Location loc = new Location(Bukkit.getWorld(Data.cfg.getString(name + ".world")), Data.cfg.getDouble(name + ".x"), Data.cfg.getDouble(name + ".y"), Data.cfg.getDouble(name + ".z"));
	      // Yaw is read back as a double and narrowed to the float that Location uses.
	      loc.setYaw((float) Data.cfg.getDouble(name + ".yaw"));
	      return loc;
	 }

}
