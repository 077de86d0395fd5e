package MelnoVio;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The splash canvas shows the logo with a progress bar, then the full screen
 * main image scaled to the device screen.
 */
public final class SplashCanvas extends Canvas {

	private TextRenderer textRenderer;

	/**
	 * Timer that periodically repaints the splash canvas
	 */
	private Timer timer;

	// Company logo
	private Image logoImage;

	// Main screen background image
	private static Image mainImage;

	private int screenWidth, screenHeight;

	private int progressBarOffset = 50;

	// Progress bar is show progress of loading
	private int progress = 0;

	private int tick;

	private int barBottomMargin = 80;

	// Progress added on each tick
	private int progressStep = 4;

	private int textBottomMargin = 70;

	private ApplicationMidlet midlet;

	public static Image backImage;

	private boolean orientationOk = true;
	
	private Image pressImage;

	protected final void sizeChanged(int w, int h) {
		if (w == GameConfig.screenWidth && h == GameConfig.screenHeight) {
			orientationOk = true;

		} else {
			orientationOk = false;
		}

	}

	/**
	 * Stores the device screen size, loads the splash images and starts the
	 * repaint timer.
	 */
	public SplashCanvas(ApplicationMidlet midlet) {
		// Disable title bar and set full screen mode
		this.setFullScreenMode(true);
		tick = 0;
		// This size is stored in GameConfig, and MainCanvas and both sizeChanged methods compare
		// against it, so this canvas must be created before MainCanvas.
		screenHeight = this.getHeight();
		screenWidth = this.getWidth();

		// Set device screen height width
		GameConfig.screenWidth = screenWidth;
		GameConfig.screenHeight = screenHeight;

		textRenderer = new TextRenderer();
		this.midlet = midlet;
		// Initialize the images

		try {
			// A failed load leaves the remaining images null.
			System.out.println("before loading");
			// Sizes are fractions of the screen, e.g. on 360 x 640 the logo is 200 x 46 and
			// backImage about 100 x 50.
			logoImage = scaleImage(Image.createImage("/res/logo.png"),
					(int) (screenWidth * 0.5555555555555556),
					(int) (screenHeight * 0.071875));
			System.out.println("before loading2");
			mainImage = Image.createImage("/res/main.png");
			backImage = scaleImage(Image.createImage("/res/back.png"),
					(int) (screenWidth * 0.2777777777777778),
					(int) (screenHeight * 0.078125));
			
			pressImage = scaleImage(Image.createImage("/res/press.png"),
					screenWidth,
					(int) (screenHeight * 0.09375));

		} catch (Exception ex) {
		}
		// If a timer isnt running already, create one.
		if (timer == null) {
			this.timer = new Timer();
			// First tick after 10 ms, then every 500 ms.
			timer.schedule(new SplashTask(this), 10, 500);
		}

	}

	/**
	 * Scales an image with bilinear filtering in 1/16 pixel steps, weighting
	 * the colors by their alpha.
	 */
	public static Image scaleImage(Image sourceImage, int newWidth, int newHeight) {
		int[] srcRows = new int[sourceImage.getHeight() * sourceImage.getWidth()];

		sourceImage.getRGB(srcRows, 0, sourceImage.getWidth(), 0, 0,
				sourceImage.getWidth(), sourceImage.getHeight());

		int[] destRows = new int[newWidth * newHeight];

		int sourceWidth = sourceImage.getWidth();
		int[] xTable = new int[newWidth];
		// Positions are fixed point with 4 fraction bits. Clamping to (size - 1) << 4 keeps the
		// left neighbour inside the image, and because that bound has no fraction, the right
		// neighbour stays inside too.
		int iMax = (sourceWidth - 1) << 4;
		for (int x = 0; x < newWidth; x++) {
			// Centre of the target pixel in sixteenths of a source pixel, minus half a pixel:
			// source width 4, new width 8, x = 3 gives 7 * 4 * 8 / 8 - 8 = 20, i.e. pixel 1 with
			// 4/16 weight on pixel 2.
			xTable[x] = ((((x << 1) + 1) * sourceWidth) << 3) / newWidth - 8;
			if (xTable[x] < 0) {
				xTable[x] = 0;
			} else if (xTable[x] > iMax)
			{
				xTable[x] = iMax;
			}
		}

		int sourceHeight = sourceImage.getHeight();
		int[] yTable = new int[newHeight];
		iMax = (sourceHeight - 1) << 4;
		for (int y = 0; y < newHeight; y++) {
			yTable[y] = ((((y << 1) + 1) * sourceHeight) << 3) / newHeight - 8;
			if (yTable[y] < 0) {
				yTable[y] = 0;
			} else if (yTable[y] > iMax) {
				yTable[y] = iMax;
			}
		}

		// Source indices and weights of the two neighbouring pixels per axis
		int[] srcX = new int[2];
		int[] srcY = new int[2];
		int[] weightX = new int[2];
		int[] weightY = new int[2];

		for (int y = 0; y < newHeight; y++) {
			srcY[0] = yTable[y] >>> 4;
			weightY[1] = yTable[y] & 0xF;
			weightY[0] = 0x10 - weightY[1];
			// With no fraction only one row is used, so the +1 neighbour is never read past the
			// edge.
			srcY[1] = weightY[1] == 0 ? srcY[0] : srcY[0] + 1;

			for (int x = 0; x < newWidth; x++) {
				srcX[0] = xTable[x] >>> 4;
				weightX[1] = xTable[x] & 0xF;
				weightX[0] = 0x10 - weightX[1];
				srcX[1] = weightX[1] == 0 ? srcX[0] : srcX[0] + 1;

				int weightSum = 0;
				int alphaSum = 0;
				int alpha = 0;
				int red = 0;
				int green = 0;
				int blue = 0;

				for (int i = 0; i < 2; i++) {
					for (int j = 0; j < 2; j++) {
						// Each pair's weight is at most 16 x 16 = 256, and zero-weight neighbours
						// are skipped.
						if (weightY[i] != 0 && weightX[j] != 0) {
							int weight = weightX[j] * weightY[i];

							weightSum += weight;

							int pixel = srcRows[srcX[j] + srcY[i] * sourceImage.getWidth()];
							int pixelAlpha = pixel >>> 24;

							// Transparent pixels add weight but no colour, so they lower alpha
							// without darkening the colour. The largest colour sum is 255 * 256 *
							// 255 * 4, about 66.6 million, which fits in an int.
							if (pixelAlpha != 0) {
								int alphaWeight = pixelAlpha * weight;
								alphaSum += alphaWeight;
								red += alphaWeight * ((pixel >>> 16) & 0xFF);
								green += alphaWeight * ((pixel >>> 8) & 0xFF);
								blue += alphaWeight * (pixel & 0xFF);
							}
						}
					}
				}

				// With all neighbours transparent the result is 0, fully transparent black.
				if (alphaSum > 0) {
					alpha = alphaSum / weightSum;
					red /= alphaSum;
					green /= alphaSum;
					blue /= alphaSum;
				}

				destRows[x + y * newWidth] = (alpha << 24) | (red << 16) | (green << 8) | blue;
			}
		}

		return Image
				.createRGBImage(destRows, newWidth, newHeight, true);
	}

