package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

/**
 * The sprites of the seven plates (discs), 1 the smallest.
 */
public final class PlateSprites {
    public Sprite plate1;
    public Sprite plate2;
    public Sprite plate3;
    public Sprite plate4;
    public Sprite plate5;
    public Sprite plate6;
    public Sprite plate7;

    // Draws plate `disc` with its top left at x, y; nothing for 0
    public final void paintSprite(int x, int y, int disc, Graphics graphics) {
        Sprite[] plates = { null, plate1, plate2, plate3, plate4, plate5, plate6, plate7 };
        if (plates[disc] != null) {
            plates[disc].setPosition(x, y);
            plates[disc].paint(graphics);
        }
    }
}
