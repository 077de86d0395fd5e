/*
 * Runs one in-game screen of a puzzle in which numbered plate sprites are moved between three
 * pillars, and routes painting, keys and touches to the game board, a menu screen or a full-screen
 * ad according to the static state. The constructor scales every image to the current screen and
 * prepares three sound players, then builds the sub-screens and hands plate and pillar sprites to
 * the game board. startGame loads the stored best score, resets the counters and starts the
 * repeating timer task. Input moves a selection over top ad, play area and bottom ad, and a column
 * cursor over the three pillars, then calls selectPeg on the board's overlay. The static phase
 * drives which overlay paint draws and whether sounds play.
 */
package MelnoVio;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;

public final class GameCanvas extends Canvas {
  /**
   * Static and reassigned by paint each frame (large for the game-over text, medium for the move
   * counter), so it holds whichever font was set last.
   */
  private static Font font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_MEDIUM);

  /**
   * Raw text read from ScoreStore under "MAXscore"; an empty string means no best score is stored
   * yet.
   */
  private String scoreText = "";

  /**
   * Copied from GameConfig once; paint and the hit tests use these, and sizeChanged compares the
   * live size against the same GameConfig values.
   */
  private int screenHeight = GameConfig.screenHeight;
  private int screenWidth = GameConfig.screenWidth;

  /**
   * The state values choose which of the game board, menu screen or full-screen ad paints and
   * receives input; state is static so resetToMenu can switch it without an instance.
   */
  public static int STATE_GAME = 1;

  private static int STATE_MENU = 2;
  public static int STATE_AD = 3;
  public static int state = STATE_GAME;

  /**
   * Selection indices: 0 is the top ad banner, middleIndex (1) is the play area and middleIndex +
   * 1 (2) is the bottom ad banner; minIndex and maxIndex bound the wrap-around in keyPressed.
   */
  private int middleIndex = 1;
  int selection = middleIndex;
  private int minIndex;
  /**
   * Frame counter for the colour cycle of the pillar marker; paint moves it through 0, 1, 3, 5 and
   * back to 0.
   */
  private int pulse = 0;
  private int maxIndex;
  /**
   * Index 0 is the top ad banner and index 1 the bottom one; the constructor overwrites both from
   * ApplicationMidlet.isAdOn.
   */
  private static boolean[] adEnabled = new boolean[2];
  /**
   * False while the canvas size differs from GameConfig; paint then shows a notice and key and
   * touch handling is skipped.
   */
  private boolean orientationOk = true;
  // 0 paused, 1 playing, 2 ready, 3 game over, 4 no overlay, 5 win
  public static int phase = 0;

  public static int PHASE_WIN = 5;

  private static Image imgReady;
  private static Image imgGameOver;
  private static Image imgPause;
  public static Image imgPillar;
  private static Image imgBackground;
  public static Image imgPlate1;
  public static Image imgPlate2;
  public static Image imgPlate3;
  public static Image imgPlate4;
  public static Image imgPlate5;
  public static Image imgPlate6;
  public static Image imgPlate7;
  public static Image imgWin;
  private static Image imgMessage1;
  private static Image imgMessage2;

  /**
   * Shifts the top and bottom 50-pixel ad bands by this amount: 15 on screens 320 pixels tall or
   * less, else 0.
   */
  public static int statusOffset = 0;

  /**
   * Kept as doubles; maxScore is filled from an int parsed from storage and drawn after an int
   * cast.
   */
  public static double score = 0.0D;
  public static double maxScore = 0.0D;

  private Player levelCompletePlayer;
  private Player wrongPlayer;
  private Player rightPlayer;
  private Timer gameTimer;
  ApplicationMidlet midlet;
  private MenuScreen menuScreen;
  public unnamed.GameView gameBoard;
  private unnamed.FullScreenAd adScreen;
  /**
   * Smaller and larger screen dimension, used so the score images and the ad screen get the same
   * size in either orientation.
   */
  private int shortSide = 0; private int longSide = 0;

  private int scrollOffset;

  /**
   * Top row of the pillar outline drawn by the marker; set in startGame, so it stays 0 until
   * startGame has run.
   */
  private int pillarY;
  /**
   * Column cursor over the three pillars, kept in 1..3 by moveLeft and moveRight with wrap-around.
   */
  private int column = 1;

  private int markerX;

  private int markerY;
  public static int tickPeriod = 100;
  public static int started;
  private static Image imgHighScore;
  private static Image imgShowMove;
  private static Image imgScore;

  /**
   * Tutorial progress: 0 shows the first message image, 1 the second, 2 the ready overlay, and 3
   * enables play; peg selection requires a value above 2.
   */
  public int tutorialStep;
  /**
   * Left inset of the move counter, refreshed each paint from the medium font height; the win
   * overlay reads the value set by the previous frame.
   */
  private int moveTextX;

  /**
   * Defaults both ad banners to on; the constructor replaces these values from
   * ApplicationMidlet.isAdOn.
   */
  static
  {
    adEnabled[0] = true; adEnabled[1] = true;
  }

  /**
   * Marks the orientation bad whenever either dimension differs from the configured size, so a
   * rotated or resized canvas pauses the game until it matches again.
   */
  protected final void sizeChanged(int width, int height) {
    if ((width == GameConfig.screenWidth) && (height == GameConfig.screenHeight))
      this.orientationOk = true;
    else
      this.orientationOk = false;
  }

  /**
   * Every image is loaded in its own try block, so a missing file leaves only that static field
   * null and loading continues with the next one.
   */
  public GameCanvas(ApplicationMidlet midlet)
  {
    setFullScreenMode(true);
    // For example, on a 320-pixel-tall screen the top band ends at 50 - 15 = 35 and the bottom
    // band starts at 320 - 50 + 15 = 305.
    if (this.screenHeight <= 320)
      statusOffset = 15;
    else {
      statusOffset = 0;
    }
   // On a 240x320 portrait screen shortSide is 240 and longSide 320; on 320x240 landscape the same
   // values result.
   if (this.screenWidth < this.screenHeight)
    {
      this.shortSide = this.screenWidth;
      this.longSide = this.screenHeight;
    } else {
      this.shortSide = this.screenHeight;
      this.longSide = this.screenWidth;
    }
    this.midlet = midlet;
try {
      // Ready, game-over and pause overlays share one box of 5/6 width by 1/4 height, e.g. 200x80
      // on 240x320, which lets paint position one with another's height.
      imgReady = SplashCanvas.scaleImage(Image.createImage("/res/item/decorator/ready.png"), (int)(0.8333333333333334D * this.screenWidth), (int)(0.25D * this.screenHeight));
    }
    catch (Exception e)
    {
    }
    try {
      imgGameOver = SplashCanvas.scaleImage(Image.createImage("/res/item/decorator/gameover.png"), (int)(0.8333333333333334D * this.screenWidth), (int)(0.25D * this.screenHeight));
    }
    catch (Exception e)
    {
    }
    try {
      imgPause = SplashCanvas.scaleImage(Image.createImage("/res/item/decorator/pause.png"), (int)(0.8333333333333334D * this.screenWidth), (int)(0.25D * this.screenHeight));
    }
    catch (Exception e)
    {
    }
    try
    {
      imgBackground = SplashCanvas.scaleImage(Image.createImage("/res/item/background/black.png"), this.screenWidth, this.screenHeight);
    }
    catch (Exception e)
    {
    }
    try
    {
      // Sized from shortSide and longSide rather than width and height, so the score labels keep
      // the same size in either orientation.
      imgScore = SplashCanvas.scaleImage(Image.createImage("/res/item/decorator/score.png"), (int)(0.20833333333333334D * this.shortSide), (int)(0.078125D * this.longSide));
    }
    catch (Exception e)
    {
    }
    try
    {
      // One pillar is a third of the screen wide, so the three pillars span the width; on 240x320
      // it is 80x150.
      imgPillar = SplashCanvas.scaleImage(Image.createImage("/res/item/gameObjects/pillar.png"), (int)(0.3333333333333333D * this.screenWidth), (int)(0.46875D * this.screenHeight));
    }
    catch (Exception e)
    {
    }
    try
    {
      // Plate widths grow with the plate number from about 2/15 to about 1/3 of the screen, all 5%
      // of screen height tall; plate7 is just under the pillar width.
      imgPlate1 = SplashCanvas.scaleImage(Image.createImage("/res/item/gameObjects/plate1.png"), (int)(0.1333333334D * this.screenWidth), (int)(0.05D * this.screenHeight));
    }
    catch (Exception e)
    {
    }
    try
    {
      imgPlate2 = SplashCanvas.scaleImage(Image.createImage("/res/item/gameObjects/plate2.png"), (int)(0.16666666666664D * this.screenWidth), (int)(0.05D * this.screenHeight));
    }
    catch (Exception e)
    {
    }
    try
    {
      imgPlate3 = SplashCanvas.scaleImage(Image.createImage("/res/item/gameObjects/plate3.png"), (int)(0.2D * this.screenWidth), (int)(0.05D * this.screenHeight));
    }
    catch (Exception e)
    {
    }
    try
    {
      imgPlate4 = SplashCanvas.scaleImage(Image.createImage("/res/item/gameObjects/plate4.png"), (int)(0.23333333334D * this.screenWidth), (int)(0.05D * this.screenHeight));
    }
    catch (Exception e)
    {
    }
    try
    {
      imgPlate5 = SplashCanvas.scaleImage(Image.createImage("/res/item/gameObjects/plate5.png"), (int)(0.26666666666667D * this.screenWidth), (int)(0.05D * this.screenHeight));
    }
    catch (Exception e)
    {
    }
    try
    {
      imgPlate6 = SplashCanvas.scaleImage(Image.createImage("/res/item/gameObjects/plate6.png"), (int)(0.3D * this.screenWidth), (int)(0.05D * this.screenHeight));
    }
    catch (Exception e)
    {
    }
    try
    {
      imgPlate7 = SplashCanvas.scaleImage(Image.createImage("/res/item/gameObjects/plate7.png"), (int)(0.33333333333D * this.screenWidth), (int)(0.05D * this.screenHeight));
    }
    catch (Exception e)
    {
    }
    try
    {
      imgWin = SplashCanvas.scaleImage(Image.createImage("/res/item/gameObjects/win.png"), (int)(0.666666666667D * this.screenWidth), (int)(0.5625D * this.screenHeight));
    }
    catch (Exception e)
    {
    }
    try
    {
      imgShowMove = SplashCanvas.scaleImage(Image.createImage("/res/item/gameObjects/showmove.png"), (int)(0.4166666666666667D * this.screenWidth), (int)(0.3125D * this.screenHeight));
    }
    catch (Exception e)
    {
    }
    try
    {
      imgMessage1 = SplashCanvas.scaleImage(Image.createImage("/res/item/gameObjects/message1.png"), this.screenWidth, this.screenHeight);
    }
    catch (Exception e)
    {
    }
    try
    {
      imgMessage2 = SplashCanvas.scaleImage(Image.createImage("/res/item/gameObjects/message2.png"), this.screenWidth, this.screenHeight);
    }
    catch (Exception e)
    {
    }
    try
    {
      imgHighScore = SplashCanvas.scaleImage(Image.createImage("/res/item/decorator/high_score.png"), (int)(0.4166666666666667D * this.shortSide), (int)(0.078125D * this.longSide));
    }
    catch (Exception e)
    {
    }
    try
    {
      // Each player is created, realized and prefetched in separate try blocks; a failed create
      // leaves the field null and the following realize and prefetch throw and are only logged.
      this.levelCompletePlayer = Manager.createPlayer(getClass().getResourceAsStream("/sound/level complete.wav"), "audio/x-wav");
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    try
    {
      this.levelCompletePlayer.realize();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    try
    {
      this.levelCompletePlayer.prefetch();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    try
    {
      this.rightPlayer = Manager.createPlayer(getClass().getResourceAsStream("/sound/right.mid"), "audio/midi");
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    try
    {
      this.rightPlayer.realize();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    try
    {
      this.rightPlayer.prefetch();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    try
    {
      this.wrongPlayer = Manager.createPlayer(getClass().getResourceAsStream("/sound/wrong.mid"), "audio/midi");
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    try
    {
      this.wrongPlayer.realize();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    try
    {
      this.wrongPlayer.prefetch();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }

    // The sub-screens are created before InitObjects because it writes the sprites into
    // gameBoard.plates and gameBoard.ground.
    this.adScreen = new unnamed.FullScreenAd(this.midlet);
    this.adScreen.setScreenSize(this.shortSide, this.longSide);
    this.menuScreen = new MenuScreen(this, midlet);
    this.gameBoard = new unnamed.GameView(this, midlet);

    // The tutorial restarts at step 0 at the end of construction, so every new canvas shows both
    // message images first.
    started = 1;
    InitObjects();
    this.orientationOk = true;
    // Both banners follow the same flag, so ads are either fully on or fully off.
    if (ApplicationMidlet.isAdOn)
    {
      adEnabled[0] = true; adEnabled[1] = true;
    } else {
      adEnabled[0] = false; adEnabled[1] = false;
    }

    // With ads on the selection ranges over 0..2; with ads off minIndex and maxIndex are both 1
    // and the selection stays on the play area.
    if (adEnabled[0]) this.minIndex = 0; else {
      this.minIndex = 1;
    }if (adEnabled[1]) this.maxIndex = (this.middleIndex + 1); else this.maxIndex = this.middleIndex;
    this.tutorialStep = 0;
  }

  /**
   * Each sprite uses its whole image as a single frame; because getWidth is called on each image,
   * a plate or pillar image that failed to load makes this throw.
   */
  private void InitObjects() {
    this.gameBoard.plates.plate1 = new Sprite(imgPlate1, imgPlate1.getWidth(), imgPlate1.getHeight());
    this.gameBoard.plates.plate2 = new Sprite(imgPlate2, imgPlate2.getWidth(), imgPlate2.getHeight());
    this.gameBoard.plates.plate3 = new Sprite(imgPlate3, imgPlate3.getWidth(), imgPlate3.getHeight());
    this.gameBoard.plates.plate4 = new Sprite(imgPlate4, imgPlate4.getWidth(), imgPlate4.getHeight());
    this.gameBoard.plates.plate5 = new Sprite(imgPlate5, imgPlate5.getWidth(), imgPlate5.getHeight());
    this.gameBoard.plates.plate6 = new Sprite(imgPlate6, imgPlate6.getWidth(), imgPlate6.getHeight());
    this.gameBoard.plates.plate7 = new Sprite(imgPlate7, imgPlate7.getWidth(), imgPlate7.getHeight());
    this.gameBoard.ground.sprite = new Sprite(imgPillar, imgPillar.getWidth(), imgPillar.getHeight());
  }

  /**
   * Starts in the ready phase (2) and reloads the best score from storage each time it is called.
   */
  final void startGame() {
    phase = 2;
    state = STATE_GAME;
    this.scoreText = ScoreStore.load("MAXscore");
    if (this.scoreText.length() == 0)
    {
      maxScore = 0.0D;
    } else {
      // A stored value that does not parse as an int is ignored, leaving maxScore as it was.
      try {
        maxScore = Integer.parseInt(this.scoreText);
      }
      catch (Exception e) {
      }
    }
    score = 0.0D;
    this.gameBoard.updateLayout();
    // The timer is created only on the first call; later restarts reuse the running task, which
    // fires after 1 ms and then every tickPeriod ms.
    if (this.gameTimer == null) {
      this.gameTimer = new Timer();

      this.gameTimer.schedule(new GameTimerTask(this), 1L, tickPeriod);
    }

    this.scrollOffset = 0;
    this.pulse = 0;
    // The pillar box sits above the bottom band with one pixel spare: on 240x320 with a 150-pixel
    // pillar, 320 - 50 - 15 - 150 - 1 = 104.
    this.pillarY = (this.screenHeight - 50 - statusOffset - imgPillar.getHeight() - 1);
  }

  /**
   * Levels 1 to 5 map to 3 to 7 discs (level + 2); any other value leaves discCount unchanged, but
   * the solved flag and move count are still cleared before the reset.
   */
  public final void setDifficulty(int no)
  {
    this.gameBoard.overlay.solved = false;

    this.gameBoard.overlay.moveCount = 0;
    switch (no) {
    case 1:
      this.gameBoard.overlay.discCount = 3;
      break;
    case 2:
      this.gameBoard.overlay.discCount = 4;
      break;
    case 3:
      this.gameBoard.overlay.discCount = 5;
      break;
    case 4:
      this.gameBoard.overlay.discCount = 6;
      break;
    case 5:
      this.gameBoard.overlay.discCount = 7;
    }

    this.gameBoard.overlay.reset();
  }

  /**
   * Setting phase 0 means the pause overlay is drawn when the canvas is shown again.
   */
  protected final void hideNotify()
  {
    super.hideNotify();
    phase = 0;
  }

  /**
   * Draws back to front: fill and background, then the state's screen with its overlays, then the
   * ad banners, and last the back button in the bottom-right corner.
   */
  public final void paint(Graphics g)
  {
    // Forcing phase 0 here means the game returns paused once the orientation matches again.
    if (!this.orientationOk) {
      phase = 0;

      g.setColor(25, 25, 25);
      int w = getWidth();
      int h = getHeight();
      g.fillRect(0, 0, w, h);

      g.setColor(255, 255, 255);

      g.drawString("screen orientation change", w / 2, 55, Graphics.HCENTER | Graphics.TOP);

      g.drawString("is not supported", w / 2, 75, Graphics.HCENTER | Graphics.TOP);

      g.drawString("Please switch back to", w / 2, 95, Graphics.HCENTER | Graphics.TOP);

      g.drawString("previous screen orientation", w / 2, 115, Graphics.HCENTER | Graphics.TOP);
      return;
    }

    g.setColor(25, 25, 25);

    g.fillRect(0, 0, this.screenWidth, this.screenHeight);

    g.drawImage(imgBackground, this.screenWidth / 2, this.screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);

    // The clip is reset to the whole screen because the sub-screens' render and paint calls may
    // have narrowed it.
    g.setClip(0, 0, this.screenWidth, this.screenHeight);
    g.setColor(255, 255, 255);
    if (state == STATE_GAME) {
      this.gameBoard.render(g);
      g.setColor(25, 25, 25);

      // Tutorial message images cover the whole screen on top of the board; at step 2 the ready
      // overlay is forced by setting phase to 2.
      if (this.tutorialStep == 0) {
        g.drawImage(imgMessage1, this.screenWidth / 2, this.screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
      }
      else if (this.tutorialStep == 1) {
        g.drawImage(imgMessage2, this.screenWidth / 2, this.screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
      }
      else if (this.tutorialStep == 2) {
        phase = 2;
      }

      if (phase == 2) {
        // imgGameOver's height is used as the offset; it is scaled to the same box as imgReady, so
        // the overlay sits just above centre.
        g.drawImage(imgReady, this.screenWidth / 2, this.screenHeight / 2 - imgGameOver.getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
      }
      else if (phase == 0) {
        if (state == STATE_GAME)
        {
          g.drawImage(imgPause, this.screenWidth / 2, this.screenHeight / 2 - imgPause.getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
        }
      }
      else if (phase == 4);
      else if (phase == 3) {
        // The score row starts just below the game-over image: the score label on the left and the
        // high-score label on the right, each with its number underneath.
        int y = this.screenHeight / 2 + imgGameOver.getHeight() / 2;
        g.setColor(25, 25, 25);
        font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_LARGE);
        g.setFont(font);

        g.drawImage(imgGameOver, this.screenWidth / 2, this.screenHeight / 2 - imgGameOver.getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);

        g.drawImage(imgScore, 0, y, Graphics.TOP | Graphics.LEFT);
        g.drawString("" + 0, font.stringWidth("" + 0.0) / 2, y + imgScore.getHeight(), Graphics.TOP | Graphics.LEFT);

        g.drawImage(imgHighScore, this.screenWidth - imgHighScore.getWidth(), y, Graphics.TOP | Graphics.LEFT);
        g.drawString("" + (int)maxScore, this.screenWidth - imgHighScore.getWidth() / 2 - font.stringWidth(maxScore + "") / 2, y + imgHighScore.getHeight(), Graphics.HCENTER | Graphics.TOP);
      }
      else if (phase == PHASE_WIN) {
        System.out.println("in game win...................");

        // Win overlay: the move-summary image is drawn at the same offset as the other overlays,
        // with the move count centred on moveTextX.
        g.drawImage(imgShowMove, this.screenWidth / 2, this.screenHeight / 2 - imgGameOver.getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);

        g.drawString("Moves: " + this.gameBoard.overlay.moveCount + "", this.moveTextX, 50 - statusOffset, Graphics.HCENTER | Graphics.TOP);
      }

      // The medium font is restored after the game-over branch may have switched to the large one,
      // so the move counter always uses the same size.
      font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
      this.moveTextX = font.getHeight();

      g.setFont(font);
      g.setColor(255, 255, 255);

      g.drawString("MOVES :" + this.gameBoard.overlay.moveCount + "", this.moveTextX, 50 - statusOffset, Graphics.TOP | Graphics.LEFT);

      // The ifs are not chained with else, so one frame can pass through two blocks: pulse 0
      // becomes 1, 1 becomes 3, 3 becomes 5 and 5 becomes 0, each frame ending on the colour of
      // the last block entered.
      if ((!MainCanvas.touchReleased) && (this.tutorialStep > 2)) {
        if ((this.pulse == 0) || (this.pulse == 1)) {
          g.setColor(128, 255, 128);

          this.pulse += 1;
        }
        if ((this.pulse == 2) || (this.pulse == 3)) {
          g.setColor(0, 255, 128);
          this.pulse += 1;
        }
        if ((this.pulse == 4) || (this.pulse == 5)) {
          g.setColor(0, 255, 64);
          this.pulse += 1;
        }
        if (this.pulse == 6) {
          g.setColor(128, 255, 0);
          this.pulse = 0;
        }
        // The outline has the pillar sprite's size and is placed by updateMarker at the column's x
        // offset and pillarY.
        g.drawRect(this.markerX, this.markerY, this.gameBoard.ground.sprite.getWidth(), this.gameBoard.ground.sprite.getHeight());
      }
    }

    else if (state == STATE_MENU) {
      this.menuScreen.paint(g);
    }
    else if (state == STATE_AD) {
      System.out.println("Inn Full ADS");

      this.adScreen.paint(g);
    }

    // Any exception while drawing the banners is swallowed, so the back button below is still
    // drawn.
    if (ApplicationMidlet.isAdOn) {
      try
      {
        // A 2-pixel yellow bar under the top band marks selection 0; a yellow box at the bottom
        // band marks selection middleIndex + 1.
        if (this.selection == 0) {
          g.setColor(246, 234, 46);

          g.fillRect(0, 50 - statusOffset, MainCanvas.bottomAdImage.getWidth(), 2);
        }

        if (this.selection == this.middleIndex + 1) {
          g.setColor(246, 234, 46);
          g.fillRect(0, this.screenHeight - 50 - 2 + statusOffset, MainCanvas.topAdImage.getWidth(), MainCanvas.topAdImage.getHeight());
        }

        // The top banner is anchored by its bottom edge at the band boundary, so it fills the
        // space above 50 - statusOffset.
        if (adEnabled[0]) g.drawImage(MainCanvas.topAdImage, 0, 50 - statusOffset, Graphics.BOTTOM | Graphics.LEFT);
        if (adEnabled[1]) g.drawImage(MainCanvas.bottomAdImage, 0, this.screenHeight - 50 + statusOffset, Graphics.TOP | Graphics.LEFT);
      }
      catch (Exception e)
      {
      }
    }

    g.drawImage(SplashCanvas.backImage, this.screenWidth - SplashCanvas.backImage.getWidth(), this.screenHeight - SplashCanvas.backImage.getHeight(), Graphics.TOP | Graphics.LEFT);

    g.setColor(25, 25, 25);
  }

  /**
   * Unlike the right and wrong sounds, this one plays in any phase.
   */
  public final void playLevelCompleteSound() {
    try {
      this.levelCompletePlayer.start(); } catch (Exception e) { e.printStackTrace();
    }
  }

  /**
   * Plays only while phase is 1, so selections made on a paused, ready or finished board are
   * silent.
   */
  public final void playRightSound()
  {
    try
    {
      if (phase == 1)
      {
        this.rightPlayer.start(); } } catch (Exception e) { e.printStackTrace();
    }
  }

  public final void playWrongSound() {
    try {
      if (phase == 1)
      {
        this.wrongPlayer.start(); } } catch (Exception e) { e.printStackTrace();
    }
  }

  /**
   * Moves the marker over pillar 1, 2 or 3 by adding whole pillar widths: with 80-pixel pillars x
   * is 0, 80 or 160; a column outside 1..3 leaves the marker where it was.
   */
  public final void updateMarker() {
    if (this.column == 1) {
      this.markerX = 0;
      this.markerY = this.pillarY;
    }
    else if (this.column == 2) {
      this.markerX = (0 + imgPillar.getWidth());
      this.markerY = this.pillarY;
    }
    else if (this.column == 3) {
      this.markerX = (0 + 2 * imgPillar.getWidth());
      this.markerY = this.pillarY;
    }
  }

  /**
   * Only switches what paint and the input handlers serve; phase and the selection are left
   * unchanged.
   */
  static void resetToMenu()
  {
    state = STATE_MENU; }

  /**
   * serviceRepaints blocks until the queued paint has run, so the screen reflects the change
   * before the handler returns.
   */
  public final void refresh() { repaint();
    serviceRepaints(); }

  /**
   * Key codes -1 and -2 step the selection with wrap-around between minIndex and maxIndex; leaving
   * the play area pauses (phase 0) and returning to it resumes (phase 1).
   */
  protected final void keyPressed(int keyCode) {
    if (this.orientationOk) {
      if (state == STATE_GAME) {
        switch (keyCode) {
        // With ads on, from the play area (1) one press of -1 gives 0, the top banner; a second
        // gives -1, which wraps to maxIndex 2.
        case -1:
          this.selection -= 1;
          if (this.selection < this.minIndex) {
            this.selection = this.maxIndex;
          }
          if (this.selection != this.middleIndex) {
            phase = 0;
          }
          if (this.selection == this.middleIndex) {
            phase = 1;
          }
          break;
        case -2:
          this.selection += 1;

          if (this.selection > this.maxIndex) {
            this.selection = this.minIndex;
          }
          if (this.selection != this.middleIndex) {
            phase = 0;
          }
          if (this.selection == this.middleIndex) {
            phase = 1;
          }
          break;
        // -7 leaves for the main menu, but only while the main canvas is in its level state.
        case -7:
          exitToMenu();
          break;
        // The tutorial step is advanced before confirming, so the press that takes it from 2 to 3
        // is also handled as a confirm with play enabled.
        case -5:
          if (this.tutorialStep < 3) {
            this.tutorialStep += 1;
          }
          confirmSelection();
          break;
        // Keys 4 and 6 share their cases with -3 and -4 and only move the column cursor; nothing
        // is selected until a confirm.
        case Canvas.KEY_NUM4:
        case -3:
          moveLeft();

          break;
        case Canvas.KEY_NUM5:
          confirmSelection();
          break;
        case Canvas.KEY_NUM6:
        case -4:
          moveRight();
        }

        refresh();
      }
      else if (state == STATE_MENU) {
        this.menuScreen.handleKey(keyCode);
      }
      else {
        this.adScreen.handleKey(keyCode);
      }
      refresh();
    }
  }

  protected final void keyReleased(int keyCode) {
  }

  private void moveLeft() {
    this.column -= 1;
    System.out.println("in handle left ///////......./////");
    if (this.column <= 0) {
      this.column = 3;
    }
  }

  private void moveRight() {
    this.column += 1;
    System.out.println("in handle right......./////");
    if (this.column > 3) {
      this.column = 1;
    }
  }

  /**
   * Acts on the peg under the column cursor only when the play area is selected and the tutorial
   * is finished.
   */
  private void confirmSelection() {
    if ((this.selection != 0) && (this.selection != this.middleIndex + 1) && (this.tutorialStep > 2)) {
      if (this.column == 1)
        this.gameBoard.overlay.selectPeg(1);
      else if (this.column == 2)
        this.gameBoard.overlay.selectPeg(2);
      else if (this.column == 3) {
        this.gameBoard.overlay.selectPeg(3);
      }

    }

    // On an enabled ad banner the game pauses before the main canvas opens the ad.
    if ((this.selection == 0) && (adEnabled[0])) {
      phase = 0;
      this.midlet.mainCanvas.openBottomAd();
    }
    else if ((this.selection == this.middleIndex + 1) && (adEnabled[1])) {
      phase = 0;
      this.midlet.mainCanvas.openBottomAd();
    }
    else if (this.tutorialStep > 2) {
      if (phase == 3)
        startGame();
      else
        phase = 1;
    }
  }

  /**
   * Does nothing unless the main canvas is in its level state, so the back key and button have no
   * effect from other main-canvas states.
   */
  private void exitToMenu()
  {
    if (this.midlet.mainCanvas.screenState == MainCanvas.levelState) {
      phase = 0;
      this.midlet.showMainMenu();
    }
  }

  /**
   * While phase is 3 taps on the game screen are ignored, so after game over only a key confirm
   * restarts. A press exactly on the top band boundary row matches neither band.
   */
  protected final void pointerPressed(int x, int y)
  {
    if (this.orientationOk) {
      if ((state == STATE_GAME) && (phase != 3)) {
        System.out.println(" counter ==  " + this.tutorialStep);
        // The bottom band excludes the columns covered by the back button, leaving those taps to
        // pointerReleased.
        if ((x < this.screenWidth - SplashCanvas.backImage.getWidth()) && (y >= this.screenHeight - 50 + statusOffset))
        {
          System.out.println("Bottum ADS");

          this.selection = (this.middleIndex + 1);
          confirmSelection();
        } else if (y < 50 - statusOffset) {
          System.out.println("top ADS");

          this.selection = 0;
          confirmSelection();
        }
        else if ((y > 50 - statusOffset) && (y < this.screenHeight - 50 + statusOffset)) {
          this.selection = this.middleIndex;
          phase = 1;
        }

        if ((y > 50 - statusOffset) && (y < this.screenHeight - 50 + statusOffset)) {
          if (this.tutorialStep > 2) {
            // A peg is picked only when y lies within the pillar rows; x is split into pillar
            // widths, and any x not strictly inside the first two widths, boundaries included,
            // selects peg 3.
            if ((y > this.gameBoard.ground.spriteY) && (y < this.gameBoard.ground.spriteY + imgPillar.getHeight()))
            {
              if ((x > 0) && (x < imgPillar.getWidth())) {
                this.gameBoard.overlay.selectPeg(1);
              }
              else if ((x > imgPillar.getWidth()) && (x < 2 * imgPillar.getWidth())) {
                this.gameBoard.overlay.selectPeg(2);
              } else {
                this.gameBoard.overlay.selectPeg(3);
              }this.selection = this.middleIndex;
            }
          }
          else if (this.tutorialStep == 2) {
            this.tutorialStep = 3;
          }
          else if (this.tutorialStep == 1) {
            this.tutorialStep = 2;
          }
          else if (this.tutorialStep == 0) {
            this.tutorialStep = 1;
          }
        }
      }
      else if (state == STATE_MENU) {
        this.menuScreen.handlePointer(x, y);
      }
      else {
        this.adScreen.handlePointer(x, y);
      }
    }
    refresh();
  }

  /**
   * Checked on release in any state and orientation: a release inside the back button's corner
   * pauses and tries to leave for the main menu.
   */
  protected final void pointerReleased(int x, int y)
  {
    if ((x > this.screenWidth - SplashCanvas.backImage.getWidth()) && (y > this.screenHeight - SplashCanvas.backImage.getHeight()))
    {
      phase = 0;
      exitToMenu();
    }
  }
}
