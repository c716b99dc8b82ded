/*
 * Runs on the UI thread after a low-tier failure; unless the host is finishing by then, it loads
 * AppLovin into the same views.
 */
package app.ads;

public class LowBannerRetryTask implements Runnable {
    public final LowBannerAdListener listener;

    public LowBannerRetryTask(LowBannerAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (listener.host.isFinishing()){
            return;
        }
        listener.host.loadAppLovinBanner(listener.activity, listener.adRow, listener.adFrame, listener.shimmerLayout);
    }
}
