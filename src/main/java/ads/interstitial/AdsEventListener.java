/*
 * Callbacks that ad loaders use to report the load, open, click, close and failure of an ad, keyed
 * by an ad id.
 */
package ads.interstitial;

public interface AdsEventListener {
   void onAdLoaded(String adId);

   void onAdOpenSuccess(String adId);

   void onAdFailedToLoad(String adId, int errorCode, String msg);

   void onAdClick(String adId);

   void onAdClosed(String adId);
}
