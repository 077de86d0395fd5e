package unnamed;

final class AdLoadTask implements Runnable {
    private final FullScreenAd target;

    AdLoadTask(FullScreenAd ad) {
        this.target = ad;
    }

    // Reloads the ad every ten seconds, ignoring failures, until interrupted
    @Override
    public void run() {
        while (true) {
            try {
                target.loadAd();
                // A failing load skips this sleep, so the next attempt starts at once.
                Thread.sleep(10000L);
            } catch (InterruptedException stopped) {
                return;
            } catch (Exception ignored) {
            }
        }
    }
}
