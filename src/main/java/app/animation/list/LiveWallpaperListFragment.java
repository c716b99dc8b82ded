/*
 * Shows live wallpapers in a three-column grid with ad entries mixed into the `wallpapers` list.
 * `loadWallpapers` fills a new `MutableLiveData` in one of two ways. After a restore it can use a
 * cached JSON list response from preferences. Otherwise it sends an `ApiClient` request to the
 * configured or fallback URL, whose handler posts into the same LiveData. On each non-null value,
 * `LiveWallpaperListLoader` inserts ads on a worker thread at `NativeAdManager`'s frequency. On
 * the UI thread it then refills `wallpapers` and sets a new `WallpaperAdapter`. Tapping a
 * wallpaper opens `LiveWallpaperDetailActivity` directly with the entry and its position.
 */
package app.animation.list;

import App.CalriRio.FingerLock.LiveAnimation.Lock.FingerprintAnimationApplication;
import App.CalriRio.FingerLock.LiveAnimation.Lock.Models.AnimationPkg;
import App.CalriRio.FingerLock.LiveAnimation.Lock.Models.WallpaperInfoPkg;
import App.CalriRio.FingerLock.LiveAnimation.Lock.UIScreens.LiveWallpaperDetailActivity;

import android.app.Activity;
import android.content.Context;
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

import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import customads.CustomAdViewHolder;
import helpers.ViewInflater;
import ads.interstitial.InterstitialAdsHelper;
import ads.AdsAdapterHelper;
import app.api.ApiClient;
import app.api.LiveWallListResponseHandler;
import app.lock.fingerprint.animation.live.R;
import prefs.AppPrefs;
import spinkit.SpinKitDrawable;
import app.util.AdBannerViewHolder;
import app.util.AppUtils;
import app.util.Constants;
import viewmodel.AnimationViewModel;

