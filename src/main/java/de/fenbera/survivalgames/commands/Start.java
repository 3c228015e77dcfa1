/*
 * Handles /start for players with sg.start by cutting the current lobby countdown, reached through
 * the game manager, down to three seconds.
 */
package de.fenbera.survivalgames.commands;

import de.fenbera.survivalgames.listener.PlayerJoin;
import de.fenbera.survivalgames.main.Main;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Start implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label,
			String[] args) {
		if(!(sender instanceof Player)){
			sender.sendMessage(Main.getInstance().prefix + "§cDu musst ein Spieler sein!");
			return true;
		}
		Player p = (Player) sender;
		if(!p.hasPermission("sg.start")){
			p.sendMessage(Main.getInstance().prefix + "§cDu hast nicht das Recht,das zu tun!");
			return true;
		}
		// All three must hold: the current state is named "§aLobby", at least
		// PlayerJoin.MIN_PLAYERS are online, and more than 3 seconds remain. A countdown at 10
		// becomes 3, while one already at 3 or below is left alone and the combined error text is
		// sent.
		if(Main.getInstance().gameManager.current().getName().equals("§aLobby") && 
				Bukkit.getOnlinePlayers().size() >= PlayerJoin.MIN_PLAYERS && 
				Main.getInstance().gameManager.current().getCountdown().getTime() > 3){
			Main.getInstance().gameManager.current().getCountdown().setTime(3);
			p.sendMessage(Main.getInstance().prefix + "§7Du hast den Countdown auf §e3 §7gesetzt");
			return true;
		}
		p.sendMessage(Main.getInstance().prefix + "§cEs trat ein Fehler auf \n"
					+ "Ist das Spiel schon gestartet?\n"
					+ "Sind genug Spieler online?\n"
					+ "Oder ist der Countdown schon unter 3?");
		return true;
	}

}
