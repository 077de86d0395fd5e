package MelnoVio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;

import javax.microedition.media.Player;

import org.junit.BeforeClass;
import org.junit.Test;

public class GameTest {

	private static GameCanvas game;

	@BeforeClass
	public static void startPhone() throws InterruptedException {
		Phone.start();
		game = Phone.midlet.gameCanvas;
	}

	// Chooses a level in the level list, as MainCanvas does, and closes the full screen ad
	private static void startLevel(int level) throws InterruptedException {
		Phone.midlet.showMainMenu();
		game.setDifficulty(level);
		Phone.midlet.StartGameScreen();
		// isAdOn is true unless changed, so every start shows the full screen ad first.
		assertEquals(GameCanvas.STATE_AD, GameCanvas.state);
		game.keyPressed(-7);
		assertEquals(GameCanvas.STATE_GAME, GameCanvas.state);
		Phone.waitFor(() -> Phone.current() == game);
		// Down from a banner, where the last game may have left it, to the board
		while (game.selection != 1) {
			game.keyPressed(-2);
		}
	}

	@Test
	public void threeDiscsSolvedWithKeys() throws InterruptedException {
		startLevel(1);
		assertEquals(0, game.gameBoard.overlay.moveCount);
		// The tutorial, as in the first game: message 1, message 2, then ready
		game.tutorialStep = 0;
		game.keyPressed(-5);
		game.keyPressed(-5);
		assertEquals(0, game.gameBoard.overlay.moveCount);
		// From the first pillar, left and right (or 4 and 6) to the other two
		int[][] moves = { { 1, 3 }, { 1, 2 }, { 3, 2 }, { 1, 3 }, { 2, 1 }, { 2, 3 }, { 1, 3 } };
		int column = 1;
		for (int[] move : moves) {
			for (int pillar : move) {
				while (column != pillar) {
					// 54 is the '6' key, to the right; -3 is left.
					game.keyPressed(pillar > column ? 54 : -3);
					// The test tracks the cursor itself, so it must start at pillar 1 as the
					// game's does.
					column += pillar > column ? 1 : -1;
				}
				game.keyPressed(-5);
			}
		}
		assertEquals(7, game.gameBoard.overlay.moveCount);
		Phone.waitFor(() -> GameCanvas.phase == GameCanvas.PHASE_WIN);
		// No more moves once solved
		game.keyPressed(53);
		// 53 is the '5' key.
		assertEquals(7, game.gameBoard.overlay.moveCount);
	}

	// Counts the starts of one of the game's sound players, which it stands in for
	private static int[] countStarts(String player) throws Exception {
		int[] starts = new int[1];
		Field field = GameCanvas.class.getDeclaredField(player);
		field.setAccessible(true);
		// The handler returns the Integer count for every call, so it only suits methods returning
		// void or int; start returns void.
		field.set(game, Proxy.newProxyInstance(Player.class.getClassLoader(), new Class[] { Player.class },
				(proxy, method, args) -> starts[0] += method.getName().equals("start") ? 1 : 0));
		return starts;
	}

	@Test
	public void biggerDiscNeverGoesOnASmallerOne() throws Exception {
		startLevel(1);
		// Sounds play in the play phase, where the first fire or tap puts the game
		GameCanvas.phase = 1;
		int[] rightSounds = countStarts("rightPlayer");
		int[] wrongSounds = countStarts("wrongPlayer");
		unnamed.OverlayState board = game.gameBoard.overlay;
		// Nothing to pick up on an empty pillar: no move, no sound
		board.selectPeg(2);
		board.selectPeg(1);
		board.selectPeg(2);
		board.selectPeg(1);
		// A pick sounds right once, a drop that is taken sounds nothing
		assertEquals(2, rightSounds[0]);
		assertEquals(0, wrongSounds[0]);
		// Disc 2 is refused on disc 1, twice: it stays held, no disc is picked
		board.selectPeg(2);
		board.selectPeg(2);
		assertEquals(2, board.moveCount);
		assertEquals(2, wrongSounds[0]);
		// Dropped on the empty third pillar, it can be picked up from there
		board.selectPeg(3);
		board.selectPeg(3);
		assertEquals(3, board.moveCount);
		assertFalse(board.solved);
	}

	@Test
	public void inGameMenuAfterThePhonePausesTheGame() throws InterruptedException {
		startLevel(2);
		Phone.midlet.pauseApp();
		// The started flag keeps the game canvas current instead of a new splash screen.
		Phone.midlet.startApp();
		assertSame(game, Phone.current());
		// Resume
		game.keyPressed(-5);
		assertEquals(GameCanvas.STATE_GAME, GameCanvas.state);

		Phone.midlet.pauseApp();
		// A pause without resume brings the in-game menu back; down, then fire, leaves to the main
		// menu.
		game.keyPressed(-2);
		game.keyPressed(-5);
		Phone.waitFor(() -> Phone.current() == Phone.midlet.mainCanvas);
	}
}
