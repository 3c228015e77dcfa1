/*
 * Reads and writes per-player rows of the sgstats table through MySQL, keyed by the UUID string,
 * and keeps an in-memory ranking by points. Each getter checks that the row exists, then selects
 * it and returns one column, or 0. Each setter inserts a row of zeros when none exists and then
 * calls itself again, this time taking the update branch. The add and remove methods read the
 * current value and write back the sum or difference.
 */
package de.fenbera.survivalgames.hologram;

import de.fenbera.survivalgames.mysql.MySQL;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.UUID;

public class SQL
{
		public static boolean playerExists(String UUID) {
		    // True only when a row exists and its UUID column is non-null; a printed SQLException
		    // counts as false, so createPlayer then tries an insert.
		    try {
		        ResultSet sql = MySQL.getResult("SELECT * FROM sgstats WHERE UUID='" + UUID + "'");
		        if (!sql.next()) {
		            return false;
		        }
		        if (sql.getString("UUID") != null) {
		            return true;
		        }
		        return false;
		    } catch (SQLException e) {
		        e.printStackTrace();
		        return false;
		    }
		}
		
	
		
		/**
		 * Neither filled nor read by any method in this class.
		 */
		public static HashMap<Integer, UUID> rang = new HashMap<>();
		public static HashMap<Integer, UUID> soloranking = new HashMap<>();
		
		/**
		 * Numbers ranks from 1 in the query's descending POINTS order. An SQLException stops the
		 * filling silently and keeps the ranks read so far.
		 */
		public static void loadsoloranking()
	    {
    		// The ranking reflects the table at the moment of the call, so point changes show only
    		// after another call. Keys from an earlier call are overwritten, not cleared first.
    		ResultSet sql = MySQL.getResult("SELECT * FROM sgstats ORDER BY POINTS DESC");
			int rank = 0;
			try
			{
			    while(sql.next())
			    {
			    rank++;
			    // A stored value not in UUID form makes fromString throw IllegalArgumentException,
			    // which the SQLException catch does not handle.
			    UUID uuid = UUID.fromString(sql.getString("uuid"));
			    soloranking.put(rank, uuid);
			    }
			} catch (SQLException e) {}
	    }
		
		public static int getRanking(String uuid)
	    {
	       // Returned for a UUID that has no rank, for example before loadsoloranking has run.
	       int rank = 1000;
	       UUID uuid2 = UUID.fromString(uuid);
	       // ranks are stored under the keys 1..size
	       for(int i = 1; i <= soloranking.size(); i++) 
	       {
	         // Relies on every key from 1 to size being present; with {1: A, 2: B} and uuid B, the
	         // result is 2.
	         if(SQL.soloranking.get(i).equals(uuid2))
	         {
		     rank = i;
		     // With size 5 and a match at 2, i becomes 5, the increment makes it 6, and the loop
		     // stops at the first match.
		     i = SQL.soloranking.size();
	         }
	          
	       }
	       return rank;
	    }
		
		
		public static void createPlayer(String UUID) {
		    if (!playerExists(UUID)) {
		        // Only these four counts get values here, each written as the quoted literal '0'.
		        MySQL.update("INSERT INTO sgstats (UUID, KILLS, DEATHS, WINS, POINTS) VALUES ('" + UUID + "', '0', '0', '0', '0');");
		    }
		}

		/**
		 * Returns 0 for a player without a row; PlayerJoin creates the complete row.
		 */
		public static Integer getKills(String UUID) {
		    int returnValue = 0;
		    if (playerExists(UUID)) {
		        try {
		            ResultSet sql = MySQL.getResult("SELECT * FROM sgstats WHERE UUID='" + UUID + "'");
		            if (sql.next()) {
		                returnValue = sql.getInt("KILLS");
		            }
		            returnValue = sql.getInt("KILLS");
		        } catch (SQLException e) {
		            e.printStackTrace();
		        }
		    }
		    return returnValue;
		}
		
		/**
		 * Returns 0 for a player without a row.
		 */
		public static Integer getPlayed(String UUID) {
		    int returnValue = 0;
		    if (playerExists(UUID)) {
		        try {
		            ResultSet sql = MySQL.getResult("SELECT * FROM sgstats WHERE UUID='" + UUID + "'");
		            if (sql.next()) {
		                // Reads the GAMES column.
		                returnValue = sql.getInt("GAMES");
		            }
		            returnValue = sql.getInt("GAMES");
		        } catch (SQLException e) {
		            e.printStackTrace();
		        }
		    }
		    return returnValue;
		}
		
		public static Integer getWins(String UUID) {
		    int returnValue = 0;
		    if (playerExists(UUID)) {
		        try {
		            ResultSet sql = MySQL.getResult("SELECT * FROM sgstats WHERE UUID='" + UUID + "'");
		            if (sql.next()) {
		                returnValue = sql.getInt("WINS");
		            }
		            returnValue = sql.getInt("WINS");
		        } catch (SQLException e) {
		            e.printStackTrace();
		        }
		    }
		    return returnValue;
		}
		
		
		public static Integer getPunktes(String UUID) {
		    int returnValue = 0;
		    if (playerExists(UUID)) {
		        try {
		            ResultSet sql = MySQL.getResult("SELECT * FROM sgstats WHERE UUID='" + UUID + "'");
		            if (sql.next()) {
		                // Reads the POINTS column, the one loadsoloranking sorts by.
		                returnValue = sql.getInt("POINTS");
		            }
		            returnValue = sql.getInt("POINTS");
		        } catch (SQLException e) {
		            e.printStackTrace();
		        }
		    }
		    return returnValue;
		}
		
