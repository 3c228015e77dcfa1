/*
 * Prints a player's saved statistics from the MySQL table named by Main's table field. Without an
 * argument the sender's own UUID is used. With a name, a first query checks that a row exists, and
 * only then does showStats run a second query and print. Both queries pass their ResultSet to a
 * callback, and all output is sent from inside it.
 */
package de.fenbera.survivalgames.commands;

import de.fenbera.survivalgames.main.Main;
import de.fenbera.survivalgames.mysql.MySQL;

import java.sql.SQLException;
import java.text.DecimalFormat;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

@SuppressWarnings("deprecation")
public class Stats implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label,
			String[] args) {
		if(!MySQL.getInstance().isConnected()){
			sender.sendMessage(Main.getInstance().prefix + "§4Keine MySQL Verbinndung gefunden!");
			return true;
		}
		if(args.length == 0){
			if(!(sender instanceof Player)){
				sender.sendMessage(Main.getInstance().prefix + "§cDu musst ein Spieler sein!");
				return true;
			}
			Player p = (Player) sender;
			showStats(p, p.getUniqueId());
			return true;
		}else if(args.length == 1){
			String name = args[0];
			// The name is turned into a UUID even if that player never joined; such players are
			// caught by the empty result below.
			UUID uuid = Bukkit.getOfflinePlayer(name).getUniqueId();
			
			MySQL.getInstance().query("SELECT * FROM " + Main.getInstance().table + " WHERE uuid='" + uuid.toString() + "'", t -> {
				try {
					if(!t.next()){
						sender.sendMessage(Main.getInstance().prefix + "§cDieser Spieler hat noch nie gespielt!");
					}else{
						showStats(sender,uuid);
					}
				}catch (SQLException ex) {
					ex.printStackTrace();
				}
			
			});
			return true;
		}
		sender.sendMessage(Main.getInstance().prefix + "§cNutze: §7/stats [Rang]");
		return true;
	}
	
	/**
	 * Prints one row of stats for uuid to s, and prints nothing if no row matches. The rank comes
	 * from the in-memory ranking map, not from the query.
	 */
	private void showStats(CommandSender s, UUID uuid){
		MySQL.getInstance().query("SELECT kills,deaths,points,minutes,games,wins FROM " + Main.getInstance().table + " WHERE uuid ='" + uuid.toString() + "'", t -> {
			try {
				if(t.next()){
					// A row made since the start ranks after every player ranked then.
					int rank = Main.getInstance().ranking.getOrDefault(uuid, Main.getInstance().ranking.size() + 1);
					int kills = t.getInt("kills");
					int deaths = t.getInt("deaths");
					int points = t.getInt("points");
					int minutes = t.getInt("minutes");
					int games = t.getInt("games");
					int wins = t.getInt("wins");
					double kd = 0;
					double winrate = 0;
					// With no deaths the K/D is just the kill count. Otherwise it is cut, not
					// rounded, to two decimals: 7 kills and 3 deaths give 2.333… and then 2.33.
					if(deaths == 0){
						kd = kills;
					}else{
						kd = (double)kills/deaths;
						kd = (double)(int)(kd*100)/100;
					}
					// The win rate is a percentage cut to two decimals: 1 win in 3 games gives
					// 0.3333…, times 10000 is 3333, divided by 100 is 33.33. With no games it
					// stays 0.
					if(games != 0){
						winrate = (double)wins/games;
						winrate =  ((double)(int)(winrate*10000)/100);
					}
					
					// Splits the total minutes: 1530 minutes gives 1 day with 90 left over, then 1
					// hour and 30 minutes.
					int days = minutes/1440;
					minutes -= days*1440;
					int hours = minutes/60;
					minutes -= hours*60;
					
					DecimalFormat df = new DecimalFormat();
					
					s.sendMessage("§7-- §eStats von §6" + Bukkit.getOfflinePlayer(uuid).getName() + " §7--");
					s.sendMessage("§7Posistion im Ranking§8: §e" + df.format(rank));
					s.sendMessage("§7Punkte§8: §e" + df.format(points));
					s.sendMessage("§7Kills§8: §e" + df.format(kills));
					s.sendMessage("§7Tode§8: §e" + df.format(deaths));
					s.sendMessage("§7K/D§8: §e" + df.format(kd));
					s.sendMessage("§7Gespielte Spiele§8: §e" + df.format(games));
					s.sendMessage("§7Gewonnene Spiele§8: §e" + df.format(wins));
					s.sendMessage("§7Sieg Wahrscheinlichkeit§8: §e" + df.format(winrate) + "%");
					s.sendMessage("§7Gespielte Zeit§8: §e" + days + " Tage " + hours + " Stunden " + minutes + " Minuten");					
				}
				t.close();
			}catch (Exception e) {
				e.printStackTrace();
			}
		
		});
	}

}
