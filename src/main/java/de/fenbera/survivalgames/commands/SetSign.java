/*
 * Handles /setsign for players with the sg.setup permission, storing the location of the sign they
 * look at in locs.yml under a whole-number rank. Each failure (console sender, missing permission,
 * bad number, no sign targeted, wrong argument count) gets its own message and returns true, so
 * Bukkit never adds its own usage text.
 */
package de.fenbera.survivalgames.commands;

import de.fenbera.survivalgames.main.Main;
import de.fenbera.survivalgames.utils.file.FileHelper;

import java.io.File;

import org.bukkit.Location;
import org.bukkit.block.Sign;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class SetSign implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label,
			String[] args) {
		if(!(sender instanceof Player)){
			sender.sendMessage(Main.getInstance().prefix + "§cDu musst ein Spieler sein!");
			return true;
		}
		Player p = (Player) sender;
		if(!p.hasPermission("sg.setup")){
			p.sendMessage(Main.getInstance().prefix + "§cDu hast nicht das Recht,das zu tun!");
			return true;
		}
		if(args.length == 1){
			try {
				int rank = Integer.parseInt(args[0]);
				// The block targeted within 20 blocks must hold a sign; /setsign 2 stores it under
				// the key "sign.2", replacing any sign saved earlier for rank 2.
				if(p.getTargetBlock(null, 20).getState() instanceof Sign){
					Location loc = p.getTargetBlock(null, 20).getLocation();
					FileHelper.saveLocation(new File(Main.getInstance().getDataFolder(), "locs.yml"), "sign." + rank, loc);
					p.sendMessage(Main.getInstance().prefix + "§7Schild von Rang §e" + rank + " §7erfolgreich gesetzt!");
					return true;
				}else{
					p.sendMessage(Main.getInstance().prefix + "§cSchaue bitte ein Schild an!");
					return true;
				}
			}catch (NumberFormatException ex) {
				p.sendMessage(Main.getInstance().prefix + "§cGib bitte eine g§ltige Zahl an!");
				return true;
			}
		}
		p.sendMessage(Main.getInstance().prefix + "§cNutze: §7/setsign <Rang>");
		return true;
	}

}