		public static Integer getDeaths(String UUID) {
		    int returnValue = 0;
		    if (playerExists(UUID)) {
		        try {
		            ResultSet sql = MySQL.getResult("SELECT * FROM sgstats WHERE UUID='" + UUID + "'");
		            if (sql.next()) {
		                returnValue = sql.getInt("DEATHS");
		            }
		            returnValue = sql.getInt("DEATHS");
		        } catch (SQLException e) {
		            e.printStackTrace();
		        }
		    }
		    return returnValue;
		}
		
		public static void setKills(String UUID, Integer value) {
		    if (playerExists(UUID)) {
		        // Like every setter here, writes the value as a quoted literal.
		        MySQL.update("UPDATE sgstats SET KILLS='" + value + "' WHERE UUID='" + UUID + "'");
		    } else {
		        // After the insert, the recursive call finds the row and runs the update.
		        createPlayer(UUID);
		        setKills(UUID, value);
		    }
		}
		
		public static void setCoins(String UUID, Integer value) {
		    if (playerExists(UUID)) {
		        MySQL.update("UPDATE sgstats SET COINS='" + value + "' WHERE UUID='" + UUID + "'");
		    } else {
		        createPlayer(UUID);
		        setCoins(UUID, value);
		    }
		}
		
		public static void setDeaths(String UUID, Integer value) {
		    if (playerExists(UUID)) {
		        MySQL.update("UPDATE sgstats SET DEATHS='" + value + "' WHERE UUID='" + UUID + "'");
		    } else {
		        createPlayer(UUID);
		        setDeaths(UUID, value);
		    }
		}
		
		public static void setWins(String UUID, Integer value) {
		    if (playerExists(UUID)) {
		        MySQL.update("UPDATE sgstats SET WINS='" + value + "' WHERE UUID='" + UUID + "'");
		    } else {
		        createPlayer(UUID);
		        setWins(UUID, value);
		    }
		}
		
		/**
		 * Points are written to the POINTS column, the one loadsoloranking sorts by.
		 */
		public static void setPunkte(String UUID, Integer value) {
		    if (playerExists(UUID)) {
		        MySQL.update("UPDATE sgstats SET POINTS='" + value + "' WHERE UUID='" + UUID + "'");
		    } else {
		        createPlayer(UUID);
		        setPunkte(UUID, value);
		    }
		}
		
		public static void addKills(String UUID, Integer value) {
		    if (playerExists(UUID)) {
		        // With KILLS at 4 and value 3, this reads 4 and writes 7.
		        setKills(UUID, getKills(UUID) + value);
		    } else {
		        createPlayer(UUID);
		        addKills(UUID, value);
		    }
		}
		
		
		public static void addCoins(String UUID, Integer value) {
		    if (playerExists(UUID)) {
		        setCoins(UUID, getPlayed(UUID) + value);
		    } else {
		        createPlayer(UUID);
		        addCoins(UUID, value);
		    }
		}
		
		public static void addDeaths(String UUID, Integer value) {
		    if (playerExists(UUID)) {
		        setDeaths(UUID, getDeaths(UUID) + value);
		    } else {
		        createPlayer(UUID);
		        addDeaths(UUID, value);
		    }
		}
		
		public static void addWin(String UUID, Integer value) {
		    if (playerExists(UUID)) {
		        setWins(UUID, getWins(UUID) + value);
		    } else {
		        createPlayer(UUID);
		        addWin(UUID, value);
		    }
		}
		
		public static void addPunkte(String UUID, Integer value) {
		    if (playerExists(UUID)) {
		        // Added points change the in-memory ranking only after loadsoloranking runs again.
		        setPunkte(UUID, getPunktes(UUID) + value);
		    } else {
		        createPlayer(UUID);
		        addPunkte(UUID, value);
		    }
		}
		
		public static void removeKills(String UUID, Integer value) {
		    if (playerExists(UUID)) {
		        // No lower bound is applied: with 2 kills, removing 5 writes -3.
		        setKills(UUID, getKills(UUID) - value);
		    } else {
		        createPlayer(UUID);
		        removeKills(UUID, value);
		    }
		}
		
		
		
		public static void removeCoins(String UUID, Integer value) {
		    if (playerExists(UUID)) {
		        setCoins(UUID, getPlayed(UUID) - value);
		    } else {
		        createPlayer(UUID);
		        removeCoins(UUID, value);
		    }
		}
		
		public static void removeDeaths(String UUID, Integer value) {
		    if (playerExists(UUID)) {
		        // As with kills, the result may drop below zero.
		        setDeaths(UUID, getDeaths(UUID) - value);
		    } else {
		        createPlayer(UUID);
		        removeDeaths(UUID, value);
		    }
		}
	
	
}
