/*
 * Deletes the stored head and sign locations for one rank number from locs.yml, where the
 * head-setting command writes head.<rank>. A number that fails to parse gets an error message;
 * otherwise the file is saved and success reported whether or not either entry existed.
 */
package de.fenbera.survivalgames.commands;

import de.fenbera.survivalgames.main.Main;

import java.io.File;
import java.io.IOException;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class RemoveRank implements CommandExecutor {
	
	@Override
	public boolean onCommand(CommandSender sender,Command cmd,String label,String[] args) {
		if(!(sender instanceof Player)){
			sender.sendMessage(Main.getInstance().prefix + "§cDu musst ein Spieler sein!");
			return true;
		}
		
		Player p = (Player)sender;
		if(!p.hasPermission("sg.setup")){
			p.sendMessage(Main.getInstance().prefix + "§cDu hast nicht das Recht,das zu tun!");
			return true;
		}
		if(args.length == 1){
			// A NumberFormatException can only come from the parse on the next line, so a bad
			// number ends the command before the file is read.
			try{
			int rank = Integer.parseInt(args[0]);
			File file = new File(Main.getInstance().getDataFolder(),"locs.yml");
			FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
			
			// Each entry is removed independently, so a rank with only a head or only a sign is
			// still cleared.
			if(cfg.contains("head." + rank)){
				cfg.set("head." + rank, null);
			}
			if(cfg.contains("sign." + rank)){
				cfg.set("sign." + rank, null);
			}
			try {
				// Save errors are only printed to the console; the success message below is sent
				// either way.
				cfg.save(file);
			} catch (IOException e) {
				e.printStackTrace();
			}
			p.sendMessage("Rang §e" + rank + " erfolgreich entfernt!");
			return true;
		}catch(NumberFormatException ex){
			p.sendMessage(Main.getInstance().prefix + "§cGib bitte eine g§ltige Zahl an!");
			return true;
		}
		}else{
			p.sendMessage("§cNutze:§7/removerank <Nummer>");
			return true;
		}
	}
}
