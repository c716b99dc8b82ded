/*
 * Shows animation packages in a three-column grid with ad items mixed in, all held in the
 * `animations` list that the adapter reads by position. `loadAnimations` shows a spinner, asks a
 * new `AnimationViewModel` to load, and on each non-null `animationData` value hands the result to
 * `AnimationListLoader` on a new thread. Each list entry is either content or an ad (`isAds`), and
 * `adsType` picks the view type, which must match the holder that `onCreateViewHolder` builds.
 * Tapping content opens `AnimationSelectionList` through `pickLauncher`. A returned "pkg" extra
 * then opens `FingerAnimationDetailActivity` via `InterstitialAdsHelper`.
 */
package app.animation.list;

import App.CalriRio.FingerLock.AdsModule.CustomAds.VideoViewCustomAds;
import App.CalriRio.FingerLock.LiveAnimation.Lock.FingerprintAnimationApplication;
import App.CalriRio.FingerLock.LiveAnimation.Lock.Models.AnimationPkg;
import App.CalriRio.FingerLock.LiveAnimation.Lock.Models.FingerAnimationInfoPkg;
import App.CalriRio.FingerLock.LiveAnimation.Lock.UIScreens.AnimationSelectionList;
import App.CalriRio.FingerLock.LiveAnimation.Lock.UIScreens.FingerAnimationDetailActivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ads.AdsAdapterHelper;
import ads.interstitial.InterstitialAdsHelper;
import customads.CustomAdViewHolder;
import customads.CustomAdvertisement;
import androidx.activity.result.contract.ActivityResultContracts;
import viewmodel.AnimationViewModel;
import app.lock.fingerprint.animation.live.R;
import prefs.AppPrefs;
import helpers.ViewInflater;
import spinkit.SpinKitDrawable;
import app.util.AdBannerViewHolder;
import app.util.AppUtils;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdkUtils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class FingerAnimationListFragment extends Fragment {

    public static final int DEFAULT_POSITION;
    /**
     * Adapter backed by `animations`.
     */
    public AnimationAdapter adapter;
    /**
     * True when `onCreate` received a saved-state bundle. It suppresses the spinner, is passed to
     * the view model's `load`, and makes `onViewCreated` start loading by itself.
     */
    public boolean restored;
    /**
     * Backing list for the adapter. Both content and ad entries share this one list, so adapter
     * positions are indices into it.
     */
    public ArrayList<AnimationPkg> animations;
    /**
     * Set true when `loadAnimations` starts and false when a non-null result arrives.
     */
    public boolean loading;
    public ActivityResultLauncher<Intent> pickLauncher;
    /**
     * Set in `onCreate`. While it is null, `isActivityGone` reports the activity as gone.
     */
    public WeakReference<Activity> activityRef;
    public RecyclerView recyclerView;

    public FingerAnimationListFragment() {
        this.restored = false;
        this.animations = new ArrayList<AnimationPkg>();
        this.loading = false;
        // The launcher is registered while the fragment is being constructed, which meets the
        // AndroidX rule that result launchers be registered before the fragment is created. The
        // callback handles results from `AnimationSelectionList` started in `onBindViewHolder`.
        this.pickLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                // Any result other than Activity.RESULT_OK, or a missing intent, is ignored.
                if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
                    final Bundle extras = result.getData().getExtras();
                    if (extras != null && extras.containsKey("pkg")) {
                        // The package travels as a Serializable extra under "pkg", the same key
                        // used when launching the picker.
                        final AnimationPkg animationPkg = (AnimationPkg) extras.getSerializable("pkg");

                        if (animationPkg != null) {
                            Intent intent = new Intent(getActivity(), FingerAnimationDetailActivity.class);
                            intent.putExtra("pkg", animationPkg);
                            // The detail screen is started through `InterstitialAdsHelper` rather
                            // than directly with `startActivity`.
                            InterstitialAdsHelper.showInterstitial(getActivity(), intent, true, false);
                        }
                    }
                }
            }
        });
    }
    /**
     * Inserts at most one rectangle ad entry at `position`. This happens only when rectangle
     * banners are enabled and the list has more than 8 items: 9 items qualify, 8 do not. Sources
     * are tried in order: AdMob id, then AdX id, then AppLovin id, and finally a custom ad if one
     * is available. If none applies, nothing is added. `position` must be between 0 and the list
     * size, or `list.add` throws `IndexOutOfBoundsException`.
     */
    public static void insertAd(FingerAnimationListFragment animationListFragment, int position, ArrayList<AnimationPkg> list) {
        if (FingerprintAnimationApplication.isRectBannerEnabled() && list.size() > 8) {
            AppPrefs prefs = AppPrefs.getInstance(animationListFragment.getActivity());
            // Missing keys default to "", which `isNullOrBlank` treats as unset.
            String adxId = prefs.preferences.getString("adx_rect_banner_id", "");
            String admobId = prefs.preferences.getString("admob_rect_banner_id", "");
            String applovinId = prefs.preferences.getString("applovin_rect_banner_id", "");
            if (!AppUtils.isNullOrBlank(admobId)) {
                // The view is only created here. Its ad request is made later when
                // `onBindViewHolder` attaches it to a container.
                AdView adView = new AdView(animationListFragment.getActivity());
                adView.setAdUnitId(admobId);
                adView.setAdSize(AdSize.MEDIUM_RECTANGLE);

                AnimationPkg animationPkg = new AnimationPkg();
                // `adsType` 10 makes `getItemViewType` return 10, so the entry is shown by an
                // `AdBannerViewHolder`.
                animationPkg.adsType = 10;
                animationPkg.isAds = true;
                animationPkg.nativeAd = adView;

                list.add(position, animationPkg);
            } else if (!AppUtils.isNullOrBlank(adxId)) {
                // An AdX id uses the same Google `AdView` at the same medium-rectangle size as the
                // AdMob branch.
                AdView adView = new AdView(animationListFragment.getActivity());
                adView.setAdUnitId(adxId);
                adView.setAdSize(AdSize.MEDIUM_RECTANGLE);

                AnimationPkg adxPkg = new AnimationPkg();
                adxPkg.adsType = 10;
                adxPkg.isAds = true;
                adxPkg.nativeAd = adView;

                list.add(position, adxPkg);
            } else if (!AppUtils.isNullOrBlank(applovinId)) {
                // The MREC view gets explicit 300×250 dp layout params only when it is bound.
                MaxAdView maxAdView = new MaxAdView(applovinId, MaxAdFormat.MREC, animationListFragment.getActivity());

                AnimationPkg applovinPkg = new AnimationPkg();
                applovinPkg.adsType = 10;
                applovinPkg.isAds = true;
                applovinPkg.nativeAd = maxAdView;

                list.add(position, applovinPkg);
            }else{
               // Reached only when all three ids are blank. No entry is added if no custom ad is
               // returned.
               CustomAdvertisement cusAdvertisement = VideoViewCustomAds.getCustomAdvertisement();
                        if(cusAdvertisement != null){
                        final AnimationPkg cusPkg = new AnimationPkg();
                        // `adsType` 12 selects the `CustomAdViewHolder` path in the adapter.
                        cusPkg.adsType = 12;
                        cusPkg.isAds = true;
                        cusPkg.nativeAd = cusAdvertisement;

                        list.add(position, cusPkg);
                        }
            }
        }
    }
    /**
     * Does nothing unless the activity exists, is not finishing, and the fragment view exists.
     * `onViewCreated` calls this by itself only after a restore.
     */
    public final void loadAnimations() {
        if (this.getActivity() != null && !this.getActivity().isFinishing() && this.getView() != null) {
            this.loading = true;
            if (!this.restored) {
                try {
                    // The spinner is shown only on a fresh start. Any failure, such as a missing
                    // view, is swallowed so loading still goes ahead.
                    final ProgressBar progressBar = (ProgressBar) getViewById(R.id.spin_kit1);
                    progressBar.setIndeterminateDrawable(new SpinKitDrawable());
                    progressBar.setVisibility(View.VISIBLE);
                }
                catch (Exception ex) {}
            }

            // Each call builds a new view model with its own `animationData`, and `restored` is
            // passed to its `load`.
            final AnimationViewModel animationViewModel = new AnimationViewModel(this.getActivity().getApplication());
            animationViewModel.load(this.restored);
            // The observer is tied to the activity's lifecycle rather than the fragment view's. It
            // therefore keeps receiving values while the activity lives.
            animationViewModel.animationData.observe(this.getActivity(), new Observer<FingerAnimationInfoPkg>() {
                @Override
                public void onChanged(FingerAnimationInfoPkg animationInfo) {
                    // The spinner is hidden on every emission, null included.
                    try {
                        ((ProgressBar)getViewById(R.id.spin_kit1)).setVisibility(View.GONE);
                    }
                    catch (Exception ex) {}
                    // A null result leaves `animations` and the adapter unchanged. So does a
                    // finishing activity.
                    if (animationInfo != null) {
                        if (!isActivityGone()) {
                            try {
                                loading = false;
                                // `loading` is cleared before the list is built.
                                // `AnimationListLoader` runs on a separate thread, not the UI
                                // thread.
                                new Thread(new AnimationListLoader(FingerAnimationListFragment.this, animationInfo)).start();
                            }
                            catch (Exception ex) {}
                        }
                    }
                }
            });
        }
    }

    /**
     * `getView()` is null before `onCreateView` and after the view is destroyed, which causes a
     * `NullPointerException` here. Callers that may run at those times wrap it in try/catch.
     */
    public final View getViewById(final int id) {
        return this.getView().findViewById(id);
    }

    /**
     * Returns true when `activityRef` is not set yet or its activity is finishing. A reference
     * whose activity has been collected (`get()` is null) counts as not gone.
     */
    public final boolean isActivityGone() {
        return this.activityRef == null || (this.activityRef.get() != null && this.activityRef.get().isFinishing());
    }

    /**
     * A non-null bundle means the fragment is being recreated, so `restored` becomes true.
     */
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        if (bundle != null) {
            this.restored = true;
        }
        // Called for its effect only. The returned instance is not kept.
        AppPrefs.getInstance(this.getActivity());
        this.activityRef = new WeakReference<Activity>(this.getActivity());
    }

    public View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_only_animation_list, viewGroup, false);
    }

    /**
     * Sets up a three-column grid whose span sizes come from `FingerAnimationSpanSizeLookup`. No
     * adapter is set here.
     */
    public void onViewCreated( final View view, final Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.recyclerView = (RecyclerView) this.getViewById(R.id.rvmain);
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(this.getActivity(), 3);
        this.recyclerView.setLayoutManager(gridLayoutManager);
        gridLayoutManager.setSpanSizeLookup(new FingerAnimationSpanSizeLookup(this));
        if (this.restored) {
            this.loadAnimations();
        }
    }


    static {
        DEFAULT_POSITION = 0;
    }

    /**
     * Holds the image and id text from `item_only_wallpaper_list` for a content entry.
     */
    public class AnimationViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView idText;

        public AnimationViewHolder(final View view) {
            super(view);
            this.icon = (ImageView)view.findViewById(R.id.ivWallicon);
            this.idText = (TextView)view.findViewById(R.id.tvId);
        }
    }

    /**
     * Reads the fragment's `animations` directly. The list should change only on the UI thread,
     * followed by a notify or a new adapter, so the counts the RecyclerView sees stay consistent.
     */
    public class AnimationAdapter extends RecyclerView.Adapter
            <  RecyclerView.ViewHolder  > {
        @Override
        public int getItemCount() {
            return animations.size();
        }

        @Override
        public int getItemViewType( final int position) {
            if(animations.get(position).isAds){
                if(FingerAnimationListFragment.this.animations.get(position).adsType == 12){
                    return 12;
                }
                if(FingerAnimationListFragment.this.animations.get(position).adsType == 10) {
                    return 10;
                }else {
                    return AdsAdapterHelper.getViewType(FingerAnimationListFragment.this.animations.get(position).adsType);
                }
            }else{
                return 2;
            }
        }

        @Override
        public void onBindViewHolder( final RecyclerView.ViewHolder holder, final int position) {
            final AnimationPkg pkg = animations.get(position);
            int itemViewType = getItemViewType(position);
            Log.i("Adapter", "onBindViewHolder :: " + position);
            if (holder instanceof AnimationViewHolder) {
                final AnimationViewHolder wallpaperViewHolder = (AnimationViewHolder)holder;
                // The id text is always hidden, so only the image shows.
                wallpaperViewHolder.idText.setVisibility(View.GONE);
                // Content cells load `full_img`, not a thumbnail.
                AppUtils.loadImage(activityRef.get(), pkg.full_img, wallpaperViewHolder.icon, null);
                // A tap counts a click for the interstitial logic. It opens the picker with this
                // entry, and the picker's result is handled by the constructor's callback.
                wallpaperViewHolder.icon.setOnClickListener(new View.OnClickListener() {
                    public void onClick( final View view) {
                        final Intent intent = new Intent(FingerAnimationListFragment.this.getActivity(), AnimationSelectionList.class);
                        intent.putExtra("pkg", pkg);
                        InterstitialAdsHelper.increaseClick();
                        pickLauncher.launch(intent,null);
                    }
                });
            } else if ( itemViewType ==10) {
                // The view held by the entry is a Google `AdView` or a `MaxAdView`, as built in
                // `insertAd`.
                AdBannerViewHolder adBannerViewHolder = (AdBannerViewHolder) holder;
                // Attached and loaded only into a container that does not hold this item's view,
                // so a holder already showing it keeps it.
                if (adBannerViewHolder.container.getChildAt(0) != pkg.getNativeAd()) {
                    Object nativeAd = pkg.getNativeAd();
                    // A banner still shown by an earlier holder is taken out of it first.
                    if (nativeAd instanceof View && ((View) nativeAd).getParent() != null) {
                        ((ViewGroup) ((View) nativeAd).getParent()).removeView((View) nativeAd);
                    }
                    if (nativeAd instanceof AdView) {
                        AdView adView = (AdView) nativeAd;
                        // Clears whatever banner a recycled container held before adding this one.
                        adBannerViewHolder.container.removeAllViews();
                        adBannerViewHolder.container.addView(adView);
                        // A new ad request is made each time the view moves into a different
                        // container.
                        adView.loadAd(new AdRequest.Builder().build());
                    } else if (nativeAd instanceof MaxAdView) {
                        MaxAdView adView = (MaxAdView) nativeAd;
                        // 300×250 dp is converted to pixels. At density 2.0 this gives 600×500 px.
                        int width = AppLovinSdkUtils.dpToPx(getActivity(),300);
                        int height =AppLovinSdkUtils.dpToPx(getActivity(), 250);
                        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
                        adView.setLayoutParams(layoutParams);
                        adBannerViewHolder.container.removeAllViews();
                        adBannerViewHolder.container.addView(adView);
                        adView.loadAd();
                    }
                }
            }else{
                if (itemViewType == 12) {
                    CustomAdViewHolder customAdHolder = (CustomAdViewHolder) holder;
                    // `bind` is given no entry or position.
                    customAdHolder.bind();
                } else {
                    // Any other ad view type is bound by `AdsAdapterHelper` from the entry.
                    AdsAdapterHelper.bindNativeAd(holder, pkg, getActivity());
                }
            }
        }

        /**
         * Type 10 inflates the rectangle banner layout and 12 the custom ad layout. Types 400 and
         * 500 come from `AdsAdapterHelper`. Anything else, including content type 2, gets an
         * `AnimationViewHolder`.
         */
        public RecyclerView.ViewHolder  onCreateViewHolder(final ViewGroup viewGroup, final int viewType) {
            if(viewType == 10){
                final View inflate =  ViewInflater.inflate(viewGroup,R.layout.include_rectangle_banner_ads,viewGroup,false );
                return new AdBannerViewHolder(inflate);
            }else if(viewType == 12){
                final View inflate =  ViewInflater.inflate(viewGroup,R.layout.list_item_custom_advertise_rect ,viewGroup,false );
                return new CustomAdViewHolder(inflate);
            }else if(viewType == 400 || viewType == 500){
                return AdsAdapterHelper.createViewHolder(viewGroup, viewType);
            }else {
                final View inflate = ViewInflater.inflate(viewGroup, R.layout.item_only_wallpaper_list, viewGroup, false);
                return new AnimationViewHolder(inflate);
            }
        }

        public void onViewDetachedFromWindow( final RecyclerView.ViewHolder holder) {
            super.onViewDetachedFromWindow(holder);
        }
    }
}
