package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The full screen ad shown before a level, reloaded every ten seconds.
 */
public final class FullScreenAd implements AdListener {
    private MelnoVio.ApplicationMidlet midlet;
    private AdLoader                   adLoader;
    private Image                      adImage;
    private String                     adUrl = "http://www.mobilegames.example/";
    private int                        width;
    private int                        height;

    public FullScreenAd(MelnoVio.ApplicationMidlet midlet)
    {
        this.midlet = midlet;
    }

    // The ad is asked for at this size, from now on every ten seconds
    public final void setScreenSize(int width, int height) {
        this.width = width;
        this.height = height;
        this.adLoader = new AdLoader(this.midlet, MelnoVio.GameConfig.adsUrl, width, height, this,
                MelnoVio.GameConfig.userAgentUrl, "true");
        new Thread(new AdLoadTask(this)).start();
    }

    public final void loadAd() {
        this.adLoader.requestAds();
    }

    public final void adsReceived(Vector ads) {
        this.adImage = (Image) ads.elementAt(0);
        this.adUrl = (String) ads.elementAt(1);
    }

    // Keeps the ad it has
    public final void adsReceivedError(int errorCode) {
        System.out.println("Full screen ad error " + errorCode);
    }

    public final void paint(Graphics graphics) {
        if (this.adImage != null) {
            graphics.drawImage(this.adImage, 0, 0, Graphics.TOP | Graphics.LEFT);
        } else {
            graphics.setColor(255, 255, 255);
            graphics.drawString("Advertisement", this.width / 2, this.height / 2, Graphics.HCENTER | Graphics.BASELINE);
        }
    }

    public final void handleKey(int keyCode) {
        if (keyCode == -5) {
            openAd();
        } else if (keyCode == -7) {
            close();
        }
    }

    // A press on the back button is left to its release, which goes to the menu
    public final void handlePointer(int x, int y) {
        if (x <= this.width - MelnoVio.SplashCanvas.backImage.getWidth()
                || y <= this.height - MelnoVio.SplashCanvas.backImage.getHeight()) {
            openAd();
        }
    }

    private void openAd() {
        try {
            this.midlet.platformRequest(this.adUrl);
        } catch (Exception ex) {
            System.out.println("Ad");
        }
        close();
    }

    // On to the level
    private void close() {
        MelnoVio.GameCanvas.state = MelnoVio.GameCanvas.STATE_GAME;
    }
}
