/*
 * Keeps the hologram text lines in hologram.yml inside plugins/SurvivalGames. The file is loaded
 * once, when the class is first used. setDefaults writes one key and saves the whole file, and
 * getString reads keys back from that loaded copy.
 */
package de.fenbera.survivalgames.hologram;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class Config 
{
	public static File f = new File("plugins/SurvivalGames", "hologram.yml");
	/**
	 * Keys written to the file by other means after loading are not seen by getString.
	 */
	public static FileConfiguration config = YamlConfiguration.loadConfiguration(f);
	
	public static void CheckOrdner()
	{
		File ordner = new File("plugins/SurvivalGames");
		
		// Only a missing directory is created, and mkdirs also creates any missing parents.
		if(!(ordner.isDirectory())) 
		{
			
			ordner.mkdirs();
			
		}
	}
	
	public static void setDefaults(String path, String value)
	{
		// Overwrites any value already under path, including one edited by hand in the file.
		config.set(path, value);
		try 
		{
			// Each call saves the whole file, so setDefault writes it seven times.
			config.save(f);
		} 
		
		catch (IOException e) 
		{
			e.printStackTrace();
		}
	}
	
	public static String getString(String path)
	{
		// Returns null for a key absent from the loaded file.
		return config.getString(path);
	}
	
	public static void setDefault()
	{
		setDefaults("###",     "     SuperJump Config - By ExampleDev  ###");
		setDefaults("##",      "     You can edit all Messages here!   ##");
		setDefaults("#",       "     Thanks for buying SuperJump!      #");
		setDefaults("hologram_stats_name_line: ", "&e%p% &aStats");
		setDefaults("hologram_stats_games_line: ", "&aGames: &e%g%");
		setDefaults("hologram_stats_wins_line: ", "&aWins: &e%w%");
		setDefaults("hologram_stats_checkpoints_line: ", "&aCheckpoint &e%c%");
		
	}

}
