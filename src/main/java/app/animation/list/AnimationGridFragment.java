/*
 * Shows the animation catalogue as a three-column grid in which ad entries span a full row. Data
 * comes from loadAnimations, which takes the given info or the static cache built from saved JSON
 * and hands it to FallbackAnimationListLoader on a worker thread; that loader fills animationList
 * and installs an AnimationAdapter. The adapter binds banner, custom and native ad rows by view
 * type. It binds each animation cell with a lock icon and a click that either opens wallpaper
 * selection or shows UnlockAnimationDialog. Selection results return through detailLauncher, which
 * opens the detail screen through the interstitial helper.
 */
package app.animation.list;

import App.CalriRio.FingerLock.AdsModule.CustomAds.VideoViewCustomAds;
import App.CalriRio.FingerLock.LiveAnimation.Lock.FingerprintAnimationApplication;
import App.CalriRio.FingerLock.LiveAnimation.Lock.Models.AnimationPkg;
import App.CalriRio.FingerLock.LiveAnimation.Lock.Models.FingerAnimationInfoPkg;
import App.CalriRio.FingerLock.LiveAnimation.Lock.UIScreens.FingerAnimationDetailActivity;
import App.CalriRio.FingerLock.LiveAnimation.Lock.UIScreens.WallpaperSelectionList;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.AnalyticsHelper;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.lock.fingerprint.animation.live.R;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdkUtils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import helpers.ViewInflater;
import ads.AdsAdapterHelper;
import ads.interstitial.InterstitialAdsHelper;
import app.dialog.UnlockAnimationDialog;
import app.util.AdBannerViewHolder;
import app.util.AppUtils;
import customads.CustomAdViewHolder;
import customads.CustomAdvertisement;
import prefs.AppPrefs;
import androidx.activity.result.contract.ActivityResultContracts;

/**
 * Grid of animations with ad rows mixed in. Tapping an animation opens wallpaper selection, behind
 * a rewarded ad when the item still needs one.
 */
public class AnimationGridFragment extends Fragment {

    /**
     * Captured in onCreate. It is read by isActivityGone, by loadAnimations for prefs, and by the
     * gif loader and unlock dialog as their context.
     */
    public WeakReference<Activity> activityRef;
    public RecyclerView recyclerView;
    public com.kaopiz.kprogresshud.KProgressHUD progressHud;
    public AppPrefs prefs;
    public boolean hasSavedState = false;
    /**
     * Built by FallbackAnimationListLoader on a worker thread and refilled on the UI thread, where
     * the adapter reads it. The loader installs a new adapter after each refill.
     */
    public ArrayList<AnimationPkg> animationList = new ArrayList();
    /**
     * Static, so it outlives this fragment and is shared with the loader and the ad callbacks.
     * Once it is set, the saved JSON is not parsed again.
     */
    public static FingerAnimationInfoPkg cachedAnimationInfo;
    /**
     * Pixel height of one grid cell, a third of viewForWidth's width. It stays 0 until that view
     * has a width.
     */
    public int itemSize = 0;


