package MelnoVio;

import static org.junit.Assert.assertTrue;

import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Runs the game's MIDlet in MicroEmulator's headless host, once a test JVM.
 */
public final class Phone {

	static ApplicationMidlet midlet;

	/**
	 * Starts the MIDlet, waits through the splash screen to its "press" image
	 * and presses fire there, twice before the next repaint, as a user may.
	 */
	public static synchronized void start() throws InterruptedException {
		// The MIDlet starts once a JVM; later calls return at once, so all tests share its state.
		if (midlet != null) {
			return;
		}
		// The system class loader lets the cast below and the tests' static fields see the same
		// classes as the MIDlet.
		Headless.main(new String[] { "--usesystemclassloader", ApplicationMidlet.class.getName() });
		waitFor(() -> MIDletBridge.getCurrentMIDlet() instanceof ApplicationMidlet);
		midlet = (ApplicationMidlet) MIDletBridge.getCurrentMIDlet();
		waitFor(() -> current() instanceof SplashCanvas);
		// Twelve repaints, 500 ms apart, bring the splash to its last image
		Thread.sleep(7000);
		SplashCanvas splash = (SplashCanvas) current();
		splash.keyPressed(-5);
		splash.keyPressed(-5);
		waitFor(() -> current() instanceof MainCanvas);
	}

	static Displayable current() {
		return Display.getDisplay(midlet).getCurrent();
	}

	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// Up to 100 × 100 ms, 10 s; the assert fails if the condition still does not hold.
		for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
			Thread.sleep(100);
		}
		assertTrue(condition.getAsBoolean());
	}
}
