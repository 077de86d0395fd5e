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
        Sprite plate = switch (disc) {
            case 1 -> plate1;
            case 2 -> plate2;
            case 3 -> plate3;
            case 4 -> plate4;
            case 5 -> plate5;
            case 6 -> plate6;
            case 7 -> plate7;
            default -> null;
        };
        if (plate != null) {
            plate.setPosition(x, y);
            plate.paint(graphics);
        }
    }
}
