package unnamed;

import java.util.Vector;

/**
 * Told the outcome of an AdLoader's request.
 */
public interface AdListener {
    // The ad's Image, then the String URL that a click on it opens
    void adsReceived(Vector ads);

    // The HTTP code of the failed request, -1 where there is none
    void adsReceivedError(int errorCode);
}
