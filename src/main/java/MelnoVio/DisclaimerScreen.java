/*
 * Shows the game's terms and who is responsible for its ads as a text screen of the main menu.
 */
package MelnoVio;

final class DisclaimerScreen extends TextScreen {

	DisclaimerScreen(MainCanvas mainCanvas) {
		super(mainCanvas, "This game is provided as is, without warranty of any kind. "
				+ "The ads it shows come from third parties, who alone are responsible for them.");
	}
}
