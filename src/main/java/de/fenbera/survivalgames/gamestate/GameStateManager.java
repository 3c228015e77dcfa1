/*
 * Keeps the phases in play order with a pointer to the current one. The constructor builds the
 * list and starts the lobby. next, previous and last move the pointer and start whichever phase
 * they land on.
 */
package de.fenbera.survivalgames.gamestate;

import de.fenbera.survivalgames.main.Main;

import java.util.ArrayList;
import java.util.List;

public class GameStateManager {

	private int pointer = 0;
	private List<GameState> gamestates = new ArrayList<>();



	public GameStateManager() {
		this.gamestates.add(new GameStateLobby());
		this.gamestates.add(new GameStateWarmUp());
		// With qsg set, the shield phase is left out. Warm-up is then followed directly by ingame,
		// and the list has six phases instead of seven.
		if(!Main.getInstance().qsg) {
			this.gamestates.add(new GameStateShield());
		}
		this.gamestates.add(new GameStateIngame());
		this.gamestates.add(new GameStateDeathMatchStart());
		this.gamestates.add(new GameStateDeathMatch());
		this.gamestates.add(new GameStateEnd());
		// The constructor reads Main.getInstance(), so Main's instance must exist before the
		// manager is created.
		current().start();
	}



	public void next() {
		this.pointer++;
		// next from the last phase would make get throw IndexOutOfBoundsException; GameStateEnd
		// calls shutdown instead of next.
		this.gamestates.get(this.pointer).start();
	}



	public void previous() {
		this.pointer--;
		this.gamestates.get(this.pointer).start();
	}



	public void last() {
		// Jumps straight to GameStateEnd, the last element in both layouts, skipping the phases in
		// between.
		this.pointer = this.gamestates.size() - 1;
		current().start();
	}



	public GameState current() {
		return this.gamestates.get(this.pointer);
	}
}