	/**
	 * Paints the splash logo and progress bar, then the main image, and
	 * switches to the main menu after the last tick.
	 * 
	 * @param g
	 *            The drawing canvas.
	 */
	public final void paint(Graphics g) {
		g.setColor(255, 255, 255);
		g.fillRect(0, 0, screenWidth, screenHeight);

		if (orientationOk) {
			// Draw splash Logo
			g.drawImage(logoImage, screenWidth / 2, (screenHeight / 2)
					- (2 * logoImage.getHeight()),
					Graphics.HCENTER | Graphics.TOP);
			g.setColor(0xff0000);
			// Draw progress bar
			g
					.fillRect(screenWidth / 2 - progressBarOffset,
							screenHeight - barBottomMargin, progress * 5, 5);
			g
					.setColor(0, 0, 0);
			g.drawRect(screenWidth / 2 - progressBarOffset,
					screenHeight - barBottomMargin, 100, 5);
			g.setColor(0);
			// Draw text
			textRenderer.drawText(g, "www.mobilegames.example", screenWidth / 2,
					screenHeight - textBottomMargin, 5, 6);
			// Progress grows by 4 per tick up to 20 and is drawn 5 px per unit, so 20 fills the
			// 100 px frame.
			if (tick < 6) {
				// progress scroll value
				if (progress < 20) {
					progress += progressStep;
				}

			}
			// From tick 6 on display the main screen
			else if (tick > 5 && tick <= 10) {
				g.drawImage(
						scaleImage(mainImage, screenWidth,
								screenHeight), screenWidth / 2, (screenHeight / 2),
						Graphics.HCENTER | Graphics.VCENTER);
			} else if (tick == 11) {
				// Draw main screen and the press image
				g.drawImage(
						scaleImage(mainImage, screenWidth,
								screenHeight), screenWidth / 2, (screenHeight / 2),
						Graphics.HCENTER | Graphics.VCENTER);
				g.drawImage(pressImage, 0, screenHeight - (screenWidth/8), Graphics.TOP | Graphics.LEFT);
			} else if (tick >= 12) {
				if (tick > 11) {
					if (timer != null) {
						timer.cancel();
						timer = null;
					}
					// Show the main menu
					midlet.showMainMenu();
				}
			}
			// Ticks stop at 11, so the press image stays until a key or tap pushes tick to 12. The
			// next paint then cancels the timer and opens the main menu.
			if (tick < 11) {
				tick++;
			}

		} else {
			int screenWidth = SplashCanvas.this.getWidth();
			int screenHeight = SplashCanvas.this.getHeight();
			g.setColor(25, 25, 25);
			g.fillRect(0, 0, screenWidth, screenHeight);
			g.setColor(255, 255, 255);
			g.drawString("screen orientation change", screenWidth / 2, 55,
					Graphics.HCENTER | Graphics.TOP);
			g.drawString("is not supported", screenWidth / 2, 75,
					Graphics.HCENTER | Graphics.TOP);
			g.drawString("Please switch back to", screenWidth / 2, 95,
					Graphics.HCENTER | Graphics.TOP);
			g.drawString("previous screen orientation", screenWidth / 2,
					115, Graphics.HCENTER | Graphics.TOP);

		}

	}

	protected final void pointerPressed(int X, int y) {
		// Quits only when both width and height differ from the recorded size.
		if (screenWidth != GameConfig.screenWidth && screenHeight != GameConfig.screenHeight) {
			midlet.notifyDestroyed();
			return;
		}
		tick++;
	}

	/**
	 * The fire key advances the splash sequence.
	 */
	protected final void keyPressed(int keyCode) {
		if (screenWidth != GameConfig.screenWidth && screenHeight != GameConfig.screenHeight) {
			midlet.notifyDestroyed();
			return;
		}
		switch (keyCode) {
			// -5 is the only key that advances the sequence.
			case -5:
				tick++;
				break;
			default:
				break;
		}
	}

}
