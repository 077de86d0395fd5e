package MelnoVio;

import java.util.TimerTask;

import javax.microedition.lcdui.Canvas;

/**
 * Repaints a canvas on each tick of its timer.
 */
class RepaintTask extends TimerTask {

	private final Canvas canvas;

	RepaintTask(Canvas canvas) {
		this.canvas = canvas;
	}

	public final void run() {
		canvas.repaint();
	}
}
