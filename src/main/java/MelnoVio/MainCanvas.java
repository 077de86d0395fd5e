/*
 * Draws and drives a full-screen menu canvas whose screenState selects what paint and the input
 * handlers do: the main menu, a five-row difficulty list, or the about, help and disclaimer
 * screens, which receive paint, key and pointer calls. selectedMenu runs from 0 (top banner)
 * through 1 to 5 (rows) to 6 (bottom banner), and key, pointer and paint code all read it.
 * AdLoader reports back through adsReceived or adsReceivedError, which set the static banner
 * images and URLs that paint draws and the open-ad methods request. A Timer and the input handlers
 * repaint the canvas. A size other than the one the splash stored blocks input and replaces the
 * drawing with a notice.
 */
package MelnoVio;

import java.util.Timer;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.AdListener;
import unnamed.AdLoader;

/**
 * Main menu canvas: shows the main menu, the level selection, the child
 * screens and the ad banners at the top and bottom of the screen.
 */
public final class MainCanvas extends Canvas implements AdListener {

	private int screenWidth, screenHeight;

	private Font menuFont;

	/**
	 * The default of 30 is overwritten in the constructor by the height of the scaled menu image.
	 */
	private int itemHeight = 30;

	public static int menuState = 1;

	private static int aboutState = 2;

	private static int disclaimerState = 3;

	private static int helpState = 4;

	public static int levelState = 5;

	/**
	 * Holds one of the state values above and decides both what paint draws and which handler gets
	 * input.
	 */
	int screenState;

	/**
	 * 0 is the top banner, 1 to menuItemCount are rows, and menuItemCount + 1 is the bottom
	 * banner.
	 */
	private int selectedMenu;

	ApplicationMidlet midlet;

	private final AboutScreen aboutScreen;

	private final DisclaimerScreen disclaimerScreen;

	private final HelpScreen helpScreen;

	/**
	 * Shown for the main menu's fifth row after init(midlet, false).
	 */
	private LevelScreen exitScreen;

	static String bottomAdUrl = "", topAdUrl = "";

	static Image topAdImage = null, bottomAdImage = null;

	private Image[] menuImages;

	private Image[] selectedMenuImages;

	private String[][] menuTitles;

	private String[][] difficultyNames;

	private Image backgroundImage;

	/**
	 * Y of the first row. Pointer hit tests also use it as the height of the top and bottom banner
	 * bands.
	 */
	private int menuTop = 50;

	private int menuX = 10;

	private int menuItemCount = 5;

	private int firstMenuIndex;

	private int lastMenuIndex;

	private int itemSpacing = 2;

	private AdLoader adLoader = null;

	/**
	 * Index 0 lets key navigation reach the top banner (index 0), and index 1 lets it reach the
	 * bottom one (menuItemCount + 1).
	 */
	private boolean[] adEnabled = { true, true };

	private boolean orientationOk;

	public static boolean touchReleased = false;

	 /**
	  * Shifts the rows and both banners up. With 15, the top banner starts at -15 and is partly
	  * off screen.
	  */
	 int yOffset = 0;

