package MelnoVio;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * A child screen of the main menu: a text on the menu's background, wrapped
 * to the screen's width and scrolled where it is longer than the screen.
 */
class TextScreen {

	private MainCanvas mainCanvas;

	private Font font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN,
			Font.SIZE_SMALL);

	private Vector lines = new Vector();

	// Index of the first line shown
	private int firstLine = 0;

	private int margin = 10;

	// The text lies between the two ad banners
	private int textTop = 55;

	private int textBottom = GameConfig.screenHeight - 55;

	TextScreen(MainCanvas mainCanvas, String text) {
		this.mainCanvas = mainCanvas;
		int width = GameConfig.screenWidth - 2 * margin;
		String line = "";
		// Break the text at its newlines, and at the spaces that fit the width
		for (int i = 0; i <= text.length(); i++) {
			int end = i;
			while (end < text.length() && " \n".indexOf(text.charAt(end)) < 0) {
				end++;
			}
			String word = text.substring(i, end);
			if (line.length() > 0 && font.stringWidth(line + " " + word) > width) {
				lines.addElement(line);
				line = word;
			} else {
				line = line.length() > 0 ? line + " " + word : word;
			}
			if (end == text.length() || text.charAt(end) == '\n') {
				lines.addElement(line);
				line = "";
			}
			i = end;
		}
	}

	private int lastFirstLine() {
		return Math.max(0, lines.size() - (textBottom - textTop) / font.getHeight());
	}

	final void drawScreen(Graphics g) {
		g.setFont(font);
		g.setColor(0, 0, 0);
		int y = textTop;
		for (int i = firstLine; i < lines.size() && y + font.getHeight() <= textBottom; i++) {
			g.drawString((String) lines.elementAt(i), margin, y, Graphics.TOP | Graphics.LEFT);
			y += font.getHeight();
		}
	}

	final void handleKey(int keyCode) {
		switch (keyCode) {
		case -1:
			firstLine = Math.max(0, firstLine - 1);
			break;
		case -2:
			firstLine = Math.min(lastFirstLine(), firstLine + 1);
			break;
		case -7:
			mainCanvas.screenState = MainCanvas.menuState;
			break;
		default:
			break;
		}
	}

	/**
	 * A press on the upper half of the text scrolls up, on the lower half down.
	 */
	final void handlePointerPress(int x, int y) {
		if (y >= textTop && y < (textTop + textBottom) / 2) {
			handleKey(-1);
		} else if (y >= (textTop + textBottom) / 2 && y < textBottom) {
			handleKey(-2);
		}
	}

	/**
	 * A release on the back button goes back to the main menu.
	 */
	final void handlePointer(int x, int y) {
		if (x > GameConfig.screenWidth - SplashCanvas.backImage.getWidth()
				&& y > GameConfig.screenHeight - SplashCanvas.backImage.getHeight()) {
			handleKey(-7);
		}
	}
}
