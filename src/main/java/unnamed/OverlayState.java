/*
 * Runs a three-peg disc puzzle: reset stacks discCount discs on the first peg, selectPeg
 * alternately lifts the top disc off a peg and drops it onto another, and paint draws the pegs and
 * the held disc. Each peg is an int array read from the top, where 0 is an empty slot and a disc's
 * number is its size. A drop is accepted only onto an empty peg or onto a larger disc, and the
 * puzzle is solved once the third peg holds every disc in order. discCount must be set before
 * reset, and selectPeg repaints with the Graphics kept from the last paint call.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class OverlayState {
    private GameView  gameBoard;
    /**
     * Index 0 is the top slot; discs are numbered 1 to discCount, and larger numbers are wider and
     * may only lie beneath smaller ones.
     */
    private int[]     pegOne;
    private int[]     pegTwo;
    private int[]     pegThree;
    public int        discCount;
    public boolean    solved;
    public int        moveCount;
    private int       baseY;
    private int       xOffset;
    private int       discHeight;
    private boolean   discHeld;
    private int       heldDisc;
    private int       screenHeight = MelnoVio.GameConfig.screenHeight;
    private int       screenWidth = MelnoVio.GameConfig.screenWidth;
    private Graphics  graphics;

    public OverlayState(GameView gameView) {
        this.gameBoard = gameView;
        // Half the width step between two plate sizes; paint shifts each disc right by this amount
        // for every size below 7 to centre it, and also lifts every disc by it.
        this.xOffset = (MelnoVio.GameCanvas.imgPlate6.getWidth() - MelnoVio.GameCanvas.imgPlate5.getWidth()) / 2;
        this.discHeight = MelnoVio.GameCanvas.imgPlate1.getHeight();
    }

    public final void reset() {
        this.discHeld = false;
        this.solved = false;
        // The arrays are reallocated at discCount length, so a changed discCount takes effect
        // here; moveCount is left as it was.
        this.pegOne = new int[this.discCount];
        this.pegTwo = new int[this.discCount];
        this.pegThree = new int[this.discCount];
        this.heldDisc = 0;

        // The cast keeps the fraction, since integer division would turn, for example, 320/240
        // into 1 instead of about 1.33.
        float ratio = (float) screenHeight / screenWidth;

        // Less elongated screens move the pegs down by a sixth of a disc
        if (ratio > 1.6f) {
            baseY = screenHeight - 50 - MelnoVio.GameCanvas.statusOffset - MelnoVio.GameCanvas.imgPlate1.getHeight();
        } else {
            this.baseY = (this.screenHeight - 50 - MelnoVio.GameCanvas.statusOffset) - MelnoVio.GameCanvas.imgPlate1.getHeight() + MelnoVio.GameCanvas.imgPlate1.getHeight() / 6;
        }

        // All discs start on the first peg, smallest on top
        int i = this.discCount;
        while (i > 0) {
            // Slot i-1 gets disc i, so three discs give pegOne {1, 2, 3} with the largest at the
            // bottom.
            this.pegOne[i - 1] = i;
            this.pegTwo[i - 1] = 0;
            this.pegThree[i - 1] = 0;
            i--;
        }
    }

    public final void selectPeg(int peg) {
        if (this.solved) {
            return;
        }

        int[] peg_selected_array = new int[this.discCount];

        switch (peg) {
            case 1:
                peg_selected_array = this.pegOne;
                break;
            case 2:
                peg_selected_array = this.pegTwo;
                break;
            case 3:
                peg_selected_array = this.pegThree;
                break;
        }

        if (this.discHeld) {
            // Drop onto the lowest free slot whose disc below is not smaller
            int i = peg_selected_array.length - 1;
            while (i >= 0) {
                // Scanning from the bottom, a slot is taken if it is empty and either is the
                // bottom slot or sits on a disc at least as large; for example, holding 2 over {0,
                // 0, 3} places it at index 1, while holding 3 over {0, 0, 1} finds no slot.
                if (peg_selected_array[i] == 0 && (peg_selected_array[(i < (peg_selected_array.length - 1)) ? i + 1 : (peg_selected_array.length - 1)] >= this.heldDisc || i == (peg_selected_array.length - 1))) {
                    peg_selected_array[i] = this.heldDisc;
                    this.heldDisc = 0;
                    this.discHeld = false;
                    this.solved = this.checkSolved();
                    if (this.solved) {
                        this.gameBoard.game.playLevelCompleteSound();
                    }
                    break;
                }
                i--;
            }
            // No slot takes the disc: a wrong move
            if (i < 0) {
                // The disc stays held, so another peg can be selected for it.
                this.gameBoard.game.playWrongSound();
            }

        } else {
            // Pick up the topmost disc
            for (int i = 0; i < peg_selected_array.length; i++) {
                // The first nonzero slot from the top is the top disc; on an empty peg heldDisc
                // ends at 0 and nothing is held.
                this.heldDisc = peg_selected_array[i];
                if (this.heldDisc != 0) {
                    this.gameBoard.game.playRightSound();
                    this.discHeld = true;
                    // moveCount counts lifts, not drops.
                    this.moveCount++;
                    peg_selected_array[i] = 0;
                    break;
                }
            }
        }

        // Repaints with the Graphics stored by the last paint call, which is null until paint has
        // run.
        paint(graphics);

        if (MelnoVio.GameCanvas.phase == 0) {
            this.gameBoard.overlay.heldDisc = 0;
        }
    }

    // Solved when the third peg holds every disc in order
    private boolean checkSolved() {
        // For three discs the third peg must read {1, 2, 3}; any empty or misplaced slot returns
        // false.
        int i = this.pegThree.length;
        while (i > 0) {
            if (this.pegThree[i - 1] == i) {
                i--;
            } else {
                return false;
            }
        }
        return true;
    }

    public final void paint(Graphics graphics) {
        this.graphics = graphics;

        // Per-peg counters start at discCount and drop by one for each disc drawn, so each disc is
        // stacked one disc height above the one below it.
        int one_disc = discCount;
        int two_disc = discCount;
        int three_disc = discCount;

        // Walks from the bottom slot upward, so the disc positions are worked out from the base of
        // each peg.
        for (int i = discCount; i > 0; i--) {
            int pegOne = this.pegOne[i - 1];
            int pegTwo = this.pegTwo[i - 1];
            int pegThree = this.pegThree[i - 1];

            // With xOffset 4, disc 6 shifts 4 pixels right and disc 1 shifts 24, so smaller discs
            // stay centred over the peg.
            int x_offset_peg_one = xOffset * (7 - pegOne);
            // With baseY 200, discHeight 10 and xOffset 4, the bottom disc sits at y 186 and the
            // next one up at 176.
            int y_offset_peg_one = baseY - discHeight * (discCount - one_disc + 1) - xOffset;

            if (pegOne != 0) {
                one_disc--;
            }
            gameBoard.plates.paintSprite(x_offset_peg_one, y_offset_peg_one, pegOne, graphics);

            // The second and third pegs reuse the same layout, shifted right by one and two pillar
            // widths.
            int x_offset_peg_two = MelnoVio.GameCanvas.imgPillar.getWidth() + xOffset * (7 - pegTwo);
            int y_offset_peg_two = baseY - discHeight * (discCount - two_disc + 1) - xOffset;

            if (pegTwo != 0) {
                two_disc--;
            }
            gameBoard.plates.paintSprite(x_offset_peg_two, y_offset_peg_two, pegTwo, graphics);

            int x_offset_peg_three = 2 * MelnoVio.GameCanvas.imgPillar.getWidth() + xOffset * (7 - pegThree);
            int y_offset_peg_three = baseY - discHeight * (discCount - three_disc + 1) - xOffset;

            if (pegThree != 0) {
                three_disc--;
            }
            gameBoard.plates.paintSprite(x_offset_peg_three, y_offset_peg_three, pegThree, graphics);

            // Held disc is drawn above the middle peg
            int heldDiscX = MelnoVio.GameCanvas.imgPillar.getWidth() + MelnoVio.GameCanvas.imgPlate1.getWidth();
            int heldDiscY = screenHeight - 50 - MelnoVio.GameCanvas.imgPillar.getHeight() - MelnoVio.GameCanvas.imgPlate1.getHeight() * 3;
            gameBoard.plates.paintSprite(heldDiscX, heldDiscY, heldDisc, graphics);
        }
    }
}
