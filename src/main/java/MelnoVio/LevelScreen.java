package MelnoVio;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * The exit screen: asks whether to leave the game. Yes ends the MIDlet, no
 * goes back to the main menu.
 */
public final class LevelScreen extends Canvas {

	private ApplicationMidlet midlet;

	// Yes and no stand side by side at the bottom, over the soft keys
	private int buttonHeight = 40;

	public LevelScreen() {
		this.setFullScreenMode(true);
	}

	// Its one caller, the main menu's Exit item, passes false
	final void init(ApplicationMidlet midlet, boolean option) {
		this.midlet = midlet;
	}

	protected final void paint(Graphics g) {
		int w = getWidth();
		int h = getHeight();
		int textY = h - buttonHeight + (buttonHeight - g.getFont().getHeight()) / 2;
		g.setColor(25, 25, 25);
		g.fillRect(0, 0, w, h);
		g.setColor(255, 255, 255);
		g.drawString("Exit the game?", w / 2, h / 3, Graphics.HCENTER | Graphics.TOP);
		g.drawRect(0, h - buttonHeight, w / 2 - 1, buttonHeight - 1);
		g.drawRect(w / 2, h - buttonHeight, w / 2 - 1, buttonHeight - 1);
		g.drawString("Yes", w / 4, textY, Graphics.HCENTER | Graphics.TOP);
		g.drawString("No", 3 * w / 4, textY, Graphics.HCENTER | Graphics.TOP);
	}

	protected final void keyPressed(int keyCode) {
		switch (keyCode) {
		case -5:
		case -6:
			exitGame();
			break;
		case -7:
			midlet.showMainMenu();
			break;
		default:
			break;
		}
	}

	protected final void pointerPressed(int x, int y) {
		if (y >= getHeight() - buttonHeight) {
			if (x < getWidth() / 2) {
				exitGame();
			} else {
				midlet.showMainMenu();
			}
		}
	}

	private void exitGame() {
		midlet.destroyApp(true);
		midlet.notifyDestroyed();
	}
}
