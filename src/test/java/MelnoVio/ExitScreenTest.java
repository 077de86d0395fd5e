/*
 * Opens the exit screen from the main menu by keys. It checks that the right soft key and a tap on
 * no both return to the menu, then that fire on yes ends the MIDlet.
 */
package MelnoVio;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitScreenTest {

	@Test
	public void noGoesBackToMenuAndYesEndsTheGame() throws InterruptedException {
		Phone.start();
		MainCanvas menu = Phone.midlet.mainCanvas;
		// Up from Start: top banner, bottom banner, Exit
		for (int i = 0; i < 3; i++) {
			menu.keyPressed(-1);
		}
		menu.keyPressed(-5);
		assertTrue(Phone.current() instanceof LevelScreen);

		((LevelScreen) Phone.current()).keyPressed(-7);
		Phone.waitFor(() -> Phone.current() == menu);

		menu.keyPressed(-5);
		LevelScreen exitScreen = (LevelScreen) Phone.current();
		// A tap on no, at the bottom right
		exitScreen.pointerPressed(exitScreen.getWidth() - 5, exitScreen.getHeight() - 5);
		Phone.waitFor(() -> Phone.current() == menu);

		menu.keyPressed(-5);
		// The selection stays on Exit, so fire reopens the same exit screen.
		assertSame(exitScreen, Phone.current());
		exitScreen.keyPressed(-5);
		// Yes calls notifyDestroyed, after which the emulator no longer reports this MIDlet as
		// current.
		Phone.waitFor(() -> !(MIDletBridge.getCurrentMIDlet() instanceof ApplicationMidlet));
	}
}
