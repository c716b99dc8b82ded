/*
 * Shared listener plumbing for the ad managers: a loading flag that the callbacks clear, and one
 * AdsEventListener that receives load, show, click, close and failure notices keyed by an ad tag.
 * Closed, clicked, shown and loaded notices call the listener directly on the caller's thread and
 * ignore any exception it throws. Failure notices are instead posted to the application's main
 * handler. A notice is skipped when no listener is set.
 */
package ads.manager;

import App.CalriRio.FingerLock.LiveAnimation.Lock.FingerprintAnimationApplication;

import ads.interstitial.AdsEventListener;

import android.os.Handler;
import android.util.Log;

public class AdsBaseManager {

    /**
     * Cleared by the load callbacks in this package whenever a load ends, whether it succeeds or
     * fails.
     */
    public boolean loading = false;
    public AdsEventListener listener;

    public boolean setListener(AdsEventListener adListener) {

        try {
            listener = adListener;
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public void notifyClosed(String adTag) {

        try {
            if (listener != null) {
                listener.onAdClosed(adTag);
            }
        } catch (Exception e) {

        }
    }

    public void notifyClicked(String adTag) {

        try {
            if (listener != null) {
                listener.onAdClick(adTag);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Posts to FingerprintAnimationApplication.mainHandler instead of calling the listener
     * directly. If that handler is null, the failure is dropped without any log.
     */
    public void notifyFailed(final String adTag, final int errorCode) {
        if (listener != null) {
            Handler mainHandler = FingerprintAnimationApplication.mainHandler;

            if (mainHandler != null) {
                try {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // The listener is read again inside the task because it may have
                                // been replaced or cleared between posting and running.
                                AdsEventListener currentListener = listener;

                                if (currentListener != null) {
                                    currentListener.onAdFailedToLoad(adTag, errorCode, "");
                                } else
                                    Log.i("onAdFail", "CustomAdsHelper" + "" + "  Call Back Null");

                            } catch (Exception e) {

                            }

                        }
                    });
                } catch (Exception e) {

                }
            }
        } else
            Log.i("onAdFail", "CustomAdsHelper" + "" + "  Call Back Null");
    }

    public void notifyShown(String adTag) {

        try {
            if (listener != null) {
                listener.onAdOpenSuccess(adTag);
            }
        } catch (Exception e) {

        }
    }

    public void notifyLoaded(String adTag) {

        try {
            if (listener != null) {
                listener.onAdLoaded(adTag);
            }
        } catch (Exception e) {

        }
    }
}
