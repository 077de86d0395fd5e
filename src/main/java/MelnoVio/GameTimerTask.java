package MelnoVio;

import java.util.TimerTask;

/**
 * Game tick: shows the win view once the puzzle is solved, moves the keyboard
 * marker and repaints the game canvas.
 */
final class GameTimerTask extends TimerTask {

	private final GameCanvas canvas;

	GameTimerTask(GameCanvas canvas) {
		this.canvas = canvas;
	}

	public final void run() {
		// The win view stays until the next level resets the board
		if (canvas.gameBoard.overlay.solved) {
			GameCanvas.phase = GameCanvas.PHASE_WIN;
		}
		canvas.updateMarker();
		canvas.refresh();
	}
}
