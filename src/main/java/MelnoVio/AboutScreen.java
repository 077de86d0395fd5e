/*
 * Shows the game's title and web address as a text screen of the main menu.
 */
package MelnoVio;

final class AboutScreen extends TextScreen {

	AboutScreen(MainCanvas mainCanvas) {
		super(mainCanvas, "Tower of Hanoi\n\nwww.mobilegames.example");
	}
}
