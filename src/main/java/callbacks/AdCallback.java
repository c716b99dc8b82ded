/*
 * Lifecycle events of one rewarded ad, each as a separate callback; onAdFailedToLoad carries the
 * error code.
 */
package callbacks;

/**
 * Outcome of a rewarded ad asked for through RewardedAdHelper.
 */
public interface AdCallback {

    void onAdLoaded();

    void onAdFailedToLoad(int errorCode);

    void onAdOpened();

    void onAdShown();

    void onRewarded();

    void onAdClosed();
}
