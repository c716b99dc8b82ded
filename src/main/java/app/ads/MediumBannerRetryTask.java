/*
 * Runs on the UI thread after a medium-tier failure; unless the host is finishing by then, it
 * tries the low AdMob tier with the same views.
 */
package app.ads;

public class MediumBannerRetryTask implements Runnable {
    public final MediumBannerAdListener listener;

    public MediumBannerRetryTask(MediumBannerAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (listener.host.isFinishing()){
            return;
        }
        listener.host.loadLowBanner(listener.activity, listener.adRow, listener.adFrame, listener.shimmerLayout);
    }
}
