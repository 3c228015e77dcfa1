/*
 * Defines the achievements as an enum, each constant holding a colour-coded chat description and a
 * display name, and records one for a player. achieve selects the player's stored achievements
 * column through the MySQL wrapper's callback. It returns early if this constant is already
 * listed; otherwise it messages the player if online and writes the extended list back with an
 * update. The stored numbers are ordinals, so the order of the constants is part of the stored
 * data.
 */
package de.fenbera.survivalgames.game.achievement;

import de.fenbera.survivalgames.main.Main;
import de.fenbera.survivalgames.mysql.MySQL;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public enum Achievement {

	/**
	 * Constant order fixes each stored number: FIRST_KILL is 0, FIRST_DEATH is 1, TURTLE is 2.
	 * Reordering or inserting constants changes which achievement existing rows point to.
	 */
	FIRST_KILL("§aTöte als erster Spieler einen Gegner", "First Blood"),
	FIRST_DEATH("§aStirb als erster Spieler in einer Runde!", "First Death"),
	TURTLE("§aSchleiche 100 Blöcke in einer Runde", "Schildkröte"),
	DELPHINE("§aSchwimmen 100 Blöcke in einer Runde", "Delfin"),
	I_BELIEV_I_CAN_FLY("§aSterbe an Fallschaden", "I believ i can Fly"),
	FAIRPLAY("§aSchreibe nach einer Runde GG in den Chat", "FairPlay"),
	KILL_STREAK("§aTöte 10 Spieler in einer Runde", "Kill Streak"),
	FIRST_WIN("§aGewinne eine Runde SurvivalGames", "Beschter Man!"),
	HUPS_WIE_HAB_ICH_GEWONNEN("§aGewinne eine Runde SurvivalGames ohne eine Kiste zu öffnen", "Ups wie hab ich gewonnen?"),
	MITTERNACHTSSNACK("§aTöte einen Spieler genau um 0:00 Uhr ", "Mitternachtssnack"),
	AFFE("§aBewege dich 100 Blöcke auf Blättern", "Affe"),
	ICH_LIEBE_VERSTECKEN("§aTöte keinen Spieler, bevor das Deathmatch startet", "Ich liebe Verstecken!"),
	ERBAMUNGSLOS("§aTöte einen Spieler, der keine Items bei sich trägt", "Erbarmungslos"),
	DIÄT("§aHungere auf 0 Hungerbalken hinunter", "Diät"),
	ANGEBRANNT("§aSterbe an Feuerschaden", "Angebrannt"),
	ZAUBERER("§aVerzaubere ein Item", "Zauberer"),
	DIE_ANTWORT("§aWas ergibt 12+12?", "Die Antwort"),
	LEBE_WOHL("Töte dich in einer Runde selbst", "Lebe wohl"),
	BERSKER("§aTöte in einer Runde 12 Spieler", "Bersker"),
	SORTIERT("§aWerfe 100 Items aus deinem Inventar", "Sortiert"),
	SO_LÄSSIG("§aGewinne eine Runde ohne ein einziges mal zu sprinten | Sprinten in der Lobby zählt schon dazu!", "So lässig"),
	HÄNDE_SCHMUTZIG("§aTöte einen Spieler ohne dass du ein Item in deinem Inventar hast", "Da mach ich mir doch glatt die Hand schmutzig"),
	LETZTE_SEKUNDE("§aBetrete ein Spiel eine Sekunde vor dem Start", "Letzte Sekunde"),
	GLOREICHER_KAMPF("§aGewinne einen Kampf mit 10 Herzen", "Glorreicher Kampf"),
	DAS_WAR_KNAPP("§aGewinne eine Runde mit einem halben Herz", "Das war knapp"),
	UNGLÜCKSZAHL("§aGewinne eine Runde mit genau 13 Kills", "Unglückszahl");



	private String text;



	private String name;



	Achievement(String text, String name) {
		this.text = text;
		this.name = name;
	}



	public String getName() {
		return name;
	}



	public String getText() {
		return text;
	}



	public void achieve(UUID uuid) {
		// The lambda receives the result set of the select. Only an existing row is processed, so
		// a player without a row gets nothing stored and no message.
		MySQL.getInstance().query("SELECT achievements FROM " + Main.getInstance().table + " WHERE uuid = '" + uuid.toString() + "'", t -> {
			try {
				if(t.next()) {
					String achievements = t.getString("achievements");
					if(achievements != null && !achievements.isEmpty()) {
						String[] split = achievements.split(":");
						for(int i = 0; i < split.length; i++) {
							// Each entry is parsed and used as an index into values(). For
							// example, stored "0:5" means FIRST_KILL and FAIRPLAY.
							int slot = Integer.parseInt(split[i]);
							if(Achievement.values()[slot] == this) {
								return;
							}
						}
					}
					Player p = Bukkit.getPlayer(uuid);
					// A player who has left by now is not told, but the achievement is stored.
					if(p != null) {
						p.sendMessage("§6§k@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@");
						p.sendMessage(" ");
						p.sendMessage("§3Du hast das Achievement §e" + getName() + " §3erzielt");
						p.sendMessage(" ");
						p.sendMessage("§6§k@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@");
					}

					// Achievements are stored as colon-separated ordinal indices
					int slot = 0;
					// Counts the constants before this one, so slot ends as this constant's
					// ordinal. For example, TURTLE yields 2 and turns stored "0:5" into "0:5:2".
					for(Achievement ach : Achievement.values()) {
						if(ach != this) {
							slot++;
							continue;
						}
						if(achievements != null && !achievements.isEmpty()) {
							achievements += ":" + slot;
						}
						else {
							// A null or empty column starts the list with just this ordinal.
							achievements = String.valueOf(slot);
						}
						break;
					}
					// Writes the whole rebuilt list back, replacing the column's previous value.
					MySQL.getInstance().update("UPDATE " + Main.getInstance().table + " SET achievements = '" + achievements + "' WHERE uuid = '" + uuid.toString() + "'");
				}
			}
			catch(Exception ex) {
				// A non-numeric or out-of-range stored entry throws during the check above and
				// ends here, before the message or the update.
				ex.printStackTrace();
			}
		});
	}
}
