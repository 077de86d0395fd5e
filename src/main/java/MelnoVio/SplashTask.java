package MelnoVio;

/**
 * Repaints the splash canvas, whose paint moves the splash sequence on.
 */
final class SplashTask extends RepaintTask {

	SplashTask(SplashCanvas canvas) {
		super(canvas);
	}
}
