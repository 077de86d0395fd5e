package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * The game board: three pillars standing on the ground and the discs on them.
 */
public final class GameView {
    public MelnoVio.GameCanvas game;
    public OverlayState        overlay;
    public GroundLayer         ground;
    public PlateSprites        plates;

    public GameView(MelnoVio.GameCanvas gameCanvas, MelnoVio.ApplicationMidlet midlet)
    {
        this.game = gameCanvas;
        this.plates = new PlateSprites();
        this.ground = new GroundLayer(this);
        this.overlay = new OverlayState(this);
    }

    // The ground lies at the pillars' top
    public final void updateLayout() {
        this.ground.spriteY = MelnoVio.GameConfig.screenHeight - 50 - MelnoVio.GameCanvas.statusOffset
                - MelnoVio.GameCanvas.imgPillar.getHeight() - 1;
    }

    // The three pillars side by side from the left edge, then the discs
    public final void render(Graphics graphics) {
        for (int i = 0; i < 3; i++) {
            this.ground.sprite.setPosition(i * this.ground.sprite.getWidth(), this.ground.spriteY);
            this.ground.sprite.paint(graphics);
        }
        this.overlay.paint(graphics);
    }
}
