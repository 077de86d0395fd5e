/*
 * Holds a ground sprite, its frame and its vertical position, which starts at the screen height.
 */
package unnamed;

import javax.microedition.lcdui.game.Sprite;

public final class GroundLayer {
    public Sprite sprite;
    public int    frame;
    public int    spriteY;
    
    public GroundLayer(GameView gameView)
    {
        this.spriteY = MelnoVio.GameConfig.screenHeight;
    }
}
