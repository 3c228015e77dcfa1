/*
 * Stores the location of the player-head block the player is looking at as the head for a given
 * rank, under head.<rank> in locs.yml, where the rank-removal command clears it again.
 */
package de.fenbera.survivalgames.commands;

import de.fenbera.survivalgames.main.Main;
import de.fenbera.survivalgames.utils.file.FileHelper;

import java.io.File;

import org.bukkit.Location;
import org.bukkit.block.Skull;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class SetHead implements CommandExecutor {
	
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
			try{
			// Any integer is accepted, including zero and negatives; only non-numeric text reaches
			// the catch below.
			int rank = Integer.parseInt(args[0]);
			// The target is the first non-air block within 20 blocks along the player's line of
			// sight, since a null transparent set lets only air through. Its state must be a
			// skull, so aiming at a sign or any other block gives the look-at-a-head message.
			if((p.getTargetBlock(null, 20).getState() instanceof Skull)){
				Location loc = p.getTargetBlock(null, 20).getLocation();
				FileHelper.saveLocation(new File(Main.getInstance().getDataFolder(),"locs.yml"), "head." + rank, loc);
				p.sendMessage(Main.getInstance().prefix + "§7Kopf von Rang §e" + rank + " §7erfolgreich gesetzt!");
			}else{
				p.sendMessage(Main.getInstance().prefix + "§cSchaue bitte einen Kopf an!");
			}
			}catch(NumberFormatException ex){
				p.sendMessage(Main.getInstance().prefix + "§cGib bitte eine g§ltige Zahl an!");
			}
		}else{
			p.sendMessage(Main.getInstance().prefix + "§cNutze: §7/sethead <Rang>");
		}

		return true;
	}

}
