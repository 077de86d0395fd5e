package MelnoVio;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet that starts the game: the splash screen first, then the main
 * menu and the game.
 */
public class ApplicationMidlet extends MIDlet {

	// Shows the ad banners and the full screen ad
	static boolean isAdOn = true;

	MainCanvas mainCanvas;

	GameCanvas gameCanvas;

	private boolean started = false;

	protected void startApp() {
		// After a pause the screen that was showing stays
		if (!started) {
			// startApp runs again after each pause; the flag keeps the splash screen from
			// replacing the screen that was showing.
			started = true;
			Display.getDisplay(this).setCurrent(new SplashCanvas(this));
		}
	}

	protected void pauseApp() {
		// A game the phone interrupted comes back in the in-game menu
		if (gameCanvas != null && Display.getDisplay(this).getCurrent() == gameCanvas) {
			GameCanvas.resetToMenu();
		}
	}

	protected void destroyApp(boolean unconditional) {
	}

	/**
	 * Shows the main menu; the menu and game canvases are made the first time,
	 * after the splash screen has set the screen size.
	 */
	void showMainMenu() {
		// gameCanvas stays null until the first main menu, which is why pauseApp checks it.
		if (mainCanvas == null) {
			mainCanvas = new MainCanvas(this);
			gameCanvas = new GameCanvas(this);
		} else {
			// On later visits both canvases are reused and only the ads are fetched again.
			mainCanvas.reloadAds();
		}
		Display.getDisplay(this).setCurrent(mainCanvas);
	}

	/**
	 * Starts the level chosen with setDifficulty, after the full screen ad
	 * when ads are on.
	 */
	void StartGameScreen() {
		gameCanvas.startGame();
		if (isAdOn) {
			// Set after startGame, so the game canvas first shows the full screen ad.
			GameCanvas.state = GameCanvas.STATE_AD;
		}
		Display.getDisplay(this).setCurrent(gameCanvas);
	}
}
