package unnamed;

final class AdLoadTask implements Runnable {
    private final FullScreenAd target;

    AdLoadTask(FullScreenAd ad) {
        this.target = ad;
    }

    // Reloads the ad every ten seconds, ignoring failures
    @Override
    public void run() {
        while (true) {
            try {
                target.loadAd();
                Thread.sleep(10000L);
            } catch (Exception ignored) {
            }
        }
    }
}