    /**
     * Registered as a field initializer, because AndroidX requires result launchers to be
     * registered before the fragment reaches CREATED. An OK result carrying a "pkg" extra opens
     * the detail screen through the interstitial helper.
     */
    public ActivityResultLauncher<Intent> detailLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
                // A cancelled selection, or one without data, is ignored; only an OK result moves
                // on to the detail screen.
                if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
                    Bundle extras = result.getData().getExtras();
                    if (extras != null && extras.containsKey("pkg")) {
                        AnimationPkg resultAnimation = (AnimationPkg) extras.getSerializable("pkg");
                        if (resultAnimation != null) {
                            // getActivity() is read when the result arrives, so the intent is
                            // built from whichever activity hosts the fragment at that moment.
                            Intent intent = new Intent(getActivity(), FingerAnimationDetailActivity.class);
                            intent.putExtra("pkg", resultAnimation);
                            InterstitialAdsHelper.showInterstitial(getActivity(), intent, true, false);
                        }
                    }
                }
            });

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a restored fragment loads from onViewCreated. A new one waits until loadAnimations
        // is called.
        this.hasSavedState = savedInstanceState != null;
        // Kept for the tap handler's isSet check and for markUnlockedAndOpen.
        this.prefs = AppPrefs.getInstance(getActivity());

        // Held weakly, so the background loader does not keep a finished activity alive.
        this.activityRef = new WeakReference<>(getActivity());
        // The progress overlay is only built while the activity is alive, so progressHud can stay
        // null.
        if (this.activityRef.get() != null && !this.activityRef.get().isFinishing()) {
            com.kaopiz.kprogresshud.KProgressHUD hud = new com.kaopiz.kprogresshud.KProgressHUD(getActivity());
            hud.setStyle(com.kaopiz.kprogresshud.KProgressHUD.Style.SPIN_INDETERMINATE);
            hud.setLabel(getResources().getString(R.string.txt_Please_Wait));
            hud.setDimAmount(0.5f);
            // Not cancellable, so a back press does not dismiss the wait overlay.
            hud.setCancellable(false);
            hud.setMaxProgress(100);
            this.progressHud = hud;
        }


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching; the fragment manager adds the returned view to container.
        return inflater.inflate(R.layout.fragment_only_animation_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = getView().findViewById(R.id.rvmain);
        // 3 columns. The span lookup gives ad and ringtone rows all 3 so each fills a whole row.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        // The layout manager and the span lookup are both in place before the loader installs any
        // adapter, so the first layout already gives ad rows the full width.
        recyclerView.setLayoutManager(layoutManager);

        // Reads animationList at layout time. A position past the end, for example while the list
        // is being refilled, falls into the catch and gets 1 span.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                try {
                    if (animationList != null && animationList.size() > 0 && animationList.get(position).isRingtone()) {
                        return 3;
                    }
                    if (animationList != null && animationList.size() > 0 && animationList.get(position).isAds) {
                        return 3;
                    }
                    return 1; }catch (Exception e){
                    e.printStackTrace();
                    return 1;
                }
            }
        });

        final View viewForWidth = getView().findViewById(R.id.viewForWidth);
        // Posted so the width is read after layout. For example, a width of 360 px gives itemSize
        // 120. If the width is still 0, the holder constructor tries again.
        viewForWidth.post(new Runnable() {
            @Override
            public void run() {
                int lWidth = viewForWidth.getWidth();
                if (lWidth > 0) {
                    // Integer division drops the remainder. For example, a width of 361 px gives
                    // itemSize 120, leaving 1 px of the row unused.
                    itemSize = lWidth / 3;
                }
            }
        });

        if(hasSavedState){
            // Passing null makes loadAnimations fall back to the static cache or the saved JSON,
            // with no message.
            loadAnimations(null, false);
        }
    }

    /**
     * True when there is no reference or the activity is finishing. A cleared reference, where
     * get() returns null, is not reported as gone.
     */
    public final boolean isActivityGone() {
        return activityRef == null || (activityRef != null && activityRef.get() != null && activityRef.get().isFinishing());
    }


    /**
     * Adapter over animationList. View types: 2 for animations, 10 for a rectangle banner, 12 for
     * a custom ad. Other ad types are mapped by AdsAdapterHelper.
     */
    public class AnimationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemCount() {
            // Reads the live list on every call, so after the list changes the adapter must be
            // notified or replaced, as the loader does.
            return animationList.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Types 10 and 12 are returned directly because onCreateViewHolder builds those
            // holders itself.
            if (animationList.get(position).isAds) {
                if (animationList.get(position).adsType == 12) {
                    return 12;
                }
                if (animationList.get(position).adsType == 10) {
                    return 10;
                }
                // Any other ad type is mapped by the helper. The result must be 400 or 500 to get
                // an ad holder, because onCreateViewHolder sends every other unknown type to an
                // animation cell.
                return AdsAdapterHelper.getViewType(animationList.get(position).adsType);
            }
            return 2;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final AnimationPkg animationPkg = animationList.get(position);
            int viewType = getItemViewType(position);
            Log.i("Adapter", "onBindViewHolder :: " + position);
            // Any holder that is not an AnimationViewHolder is an ad row, and binding stops after
            // the ad is handled.
            if (!(holder instanceof AnimationViewHolder)) {
                if (viewType == 10) {
                    // The cast holds because onCreateViewHolder only ever builds type 10 as an
                    // AdBannerViewHolder.
                    AdBannerViewHolder adViewHolder = (AdBannerViewHolder) holder;
                    // A container that already holds this item's banner is left alone, so
                    // rebinding it does not load the ad again.
                    if (adViewHolder.container.getChildAt(0) != animationPkg.getNativeAd()) {
                        Object adTemp = animationPkg.getNativeAd();
                        // A banner still shown by an earlier holder is taken out of it first.
                        if (adTemp instanceof View && ((View) adTemp).getParent() != null) {
                            ((ViewGroup) ((View) adTemp).getParent()).removeView((View) adTemp);
                        }
                        // A Google AdView is moved into this container and given a new request
                        // every time it is attached here.
                        if (adTemp instanceof com.google.android.gms.ads.AdView) {
                            final BaseAdView adView = (com.google.android.gms.ads.AdView) adTemp;
                            // Clears whatever banner a recycled holder showed before.
                            adViewHolder.container.removeAllViews();
                            adViewHolder.container.addView(adView);
                            AdRequest adRequest = new AdRequest.Builder()
                                    .build();
                            adView.loadAd(adRequest);
                        } else if (adTemp instanceof com.google.android.gms.ads.AdView) {
                            final BaseAdView adView = (com.google.android.gms.ads.AdView) adTemp;
                            adViewHolder.container.removeAllViews();
                            adViewHolder.container.addView(adView);
                            AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
                            adView.setAdListener(new AdListener() {
                                @Override
                                public void onAdLoaded() {
                                    Log.i("loadAdxBanner", "RectBanner loadAdxBanner :::: Loaded");
                                    AnalyticsHelper.logEvent("Advertise", "main_banner", "AdxLoaded");
                                }

                                @Override
                                public void onAdFailedToLoad(LoadAdError adError) {
                                    Log.i("loadAdxBanner", "RectBanner loadAdxBanner :::: Fail : " + adError.toString());
                                }
                            });
                            adView.loadAd(adRequestBuilder.build());
                        } else if (adTemp instanceof MaxAdView) {
                            MaxAdView maxAdView = (MaxAdView) adTemp;
                            // 300x250 dp, the MREC size, converted to pixels for this screen.
                            int width = AppLovinSdkUtils.dpToPx(getActivity(), 300);
                            int height = AppLovinSdkUtils.dpToPx(getActivity(), 250);
                            maxAdView.setLayoutParams(new FrameLayout.LayoutParams(width, height));
                            adViewHolder.container.removeAllViews();
                            adViewHolder.container.addView(maxAdView);
                            // Loads on every reattach, the same as the Google view above.
                            maxAdView.loadAd();
                        }
                    }
                } else if (viewType == 12) {
                    CustomAdViewHolder customAdHolder = (CustomAdViewHolder) holder;
                    // Custom ad rows bind from the holder itself; the list item's nativeAd is not
                    // passed in.
                    customAdHolder.bind();
                } else {
                    // Every remaining ad type is bound by the helper, from the list item and the
                    // current activity.
                    AdsAdapterHelper.bindNativeAd(holder, animationPkg, getActivity());
                }
                return;
            }
            // Only animation cells reach this point, since every ad holder returned above.
            AnimationViewHolder animationHolder = (AnimationViewHolder) holder;
            // Locked items show the lock icon while the reward screen is still needed and the
            // unlock icon after that. Unlocked items use INVISIBLE, not GONE, so the cell keeps
            // its layout.
            if (animationPkg.isLock()) {
                animationHolder.lockIcon.setVisibility(View.VISIBLE);
                if (animationPkg.needToShowRewardScreen()) {
                    animationHolder.lockIcon.setImageResource(R.drawable.ic_lock_animation);
                } else {
                    animationHolder.lockIcon.setImageResource(R.drawable.ic_unlock_animation);
                }
            } else {
                animationHolder.lockIcon.setVisibility(View.INVISIBLE);
            }

            String imageFileName = AppUtils.getFileNameFromUrl(animationPkg.video_path);
            // Loads square_img_gif into the cell's square image with no load listener, using the
            // activity from the weak reference as context.
            AppUtils.loadGifImage(AnimationGridFragment.this.activityRef.get(), animationPkg.square_img_gif, animationHolder.squareImage, null);

            // Set on every bind, replacing the listener left from the item this recycled holder
            // showed before.
            animationHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A set prefs key means the item is already unlocked. Otherwise the unlock
                    // dialog appears only when the remote flag, ads enabled and Play Store install
                    // all hold; if any fails, selection opens directly. A blank key makes the tap
                    // do nothing.
                    if (animationPkg.needToShowRewardScreen()) {
                        String fileNameKey = animationPkg.getRewardedKeyForFileVideoFile();
                        if (!AppUtils.isNullOrBlank(fileNameKey)) {
                            if (prefs.isSet(fileNameKey)) {
                                openWallpaperSelection(animationPkg);
                            } else {
                                // All three conditions are checked on every tap, so turning the
                                // remote flag off later lets locked items open without the dialog.
                                if (AppUtils.isTrue(prefs.preferences.getString("need_to_show_rewarded_ads_for_animations", "")) && FingerprintAnimationApplication.isAdsEnabled() && AppUtils.isInstalledFromPlayStore(getActivity())) {
                                    // The dialog gets the item and a RewardedUnlockCallback bound
                                    // to this fragment and that same item, so the unlock outcome
                                    // is handled for the item that was tapped.
                                    new UnlockAnimationDialog(activityRef.get(), animationPkg, new RewardedUnlockCallback(AnimationGridFragment.this, animationPkg)).showDialog();
                                } else {
                                    openWallpaperSelection(animationPkg);
                                }
                            }
                        }
                    } else {
                        openWallpaperSelection(animationPkg);
                    }
                }
            });

        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Types 400 and 500 are built by AdsAdapterHelper. Every other type, including 2, gets
            // an animation cell.
            switch (viewType) {

                case 10:
                    // Banner rows share one layout whose container receives the ad view during
                    // binding.
                    return new AdBannerViewHolder(ViewInflater.inflate(parent, R.layout.include_rectangle_banner_ads, parent, false));
                case 12:
                    // Custom ad rows use their own rectangle layout, which the holder's bind
                    // fills.
                    return new CustomAdViewHolder(ViewInflater.inflate(parent, R.layout.list_item_custom_advertise_rect, parent, false));
                case 400:
                case 500:
                    // The helper builds both holder kinds. These types must match what getViewType
                    // returns for the same ads.
                    return AdsAdapterHelper.createViewHolder(parent, viewType);
                default:
                    return new AnimationViewHolder(ViewInflater.inflate(parent, R.layout.item_only_animation_list, parent, false));

            }
        }

        @Override
        public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
            super.onViewDetachedFromWindow(holder);
        }
    }

    /**
     * Animation cell holder. The constructor finds the lock icon and the image, and fixes the
     * cell's height to itemSize, the same third-of-width value the grid measures.
     */
    public class AnimationViewHolder extends RecyclerView.ViewHolder {
        public ImageView lockIcon;
        public ImageView squareImage;

        public AnimationViewHolder(View itemView) {
            super(itemView);
            lockIcon = (ImageView) itemView.findViewById(R.id.ivLock);
            squareImage = (ImageView) itemView.findViewById(R.id.ivSquare);
            LinearLayout rlContainer = (LinearLayout) itemView.findViewById(R.id.llOnlyAnimation);

            // If the posted measurement has not run yet, the holder measures viewForWidth itself.
            // The cell height is whatever itemSize holds at this point, 0 included.
            final View viewForWidth = AnimationGridFragment.this.getView().findViewById(R.id.viewForWidth);
            if (itemSize <= 0) {
                int lWidth = viewForWidth.getWidth();
                if (lWidth > 0) {
                    // Stored in the fragment field, so later holders and the posted runnable share
                    // it. For example, a 720 px view makes both compute 240.
                    itemSize = lWidth / 3;
                }
            }
            rlContainer.getLayoutParams().height = itemSize;

        }
    }
    /**
     * The click is counted with the interstitial helper before launching. The result comes back
     * through detailLauncher.
     */
    public final void openWallpaperSelection(AnimationPkg resultAnimation) {
        // detailLauncher reads the same "pkg" key back from the result.
        Intent intent = new Intent(getActivity(), WallpaperSelectionList.class);
        InterstitialAdsHelper.increaseClick();
        intent.putExtra("pkg", resultAnimation);
        detailLauncher.launch(intent, null);
    }

    // Inserts a rectangle banner, or a custom ad when no banner id is configured, at the given position
    public static void insertAd(AnimationGridFragment fragment, int position, ArrayList<AnimationPkg> animations) {
        // Only runs when rect banners are enabled and there are more than 8 items. position must be
        // between 0 and size inclusive, or ArrayList.add throws. The admob id is tried first, then
        // adx, then AppLovin, then a custom ad. Banners use type 10 and the custom ad uses type
        // 12.
        if (FingerprintAnimationApplication.isRectBannerEnabled() && animations.size() > 8) {
            AppPrefs prefs = AppPrefs.getInstance(fragment.getActivity());
            String adxId = prefs.preferences.getString("adx_rect_banner_id", "");
            String admobId = prefs.preferences.getString("admob_rect_banner_id", "");
            String applovinId = prefs.preferences.getString("applovin_rect_banner_id", "");
            if (!AppUtils.isNullOrBlank(admobId)) {
                // Created with the fragment's activity but not loaded here; onBindViewHolder adds
                // it to a container and loads it.
                BaseAdView adView = new AdView(fragment.getActivity());
                adView.setAdUnitId(admobId);
                adView.setAdSize(com.google.android.gms.ads.AdSize.MEDIUM_RECTANGLE);
                // A new item with only the ad fields set; every other field keeps its default.
                AnimationPkg adPkg = new AnimationPkg();
                adPkg.adsType = 10;
                adPkg.isAds = true;
                adPkg.nativeAd = adView;
                // Inserting shifts every later item down by one, so positions computed before this
                // call move.
                animations.add(position, adPkg);
            } else if (!AppUtils.isNullOrBlank(adxId)) {
                // Same setup as the admob branch; only the unit id differs.
                BaseAdView adView = new AdView(fragment.getActivity());
                adView.setAdUnitId(adxId);
                adView.setAdSize(com.google.android.gms.ads.AdSize.MEDIUM_RECTANGLE);
                AnimationPkg adPkg = new AnimationPkg();
                adPkg.adsType = 10;
                adPkg.isAds = true;
                adPkg.nativeAd = adView;
                animations.add(position, adPkg);
            } else if (!AppUtils.isNullOrBlank(applovinId)) {
                // Built with its unit id and the MREC format. Its pixel size is set only at bind
                // time.
                MaxAdView adView = new MaxAdView(applovinId, MaxAdFormat.MREC, fragment.getActivity());
                AnimationPkg adPkg = new AnimationPkg();
                adPkg.adsType = 10;
                adPkg.isAds = true;
                adPkg.nativeAd = adView;
                animations.add(position, adPkg);
            } else {
                // Used only when no banner id is set at all. When no custom ad is available
                // either, nothing is inserted and the list is unchanged.
                CustomAdvertisement customAdvertisement = VideoViewCustomAds.getCustomAdvertisement();
                if (customAdvertisement != null) {
                    AnimationPkg adPkg = new AnimationPkg();
                    adPkg.adsType = 12;
                    adPkg.isAds = true;
                    adPkg.nativeAd = customAdvertisement;
                    animations.add(position, adPkg);
                }
            }
        }
    }

    /**
     * Uses the given info if there is one. With null, it uses the static cache, parsing the saved
     * "response_animation_list" JSON only when the cache is empty. A parse failure leaves the
     * cache null and nothing loads. The list is built on a new thread.
     */
    public void loadAnimations(FingerAnimationInfoPkg animationInfo, boolean showMessage) {
        if (animationInfo == null) {
            // The saved response is read on every null call, even when the cache makes it
            // unneeded.
            String response = AppPrefs.getInstance(activityRef.get()).preferences.getString("response_animation_list", "");
            // A cache that is already set wins over the saved JSON, so newer saved JSON is not
            // used until a non-null argument replaces the cache.
            if (cachedAnimationInfo == null && !AppUtils.isNullOrBlank(response)) {
                try {
                    cachedAnimationInfo = new Gson().fromJson(response, FingerAnimationInfoPkg.class);
                } catch (Exception e) {

                }
            }
        } else {
            // A non-null argument always replaces the cache, even when the cache is already set.
            cachedAnimationInfo = animationInfo;
        }
        if (cachedAnimationInfo != null) {
            if (cachedAnimationInfo != null) {
                // A finishing activity stops the load before the worker thread starts.
                if (isActivityGone()) {
                    return;
                }
                try {
                    // Each call starts its own thread, so two calls close together run two loaders
                    // over the same fragment.
                    new Thread(new FallbackAnimationListLoader(this, cachedAnimationInfo, showMessage)).start();
                } catch (Exception e) {
                }
            }
        }
    }

    // Remembers the animation as unlocked and opens the wallpaper selection
    public static void markUnlockedAndOpen(AnimationGridFragment fragment, AnimationPkg animation) {
        // Stores "1" under the same key that the tap handler checks with prefs.isSet.
        String fileNameKey = animation.getRewardedKeyForFileVideoFile();
        // Because the key is saved before opening, a later tap on the same item goes straight to
        // selection.
        fragment.prefs.putString(fileNameKey, "1");
        fragment.openWallpaperSelection(animation);
    }

}
