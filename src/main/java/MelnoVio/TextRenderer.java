package MelnoVio;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Draws a line of text centred on x, one character to a cell of the given
 * width, in a row of the given height that starts at y.
 */
public final class TextRenderer {

	private final Font font = Font.getFont(Font.FACE_MONOSPACE,
			Font.STYLE_PLAIN, Font.SIZE_SMALL);

	public final void drawText(Graphics g, String text, int x, int y,
			int charWidth, int charHeight) {
		g.setFont(font);
		int left = x - (text.length() * charWidth) / 2;
		for (int i = 0; i < text.length(); i++) {
			g.drawChar(text.charAt(i), left + i * charWidth + charWidth / 2,
					y + charHeight, Graphics.HCENTER | Graphics.BASELINE);
		}
	}
}
