// Part of the stand-in for the Bukkit server (stubs/): not the real Bukkit API.
package org.bukkit.scoreboard;

public class Score {

	private int score;

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}
}