	public MainCanvas(ApplicationMidlet midlet) {

		this.setFullScreenMode(true);
		// Device width and height as detected by the splash screen
		screenHeight = GameConfig.screenHeight;

		screenWidth = GameConfig.screenWidth;
		// Screens 240 px tall or less get a smaller font, no row spacing and a narrower left
		// margin.
		if(screenHeight<=240){
			yOffset = 15;
			menuX = 5;
			itemSpacing = 0;
			menuFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD,
					Font.SIZE_SMALL);
		}
		else
		{
			yOffset = 0;
			itemSpacing = 2;	
			menuX = 10;
			menuFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD,
			 Font.SIZE_MEDIUM);
		}
		orientationOk = true;
		exitScreen = new LevelScreen();
		
		// Start in the main menu
		screenState = menuState;
		selectedMenu = 1;
		this.midlet = midlet;
		aboutScreen = new AboutScreen(this);
		disclaimerScreen = new DisclaimerScreen(this);
		helpScreen = new HelpScreen(this);
		// Request the ad banners for this screen size
		adLoader = new AdLoader(this.midlet, GameConfig.adsUrl, getWidth(),
				getHeight(), this, GameConfig.userAgentUrl, "false");
		// This canvas is the listener, so the result arrives through adsReceived or
		// adsReceivedError.
		adLoader.requestAds();
		// Load the initial images
	
		loadImages();
		// Runs after loadImages because defaultAdImage is only set there. The banners show it
		// until an ad callback replaces it.
		topAdImage = bottomAdImage = defaultAdImage;
		topAdUrl = "http://www.mobilegames.example/";
		bottomAdUrl = "http://www.mobilegames.example/";
		// The row pitch comes from the scaled image, so a 320 px screen gives (int)(0.09375 * 320)
		// = 30, plus itemSpacing 2, for a pitch of 32.
		itemHeight = menuImages[0].getHeight();
		// Timer call to do repaint periodically
		if (timer == null) {
			this.timer = new Timer();
			// The first run comes after 5000 ms, then one every 500 ms.
			timer.schedule(new RepaintTask(this), 5000, 500);
		}
		// With both banners enabled, navigation covers 0 to 6. Otherwise it shrinks to 1 to 5 at
		// either end.
		if (adEnabled[0]) {
			firstMenuIndex = 0;
		} else {
			firstMenuIndex = 1;
		}
		if (adEnabled[1]) {
			lastMenuIndex = menuItemCount + 1;
		} else {
			lastMenuIndex = menuItemCount;
		}

	}

	private Timer timer;

	public final void reloadAds() {
		adLoader.requestAds();
	}

	Image defaultAdImage;

	/**
	 * Both banners take their image from element 0 and their URL from element 1. A vector with
	 * fewer than two elements makes elementAt throw. A null image falls back to the default banner
	 * and default address.
	 */
	public final void adsReceived(Vector vector) {
		topAdImage = (Image) vector.elementAt(0);
		bottomAdUrl = (String) vector.elementAt(1);
		bottomAdImage = (Image) vector.elementAt(0);
		topAdUrl = (String) vector.elementAt(1);
		if (topAdImage == null) {
			topAdImage = defaultAdImage;
			bottomAdUrl = "http://www.mobilegames.example/";
		}
		if (bottomAdImage == null) {
			bottomAdImage = defaultAdImage;
			topAdUrl = "http://www.mobilegames.example/";
		}
	}

	/**
	 * The error code is ignored, and both banners go back to the default image and address.
	 */
	public final void adsReceivedError(int errorCode) {
		try {
			topAdImage = defaultAdImage;
			bottomAdImage = defaultAdImage;
			bottomAdUrl = "http://www.mobilegames.example/";
			topAdUrl = "http://www.mobilegames.example/";
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	/**
	 * Any size other than the one the splash stored sets the flag that paint, keyPressed and the
	 * pointer handlers check before doing anything else.
	 */
	protected final void sizeChanged(int w, int h) {
		if (w == GameConfig.screenWidth && h == GameConfig.screenHeight) {
			orientationOk = true;

		} else {
			orientationOk = false;
		}
	}

	/**
	 * All five rows share the same pair of scaled images. On a 240 px wide screen they are
	 * (int)(0.4166… * 240) = 100 px wide. An exception is only printed, so anything after the
	 * failing load stays null.
	 */
	private void loadImages() {
		try {
			defaultAdImage = SplashCanvas.scaleImage(Image
					.createImage("/res/add.png"), screenWidth, 50);
			Image image = SplashCanvas.scaleImage(Image
					.createImage("/res/menu/1.png"),
					(int) (0.4166666666666667 * screenWidth),
					(int) (0.09375 * screenHeight));
			Image imageSelected = SplashCanvas.scaleImage(Image
					.createImage("/res/menu/1s.png"),
					(int) (0.4166666666666667 * screenWidth),
					(int) (0.09375 * screenHeight));
			menuImages = new Image[menuItemCount];
			selectedMenuImages = new Image[menuItemCount];
			for (int i = 0; i < menuItemCount; i++) {
				System.out.println("Loading " + i);
				menuImages[i] = image;
				selectedMenuImages[i] = imageSelected;
			}
			menuTitles = new String[][] { { "Start", "Help", "About",
					"Disclaimer", "Exit" } };

			difficultyNames = new String[][] { { "NAIVE", "EASY", "MEDIUM",
					"HARD", "INSANE" } };
			backgroundImage = SplashCanvas.scaleImage(Image
					.createImage("/res/background.png"), screenWidth,
					screenHeight);
		} catch (Exception exception) {
			System.out.println(exception.toString());
		}
	}

	/**
	 * Draws either the orientation notice or the background, the current screen, the banners and
	 * the back button, in that order, so the banners cover anything drawn under them.
	 */
	public final void paint(Graphics g) {
		if(!orientationOk){
			int screenWidth = MainCanvas.this.getWidth();
			int screenHeight = MainCanvas.this.getHeight();
			g.setColor(25, 25, 25);
			g.fillRect(0, 0, screenWidth, screenHeight);
			g.setColor(255, 255, 255);
			g.drawString("screen orientation change", screenWidth/2, 55, Graphics.HCENTER|Graphics.TOP);
			g.drawString("is not supported", screenWidth/2, 75, Graphics.HCENTER|Graphics.TOP);
			g.drawString("Please switch back to", screenWidth/2, 95, Graphics.HCENTER|Graphics.TOP);
			g.drawString("previous screen orientation", screenWidth/2, 115, Graphics.HCENTER|Graphics.TOP);
			return;
		}
		g.setColor(255, 255, 255);
		g.fillRect(0, 0, screenWidth, screenHeight);
		// Draw back ground
		g.drawImage(backgroundImage, screenWidth / 2, screenHeight / 2,
				Graphics.HCENTER | Graphics.VCENTER);
		// Set clip area for whole canvas
		g.setClip(0, 0, screenWidth, screenHeight);
		g.setColor(0xffffff);
		// Draw menu items for main menu
		if (screenState == menuState) {
			// Starting position of any menu
			int tempY = menuTop - yOffset;
			// Rows start at menuTop - yOffset and advance by itemSpacing + itemHeight, for example
			// y = 35, 57, 79… on a 240 px tall screen.
			for (int i = 0; i < menuItemCount; i++) {
				// Draw selected menu as selected image
				if (selectedMenu == (i + 1)) {
					g.drawImage(selectedMenuImages[i], menuX, tempY,
							Graphics.TOP | Graphics.LEFT);
				} else {
					g.drawImage(menuImages[i], menuX, tempY, Graphics.TOP
							| Graphics.LEFT);
				}
				// Draw menu titles
				g.setFont(menuFont);
				g.setColor(0,0,0);
				// Each title is centred on its image horizontally, and vertically by subtracting
				// half the font height from the image's middle.
				g.drawString(menuTitles[0][i], menuX
						+ (menuImages[(i)].getWidth() / 2), tempY
						+ ((menuImages[0].getHeight()) / 2)
						- (menuFont.getHeight() / 2), Graphics.HCENTER
						| Graphics.TOP);
				tempY += (itemSpacing + itemHeight);
			}
		}
		// Forward the paint to respective child screen
		else if (screenState == aboutState) {
			aboutScreen.drawScreen(g);
		} 
		else if (screenState == disclaimerState) {
			disclaimerScreen.drawScreen(g);
		} 
		else if (screenState == helpState) {
			helpScreen.drawScreen(g);
		} 
		else if (screenState == levelState) {
			// Starting position of any menu
			int tempY = menuTop - yOffset;
			for (int i = 0; i < menuItemCount; i++) {
				// Draw selected menu as selected image
				if (selectedMenu == (i + 1)) {
					g.drawImage(selectedMenuImages[i], menuX, tempY,
							Graphics.TOP | Graphics.LEFT);
				} else {
					g.drawImage(menuImages[i], menuX, tempY, Graphics.TOP
							| Graphics.LEFT);
				}
				// Draw menu titles
				g.setFont(menuFont);
				g.setColor(0,0,0);
				g.drawString(difficultyNames[0][i], menuX
						+ (menuImages[(i)].getWidth() / 2), tempY
						+ ((menuImages[0].getHeight()) / 2)
						- (menuFont.getHeight() / 2), Graphics.HCENTER
						| Graphics.TOP);
				tempY += (itemSpacing + itemHeight);
			}
		}
		
		// Draw header ad
		try {
			// A yellow band behind the selected banner marks it as the focus.
			if (selectedMenu == 0) {
				g.setColor(246, 234, 46);
				g.fillRect(0, -yOffset, topAdImage.getWidth(), topAdImage
						.getHeight() + 2);
			}
			if (selectedMenu == menuItemCount + 1) {
				g.setColor(246, 234, 46);
				g.fillRect(0, screenHeight - bottomAdImage.getHeight() - 2 + yOffset,
						bottomAdImage.getWidth(), bottomAdImage.getHeight());
			}
			// Draw aDs
			g.drawImage(bottomAdImage, 0, screenHeight
					- bottomAdImage.getHeight() + yOffset, 0);
			// An exception here, for example from a null banner image, is swallowed and skips the
			// rest of the banner drawing.
			g.drawImage(topAdImage, 0, -yOffset, 0);
		} catch (Exception exception) {

		}
		// Not in main menu
		if (screenState != menuState) {
			// The back button is drawn only when GameCanvas.state equals STATE_GAME.
			if(GameCanvas.state == GameCanvas.STATE_GAME){
				g.drawImage(SplashCanvas.backImage, screenWidth - (SplashCanvas.backImage.getWidth()), screenHeight-SplashCanvas.backImage.getHeight(), Graphics.TOP | Graphics.LEFT);
			}
		}

	}

	/**
	 * Repaints the screen and waits until the repaint is done.
	 */
	public final void refreshScreen() {
		repaint();
		serviceRepaints();
	}

	/**
	 * Handles keys while the difficulty list is shown. -1 and -2 move the selection, -7 returns to
	 * the main menu, and -5 acts on selectedMenu.
	 */
	private void handleKeyAction(int keyCode) {

		System.out.println("selectedMenu =" + selectedMenu);
		switch (keyCode) {
		case -2:
			moveDown();
			break;
		case -1:
			moveUp();
			break;
		case -6:
			break;
		case -7:
			screenState = menuState;
			break;
		case -5:
			// Rows 1 to 5 pass their index straight to setDifficulty, so row 3 (MEDIUM) gives
			// difficulty 3. 0 and 6 open the banners.
			if (selectedMenu == 0) {
				openTopAd();
			} else if (selectedMenu == 1) {
				// Start the game with the chosen difficulty
				midlet.gameCanvas.setDifficulty(1);
				midlet.StartGameScreen();
			} else if (selectedMenu == 2) {
				midlet.gameCanvas.setDifficulty(2);
				midlet.StartGameScreen();
			} else if (selectedMenu == 3) {
				midlet.gameCanvas.setDifficulty(3);
				midlet.StartGameScreen();
			}else if (selectedMenu == 4) {
				midlet.gameCanvas.setDifficulty(4);
				midlet.StartGameScreen();
			}else if (selectedMenu == 5) {
				midlet.gameCanvas.setDifficulty(5);
				midlet.StartGameScreen();
			} else if (selectedMenu == 6) {
				openBottomAd();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Handle the key press as per arrow pressed
	 */
	protected final void keyPressed(int keyCode) {
		// Keys are dropped while the size differs from the stored one.
		if(!orientationOk){
			return;
		}
		// Handle menu key
		if (screenState == menuState) {
			System.out.println("selectedMenu =" + selectedMenu);
			switch (keyCode) {
			case -2:
				moveDown();
				break;
			case -1:
				moveUp();
				break;
			case -5:
				if (selectedMenu == 0) {
					openTopAd();
				} else if (selectedMenu == 1) {
					System.out.println("Currentscreen = LevelScreen" + levelState);
					// selectedMenu is left unchanged, so the same row stays highlighted in the
					// difficulty list.
					screenState = levelState;
					System.out.println("Currentscreen = LevelScreen" + screenState);
				} else if (selectedMenu == 2) {
					screenState = helpState;
				} else if (selectedMenu == 3) {
					screenState = aboutState;
				} else if (selectedMenu == 4) {
					screenState = disclaimerState;
				}else if (selectedMenu == 5) {
					exitScreen.init(this.midlet, false);
					Display.getDisplay(midlet).setCurrent(exitScreen);
				}  else if (selectedMenu == 6) {
					openBottomAd();
				}
				break;
			}
		}
		// Pass each key to the current child screen
		else if (screenState == aboutState) {
			aboutScreen.handleKey(keyCode);

		} else if (screenState == disclaimerState) {
			disclaimerScreen.handleKey(keyCode);

		} else if (screenState == helpState) {
			helpScreen.handleKey(keyCode);
		} 
		else if (screenState == levelState) {
			//Below code handle difficulty level key selection
			handleKeyAction(keyCode);
		} 
		// Every handled key repaints at once and waits for paint to finish.
		refreshScreen();

	}
	
	/**
	 * Move Up to previous menu
	 */
	private void moveUp() {
		// The selection wraps around: with bounds 0 to 6, moving up from 0 gives 6.
		selectedMenu--;
		if (selectedMenu < firstMenuIndex) {
			selectedMenu = lastMenuIndex;
		}
	}

	/**
	 * Move Down to next menu
	 */
	private void moveDown() {
		// Moving down from lastMenuIndex wraps to firstMenuIndex, for example from 6 to 0.
		selectedMenu++;
		if (selectedMenu > lastMenuIndex) {
			selectedMenu = firstMenuIndex;
		}
	}

	private void openTopAd() {
		try {
			// A failing platform request is caught and only logged.
			midlet.platformRequest(topAdUrl);
		} catch (Exception ex) {
			System.out.println("Add");
		}
	}

	final void openBottomAd() {
		try {
			midlet.platformRequest(bottomAdUrl);
		} catch (Exception ex) {
			System.out.println("Add");
		}
	}

	/**
	 * Simulate <code>pointerPressed</code> as key pressed when orientation not
	 * change
	 */
	protected final void pointerPressed(int x, int y) {
		// Handle menu key
		if(!orientationOk){
			return;
		}
		System.out.println("menu X = " + x + " y = " + y);
		if (screenState == menuState) {
			// Taps above the first row select the top banner, and taps in the last menuTop pixels
			// select the bottom one. Either way, keyPressed(-5) then acts on the choice.
			if (y < (menuTop - yOffset)) {
				System.out.println("Top ADS");
				selectedMenu = 0;
			} else if (y >= (screenHeight - (menuTop))) {
				System.out.println("Bottum ADS");
				selectedMenu = menuItemCount + 1;
			} else {
				// With yOffset 0 and a pitch of 32, y = 100 gives (100 - 50) / 32 + 1 = 2, the
				// second row. An index that matches no select branch does nothing.
				selectedMenu = ((y - (menuTop - yOffset)) / (itemHeight + itemSpacing)) + 1;
				System.out.println("selectedMenu = " + selectedMenu);
			}
			keyPressed(-5);
		}
		else if (screenState == levelState) {
			// A tap on a banner or the back button selects no level: the release handles it
			if (y < (menuTop - yOffset) || y >= (screenHeight - (menuTop))) {
				if (y < (menuTop - yOffset)) {
					System.out.println("Top of Cunrrner ADS");
					selectedMenu = 0;
				} else if (y >= (screenHeight - (menuTop))) {
					System.out.println("Bottum ADS");
					selectedMenu = 6;
				}else if(x> (screenWidth - (SplashCanvas.backImage.getWidth()))&&y> (screenHeight - (SplashCanvas.backImage.getHeight()))){
					screenState = menuState;
				}
			} else {
				// A tap on a row picks its difficulty and starts the game at once through
				// handleKeyAction(-5).
				selectedMenu = ((y - (menuTop - yOffset)) / (itemHeight + itemSpacing)) + 1;
				System.out.println("selectedMenu of Cunrrner= " + selectedMenu);
				handleKeyAction(-5);
			}
		}
		
		 else if (screenState == aboutState) {
		 aboutScreen.handlePointerPress(x,y);
		 }
		 else if (screenState == disclaimerState) {
		 disclaimerScreen.handlePointerPress(x,y);
		 }
		 else if (screenState == helpState) {
		 helpScreen.handlePointerPress(x,y);
		 }
		 
		refreshScreen();
	}

	/**
	 * Forwards the release to the current child screen; in the level screen
	 * it handles the back button and the ad banners.
	 */
	protected final void pointerReleased(int X, int y) {
		// The flag is set before the orientation check, so it is set even when the release is
		// otherwise ignored.
		MainCanvas.touchReleased = true;
		if(!orientationOk){
			return;
		}
		if (screenState != menuState) {
			 if (screenState == aboutState) {
			 aboutScreen.handlePointer(X,y);
			 }
			 else if (screenState == disclaimerState) {
			 disclaimerScreen.handlePointer(X, y);
			 }
			 else if (screenState == helpState) {
			 helpScreen.handlePointer(X, y);
			 }
			 else if (screenState == levelState) {
				 // The back button area is the bottom-right rectangle the size of
				 // SplashCanvas.backImage.
				 if(X>(screenWidth - (SplashCanvas.backImage.getWidth()))&&y>(screenHeight - (SplashCanvas.backImage.getHeight()))){
						screenState = menuState;
					}
					else if(X> 0 &&X <(screenWidth - (SplashCanvas.backImage.getWidth()))&& y>(screenHeight -50)&&y<(screenHeight - (SplashCanvas.backImage.getHeight()))){
						openBottomAd();
					}
					else if(X> 0 &&X <screenWidth&& y>0 &&y<50){
						openTopAd();
					}
	
			 }
		}
		refreshScreen();
	}

	/**
	 * Drags change no state and only repaint while the size matches the stored one.
	 */
	protected final void pointerDragged(int x, int y) {
		if(!orientationOk){
			return;
		}
		refreshScreen();
	}

}
