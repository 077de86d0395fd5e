/*
 * Shows the rules and controls of the game as a text screen of the main menu. The blank lines in
 * the text become empty lines, because the wrapping in TextScreen ends a line at each newline.
 */
package MelnoVio;

final class HelpScreen extends TextScreen {

	HelpScreen(MainCanvas mainCanvas) {
		super(mainCanvas, "Tower of Hanoi\n\n"
				+ "Move the whole tower of discs from the first pillar to the third. "
				+ "Take one disc at a time from the top of a pillar, and never put a disc on a smaller one.\n\n"
				+ "Left and right, or 4 and 6, move the marker between the pillars. "
				+ "Fire or 5 picks up the top disc of the marked pillar, or drops the disc you hold on it. "
				+ "You can also tap a pillar.\n\n"
				+ "Up and down select the ad banners and pause the game. "
				+ "The right soft key or the back button goes back to the menu.");
	}
}
