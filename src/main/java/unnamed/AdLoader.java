/*
 * Each request runs in a new thread started by requestAds. In that thread, run makes two GETs
 * through get: the first asks the service for a JSON array, and the second fetches the image whose
 * URL that array holds. It then calls the listener on that same thread. The errorCode field is
 * shared by run and get: run sets it to -1 first, get stores any non-200 status in it, and any
 * exception in run hands it to adsReceivedError.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Image;

/**
 * Fetches one ad of the given size from the ad service, in a thread of its
 * own, and hands its image and click URL to the listener.
 */
public final class AdLoader implements Runnable {
    private String     url;
    private int        width;
    private int        height;
    private AdListener listener;
    private String     userAgentUrl;
    private String     fullScreen;
    private int        errorCode;

    public AdLoader(MelnoVio.ApplicationMidlet midlet, String url, int width, int height, AdListener listener,
            String userAgentUrl, String fullScreen)
    {
        this.url = url;
        this.width = width;
        this.height = height;
        this.listener = listener;
        this.userAgentUrl = userAgentUrl;
        this.fullScreen = fullScreen;
    }

    public final void requestAds() {
        new Thread(this).start();
    }

    // The service answers ["<image url>", "<click url>"]
    public final void run() {
        // Reset on each run, so a failure with no HTTP status, such as a refused connection or bad
        // JSON, reports -1 rather than an earlier code.
        this.errorCode = -1;
        try {
            // With width 176, height 220 and fullScreen "false" the query is
            // ?width=176&height=220&fullscreen=false.
            JsonArray ad = new JsonArray(new JsonReader(new String(
                    get(this.url + "?width=" + this.width + "&height=" + this.height + "&fullscreen=" + this.fullScreen),
                    "UTF-8")));
            byte[] image = get((String) ad.get(0));

            Vector ads = new Vector();
            // A body that is not a decodable image throws here and is reported as an error.
            ads.addElement(Image.createImage(image, 0, image.length));
            ads.addElement((String) ad.get(1));
            this.listener.adsReceived(ads);
        } catch (Exception e) {
            System.out.println("Ads error " + e);
            this.listener.adsReceivedError(this.errorCode);
        }
    }

    // The body of a GET on address
    private byte[] get(String address) throws IOException {
        HttpConnection connection = (HttpConnection) Connector.open(address);
        try {
            connection.setRequestMethod(HttpConnection.GET);
            connection.setRequestProperty("x-wap-profile", this.userAgentUrl);
            int code = connection.getResponseCode();
            if (code != HttpConnection.HTTP_OK) {
                // Stored before throwing so that run's catch hands this code on.
                this.errorCode = code;
                throw new IOException("HTTP " + code + " from " + address);
            }
            InputStream in = connection.openInputStream();
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                for (int b = in.read(); b != -1; b = in.read()) {
                    out.write(b);
                }
                return out.toByteArray();
            } finally {
                in.close();
            }
        } finally {
            connection.close();
        }
    }
}