import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdkUtils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class LiveWallpaperListFragment extends Fragment {

    public static final int DEFAULT_POSITION;
    /**
     * True when `onCreate` received a saved-state bundle. It enables the cache path, hides the
     * spinner, and makes `onViewCreated` load by itself.
     */
    public boolean restored;
    /**
     * Set true when loading starts and false when a non-null result arrives.
     */
    public boolean loading;
    public RecyclerView recyclerView;
    /**
     * Replaced with a new instance each time `LiveWallpaperListLoader` delivers a list.
     */
    public WallpaperAdapter adapter;
    /**
     * Backing list for the adapter and `WallpaperSpanSizeLookup`. `LiveWallpaperListLoader`
     * refills it in place on the UI thread.
     */
    public ArrayList<AnimationPkg> wallpapers;
    /**
     * Set in `onCreate`. It is used by `isActivityGone` and by the loader to reach the UI thread.
     */
    public WeakReference<Activity> activityRef;

    public LiveWallpaperListFragment() {
        this.restored = false;
        this.wallpapers = new ArrayList<AnimationPkg>();
        this.loading = false;
    }




    /**
     * Does nothing unless the activity exists, is not finishing, and the fragment view exists.
     */
    public void loadWallpapers() {
        if (getActivity() != null && !getActivity().isFinishing() && getView() != null) {
            this.loading = true;
            if (!this.restored) {
                try {
                    final ProgressBar progressBar = (ProgressBar) getViewById(R.id.spin_kit1);
                    progressBar.setIndeterminateDrawable(new SpinKitDrawable());
                    progressBar.setVisibility(View.VISIBLE);
                } catch (Exception ex) {
                }
            }
            // The view model is used only for its application context and to hold `wallpaperData`.
            // Its own loading is not started here.
            final AnimationViewModel animationViewModel = new AnimationViewModel(getActivity().getApplication());
            final ApiClient apiClient = ApiClient.getInstance();
            final Context applicationContext = animationViewModel.application.getApplicationContext();
            // Created per call. Either the cache branch or `LiveWallListResponseHandler` posts the
            // result into it.
            final MutableLiveData<WallpaperInfoPkg> wallpaperData = new MutableLiveData<>();
            boolean loadedFromPrefs = false;
            // After a restore the cached list response is used when it holds any item
            if (this.restored) {
                try {
                    final AppPrefs prefs = AppPrefs.getInstance(applicationContext);
                    // Holds the JSON of an earlier list response. A blank value skips straight to
                    // the network request.
                    final String cachedResponse = prefs.preferences.getString("live_wall_list_response", "");
                    if (!AppUtils.isNullOrBlank(cachedResponse)) {
                        // Malformed JSON throws inside the try, so the cache is ignored and the
                        // network is used.
                        final WallpaperInfoPkg wallpaperInfoPkg = new Gson().fromJson(cachedResponse, WallpaperInfoPkg.class);
                        // A parsed response with a null or empty list falls through to the network
                        // request. A list with one item is enough to use the cache.
                        if (wallpaperInfoPkg != null && wallpaperInfoPkg.getList() != null && wallpaperInfoPkg.getList().size() > 0) {
                            // `postValue` delivers on the main thread later. The observer attached
                            // below still receives it, because LiveData hands its latest value to
                            // a newly active observer.
                            wallpaperData.postValue(wallpaperInfoPkg);
                            loadedFromPrefs = true;
                        }
                    }
                } catch (Exception ex) {
                } catch (Error error) {
                }
            }
            if (!loadedFromPrefs) {
                // The static application instance may be null. In that case the fallback URL is
                // used without reading preferences.
                final FingerprintAnimationApplication application = FingerprintAnimationApplication.instance;
                String listUrl;
                // The configured URL is used only when it looks like an http address
                if (application == null || AppUtils.isNullOrBlank(listUrl = AppPrefs.getInstance(application).preferences.getString("get_live_wallpapers", ""))
                        || !listUrl.contains("http")) {
                    listUrl = Constants.FALLBACK_LIVE_WALLPAPERS_URL;
                }
                // The handler is given `wallpaperData` to post the parsed response into.
                apiClient.sendRequest(applicationContext, listUrl, new LiveWallListResponseHandler(apiClient, applicationContext, wallpaperData));
            }
            animationViewModel.wallpaperData = wallpaperData;
            // Observed with the activity as lifecycle owner, not the fragment's view.
            animationViewModel.wallpaperData.observe(getActivity(), new Observer<WallpaperInfoPkg>() {
                @Override
                public void onChanged(WallpaperInfoPkg wallpaperInfoPkg) {
                    try {
                        final ProgressBar progressBar = (ProgressBar) getViewById(R.id.spin_kit1);
                        // The spinner is hidden on every emission, null included. Failures such as
                        // a destroyed view are swallowed.
                        progressBar.setVisibility(View.GONE);
                    } catch (Exception ex) {
                    }
                    if (wallpaperInfoPkg != null && !isActivityGone()) {
                        try {
                            LiveWallpaperListFragment.this.loading = false;
                            // `LiveWallpaperListLoader` builds the list with ads on this new
                            // thread. It touches `wallpapers` and the adapter only on the UI
                            // thread.
                            new Thread(new LiveWallpaperListLoader(LiveWallpaperListFragment.this, wallpaperInfoPkg)).start();
                        } catch (Exception ex) {
                        }
                    }
                }
            });
        }
    }

    /**
     * `getView()` is null before `onCreateView` and after the view is destroyed, which causes a
     * `NullPointerException` here. That is why callers wrap it in try/catch.
     */
    public final View getViewById(final int id) {
        return this.getView().findViewById(id);
    }

    /**
     * Returns true when `activityRef` is unset or its activity is finishing. A collected activity
     * (`get()` is null) counts as not gone.
     */
    public final boolean isActivityGone() {
        return this.activityRef == null || (this.activityRef.get() != null && this.activityRef.get().isFinishing());
    }

    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        if (bundle != null) {
            this.restored = true;
        }
        // Called for its effect only. The returned instance is discarded.
        AppPrefs.getInstance(this.getActivity());
        this.activityRef = new WeakReference<Activity>(this.getActivity());
    }

    public View onCreateView( final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        // Uses the same layout as the animation list, including the `rvmain` grid and the
        // `spin_kit1` spinner.
        return layoutInflater.inflate(R.layout.fragment_only_animation_list, viewGroup, false);
    }

    public void onViewCreated( final View view, final Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.recyclerView = (RecyclerView) this.getViewById(R.id.rvmain);
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(this.getActivity(), 3);
        this.recyclerView.setLayoutManager(gridLayoutManager);
        // Full-width rows for ads and ringtones come from `WallpaperSpanSizeLookup`, which reads
        // `wallpapers`.
        gridLayoutManager.setSpanSizeLookup(new WallpaperSpanSizeLookup(this));
        if (this.restored) {
            this.loadWallpapers();
        }
    }

        static {
        DEFAULT_POSITION = 0;
    }

    public class WallpaperAdapter extends RecyclerView.Adapter
            <  RecyclerView.ViewHolder  > {
        @Override
        public int getItemCount() {
            return LiveWallpaperListFragment.this.wallpapers.size();
        }

        @Override
        public int getItemViewType( final int position) {
            if(LiveWallpaperListFragment.this.wallpapers.get(position).isAds){
                if (LiveWallpaperListFragment.this.wallpapers.get(position).adsType == 12) {
                    return 12;
                } else
                if(LiveWallpaperListFragment.this.wallpapers.get(position).adsType == 10){
                    return 10;
                } else {
                    return AdsAdapterHelper.getViewType( LiveWallpaperListFragment.this.wallpapers.get(position).adsType);
                }
            }else {
                return 2;
            }
        }

        @Override
        public void onBindViewHolder( final RecyclerView.ViewHolder holder, final int position) {
            final AnimationPkg pkg = LiveWallpaperListFragment.this.wallpapers.get(position);
            int itemViewType = getItemViewType(position);
            Log.i("Adapter", "onBindViewHolder :: " + position);
            if (holder instanceof WallpaperViewHolder) {
                final WallpaperViewHolder wallpaperViewHolder = (WallpaperViewHolder)holder;
                wallpaperViewHolder.idText.setVisibility(View.GONE);
                // Content cells load the thumbnail `thum_img`.
                AppUtils.loadImage(LiveWallpaperListFragment.this.getActivity(), pkg.thum_img, wallpaperViewHolder.icon, null);
                wallpaperViewHolder.icon.setOnClickListener(new View.OnClickListener() {
                    public void onClick( final View view) {
                        // The detail screen is started directly, with no interstitial. "pos" is
                        // the bind-time index into `wallpapers`, which counts inserted ad entries.
                        // For example, one ad at index 3 makes the fifth wallpaper report 5.
                        final Intent intent = new Intent(LiveWallpaperListFragment.this.getActivity(), LiveWallpaperDetailActivity.class);
                        intent.putExtra("pkg", pkg);
                        intent.putExtra("pos", position);
                        LiveWallpaperListFragment.this.startActivity(intent);
                        InterstitialAdsHelper.increaseClick();
                    }
                });
            } else if (itemViewType ==10) {
                // The entry holds a Google `AdView` or a `MaxAdView` as its ad.
                AdBannerViewHolder adBannerViewHolder = (AdBannerViewHolder) holder;
                // The ad view is attached and loaded only into a container that does not hold
                // it. A holder already showing this item's view keeps it.
                if (adBannerViewHolder.container.getChildAt(0) != pkg.getNativeAd()) {
                    Object nativeAd = pkg.getNativeAd();
                    // A banner still shown by an earlier holder is taken out of it first.
                    if (nativeAd instanceof View && ((View) nativeAd).getParent() != null) {
                        ((ViewGroup) ((View) nativeAd).getParent()).removeView((View) nativeAd);
                    }
                    if (nativeAd instanceof AdView) {
                        AdView adView = (AdView) nativeAd;
                        // Clears a banner left in the recycled container before adding this one. A
                        // new ad request follows each move.
                        adBannerViewHolder.container.removeAllViews();
                        adBannerViewHolder.container.addView(adView);
                        adView.loadAd(new AdRequest.Builder().build());
                    } else if (nativeAd instanceof MaxAdView) {
                        MaxAdView adView = (MaxAdView) nativeAd;
                        // Converts 300×250 dp to pixels. At density 3.0 this gives 900×750 px.
                        int width = AppLovinSdkUtils.dpToPx(getActivity(), 300);
                        int height = AppLovinSdkUtils.dpToPx(getActivity(), 250);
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
                    // `bind` receives no entry or position.
                    customAdHolder.bind();
                } else {
                    AdsAdapterHelper.bindNativeAd(holder, pkg, getActivity());
                }
            }
        }

        /**
         * Type 10 inflates the rectangle banner layout and 12 the custom ad layout. Types 400 and
         * 500 come from `AdsAdapterHelper`. Any other type, including 2, gets a
         * `WallpaperViewHolder`.
         */
        public RecyclerView.ViewHolder  onCreateViewHolder(final ViewGroup viewGroup, final int viewType) {
            if(viewType == 10){
                final View inflate = ViewInflater.inflate(viewGroup,R.layout.include_rectangle_banner_ads,viewGroup,false );
                return new AdBannerViewHolder(inflate);
            }else if( viewType == 12){
                final View inflate = ViewInflater.inflate(viewGroup,R.layout.list_item_custom_advertise_rect,viewGroup,false );
                return new CustomAdViewHolder(inflate);
            }else if(viewType == 400 || viewType == 500){
                return AdsAdapterHelper.createViewHolder(viewGroup,viewType);
            }else {
                final View inflate = ViewInflater.inflate(viewGroup, R.layout.item_only_wallpaper_list, viewGroup, false);
                return new WallpaperViewHolder(inflate);
            }
        }

        public void onViewDetachedFromWindow( final RecyclerView.ViewHolder holder) {
            super.onViewDetachedFromWindow(holder);
        }
    }

    public class WallpaperViewHolder extends RecyclerView.ViewHolder {
        public TextView idText;
        public ImageView icon;

        public WallpaperViewHolder(final View view) {
            super(view);
            this.icon = (ImageView) view.findViewById( R.id.ivWallicon);
            this.idText = (TextView) view.findViewById(R.id.tvId);
            // Live wallpaper cells hide the fingerprint badge that the shared item layout
            // contains.
            view.findViewById(R.id.ivFingerSign).setVisibility(View.GONE);
        }


    }

}
