package unnamed;

import javax.microedition.lcdui.game.Sprite;

public final class GroundLayer {
    public Sprite sprite;
    public int    frame;
    int           spriteY;
    
    public GroundLayer(GameView gameView)
    {
        this.spriteY = MelnoVio.GameConfig.screenHeight;
    }
}
