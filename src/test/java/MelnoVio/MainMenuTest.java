package MelnoVio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import org.junit.BeforeClass;
import org.junit.Test;

public class MainMenuTest {

	private static MainCanvas menu;

	@BeforeClass
	public static void startPhone() throws InterruptedException {
		Phone.start();
		menu = Phone.midlet.mainCanvas;
	}

	// Taps Start, then goes back: the selection is on Start, in the main menu.
	// Start's top is at menuTop - yOffset, 50 - 15 on the headless 176x220 screen.
	private static void backToStart() {
		// y = 40, 5 pixels below Start's top at 35.
		menu.pointerPressed(menu.getWidth() / 4, 50 - 15 + 5);
		assertEquals(MainCanvas.levelState, menu.screenState);
		menu.keyPressed(-7);
		assertEquals(MainCanvas.menuState, menu.screenState);
	}

	@Test
	public void splashScreenLeadsToMainMenu() {
		assertSame(menu, Phone.current());
		assertEquals(menu.getWidth(), GameConfig.screenWidth);
		assertEquals(menu.getHeight(), GameConfig.screenHeight);
		assertNotNull(Phone.midlet.gameCanvas);
	}

	@Test
	public void aTapOnTheLevelListsTopBannerStartsNoLevel() {
		backToStart();
		menu.keyPressed(-5);
		// Just above NAIVE
		menu.pointerPressed(menu.getWidth() / 4, 50 - 15 - 1);
		assertEquals(MainCanvas.levelState, menu.screenState);
		// STATE_GAME shows StartGameScreen did not run, since it sets STATE_AD.
		assertEquals(GameCanvas.STATE_GAME, GameCanvas.state);
		// Back to the menu, as the other tests share this static canvas.
		menu.keyPressed(-7);
	}

	@Test
	public void upAndDownWrapThroughBothBanners() {
		backToStart();
		// Start, Help, About, Disclaimer, Exit, bottom banner, top banner, Start
		for (int i = 0; i < 7; i++) {
			// Seven steps go once round all seven positions, back to Start; the up loop below does
			// the same.
			menu.keyPressed(-2);
		}
		menu.keyPressed(-5);
		assertEquals(MainCanvas.levelState, menu.screenState);
		menu.keyPressed(-7);
		for (int i = 0; i < 7; i++) {
			menu.keyPressed(-1);
		}
		menu.keyPressed(-5);
		assertEquals(MainCanvas.levelState, menu.screenState);
		menu.keyPressed(-7);
		assertEquals(MainCanvas.menuState, menu.screenState);
	}

	@Test
	public void childScreensOpenFromTheirItemsAndGoBack() {
		// Help, About and Disclaimer are items 2, 3 and 4 (helpState 4, aboutState 2, disclaimerState 3)
		int[] states = { 4, 2, 3 };
		for (int item = 0; item < states.length; item++) {
			backToStart();
			// Item + 1 downs from Start reach the item.
			for (int i = 0; i <= item; i++) {
				menu.keyPressed(-2);
			}
			menu.keyPressed(-5);
			assertEquals(states[item], menu.screenState);
			// A down on the child screen does not leave it; only -7 does.
			menu.keyPressed(-2);
			menu.keyPressed(-7);
			assertEquals(MainCanvas.menuState, menu.screenState);

			// The selection is still on the item, so fire opens the same screen.
			menu.keyPressed(-5);
			// A press alone, even in the middle, leaves the screen open.
			menu.pointerPressed(GameConfig.screenWidth / 2, GameConfig.screenHeight / 2);
			assertEquals(states[item], menu.screenState);
			// A release on the back button at the bottom right
			menu.pointerReleased(GameConfig.screenWidth - 2, GameConfig.screenHeight - 2);
			assertEquals(MainCanvas.menuState, menu.screenState);
		}
	}
}
