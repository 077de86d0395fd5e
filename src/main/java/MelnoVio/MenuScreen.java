/*
 * Draws the in-game menu as a column of image buttons with centred labels, and acts on keys and
 * taps. Choosing either item puts GameCanvas back into its game state; Main Menu also shows the
 * main menu.
 */
package MelnoVio;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The in-game menu, shown when the phone has interrupted a game: Resume goes
 * back to the game, Main Menu to the main menu.
 */
final class MenuScreen {

	private ApplicationMidlet midlet;

	private String[] menuTitles = { "Resume", "Main Menu" };

	/**
	 * Index into menuTitles, 0 or 1.
	 */
	private int selectedMenu = 0;

	private Image menuImage, selectedMenuImage;

	private Font menuFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD,
			Font.SIZE_MEDIUM);

	private int menuTop = 60;

	private int menuX = 10;

	private int itemSpacing = 2;

	MenuScreen(GameCanvas gameCanvas, ApplicationMidlet midlet) {
		this.midlet = midlet;
		try {
			// Both button images are scaled to a share of the screen, so a 240 by 320 screen gives
			// 100 by 30 pixel buttons.
			menuImage = SplashCanvas.scaleImage(Image
					.createImage("/res/menu/1.png"),
					(int) (0.4166666666666667 * GameConfig.screenWidth),
					(int) (0.09375 * GameConfig.screenHeight));
			selectedMenuImage = SplashCanvas.scaleImage(Image
					.createImage("/res/menu/1s.png"),
					(int) (0.4166666666666667 * GameConfig.screenWidth),
					(int) (0.09375 * GameConfig.screenHeight));
		} catch (Exception exception) {
			System.out.println(exception.toString());
		}
	}

	final void paint(Graphics g) {
		int tempY = menuTop;
		g.setFont(menuFont);
		g.setColor(0, 0, 0);
		for (int i = 0; i < menuTitles.length; i++) {
			g.drawImage(selectedMenu == i ? selectedMenuImage : menuImage,
					menuX, tempY, Graphics.TOP | Graphics.LEFT);
			// The label is centred across the button and centred vertically in it.
			g.drawString(menuTitles[i], menuX + menuImage.getWidth() / 2,
					tempY + (menuImage.getHeight() - menuFont.getHeight()) / 2,
					Graphics.HCENTER | Graphics.TOP);
			// Each row is one button height plus the spacing, so 30 pixel buttons are 32 pixels
			// apart.
			tempY += itemSpacing + menuImage.getHeight();
		}
	}

	final void handleKey(int keyCode) {
		switch (keyCode) {
		// Up and down, as in the other key handlers.
		case -1:
		case -2:
			// Two items: up and down both go to the other one
			selectedMenu = 1 - selectedMenu;
			break;
		// Fire chooses the highlighted item.
		case -5:
			choose();
			break;
		default:
			break;
		}
	}

	final void handlePointer(int x, int y) {
		// With menuTop 60 and a 32 pixel row, y = 100 gives (100 - 60) / 32 = 1, Main Menu.
		// Integer division rounds toward zero, so y = 50 would also give 0; this is why y is
		// checked against menuTop as well.
		int item = (y - menuTop) / (itemSpacing + menuImage.getHeight());
		if (y >= menuTop && item < menuTitles.length) {
			selectedMenu = item;
			choose();
		}
	}

	private void choose() {
		// The state is set before the main menu is shown, so the game comes back in its game state
		// when it is entered again.
		GameCanvas.state = GameCanvas.STATE_GAME;
		if (selectedMenu == 1) {
			midlet.showMainMenu();
		}
	}
}
