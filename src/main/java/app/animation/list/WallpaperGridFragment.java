/*
 * Shows wallpapers in a three-column grid mixed with banner, custom and native ad rows.
 * loadWallpapers gets a FingerAnimationInfoPkg either from cached JSON, for a restored instance,
 * or from a network request through ApiClient. Both paths deliver into a fresh MutableLiveData
 * observed with the activity as lifecycle owner. Each non-null delivery hides the spinner and
 * starts WallpaperGridLoader on a new thread while the activity is live. WallpaperAdapter reads
 * the shared wallpapers list and picks a holder by view type. Banner rows reuse the ad view kept
 * on each model.
 */
package app.animation.list;

import App.CalriRio.FingerLock.LiveAnimation.Lock.FingerprintAnimationApplication;
import App.CalriRio.FingerLock.LiveAnimation.Lock.Models.AnimationPkg;
import App.CalriRio.FingerLock.LiveAnimation.Lock.Models.FingerAnimationInfoPkg;
import App.CalriRio.FingerLock.LiveAnimation.Lock.UIScreens.WallDetailActivity;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.lock.fingerprint.animation.live.R;

import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdkUtils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import ads.AdsAdapterHelper;
import ads.interstitial.InterstitialAdsHelper;
import customads.CustomAdViewHolder;
import app.api.ApiClient;
import app.api.FourkWallListResponseHandler;
import viewmodel.AnimationViewModel;
import prefs.AppPrefs;
import spinkit.SpinKitDrawable;
import app.util.AdBannerViewHolder;
import app.util.AppUtils;
import app.util.Constants;
import helpers.ViewInflater;

public class WallpaperGridFragment extends Fragment {
    public WeakReference<Activity> activityRef;
    /**
     * Set in onCreate when a saved state exists. It makes onViewCreated load by itself, hides no
     * spinner, and lets loadWallpapers use the cached response.
     */
    public boolean wasRestored = false;
    /**
     * Backing list that WallpaperAdapter indexes directly for count, type and binding.
     */
    public ArrayList<AnimationPkg> wallpapers = new ArrayList<>();
    public WallpaperAdapter adapter;
    public RecyclerView recyclerView;
    public static final int DEFAULT_POSITION = 0;
    /**
     * Set true when loading starts and back to false only when non-null data arrives while the
     * activity is live; a null delivery or a finished activity leaves it true.
     */
    public boolean isLoading = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_only_animation_list, container, false);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wasRestored = savedInstanceState != null;
        AppPrefs.getInstance(getActivity());
        activityRef = new WeakReference<>(getActivity());
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerView = (RecyclerView) findView(R.id.rvmain);
        // Three columns; how many columns each row spans is decided by
        // WallpaperGridSpanSizeLookup.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        gridLayoutManager.setSpanSizeLookup(new WallpaperGridSpanSizeLookup(this));

        if (wasRestored) {
            // A new instance does not load here and waits for an outside caller.
            loadWallpapers();
        }
    }

    /**
     * Does nothing without a live activity and view. A restored instance tries the cached
     * "fourk_wall_list_response" JSON first; a missing or unparsable cache falls through to a
     * network request. Rows are built off the main thread by WallpaperGridLoader.
     */
    public final void loadWallpapers() {
        if (getActivity() == null || getActivity().isFinishing())
            return;

        if (getView() == null) return;

        isLoading = true;

        // The spinner is shown only for a new instance; the observer below hides it on any
        // delivery.
        if (!wasRestored) {
            try {
                ProgressBar progressBar = (ProgressBar) findView(R.id.spin_kit1);
                progressBar.setIndeterminateDrawable(new SpinKitDrawable());
                progressBar.setVisibility(View.VISIBLE);
            } catch (Exception ex) {
            }
        }

        AnimationViewModel animationViewModel = new AnimationViewModel(getActivity().getApplication());
        ApiClient apiClient = ApiClient.getInstance();
        Context applicationContext = animationViewModel.application.getApplicationContext();
        // A new LiveData on every call, so a second call adds a second observer on a separate
        // source. postValue delivers later on the main thread, and the observer registered below
        // still receives the cached value.
        MutableLiveData<FingerAnimationInfoPkg> wallpaperData = new MutableLiveData<>();
        boolean loadedFromCache = false;
        if (wasRestored) {
            try {
                String cachedResponse = AppPrefs.getInstance(applicationContext).preferences.getString("fourk_wall_list_response", "");
                if (!AppUtils.isNullOrBlank(cachedResponse)) {
                    wallpaperData.postValue(new Gson().fromJson(cachedResponse, FingerAnimationInfoPkg.class));
                    loadedFromCache = true;
                }
            } catch (Exception | Error ex) {
            }
        }
        if (!loadedFromCache) {
            // Use the saved server address if it looks valid, else the built-in one
            FingerprintAnimationApplication application = FingerprintAnimationApplication.instance;
            String url;
            // The assignment runs only when application is non-null, because of short-circuit
            // order. A blank saved address or one without "http" falls back to the constant, for
            // example a saved value of "abc".
            if (application == null || AppUtils.isNullOrBlank(url = AppPrefs.getInstance(application).preferences.getString("get_fourk_wallpapers", ""))
                    || !url.contains("http")) {
                url = Constants.FOURK_WALLPAPERS_URL;
            }
            apiClient.sendRequest(applicationContext, url, new FourkWallListResponseHandler(apiClient, applicationContext, wallpaperData));
        }
        animationViewModel.wallpaperData = wallpaperData;
        wallpaperData.observe(getActivity(), new Observer<FingerAnimationInfoPkg>() {
            @Override
            public void onChanged(FingerAnimationInfoPkg animationInfo) {
                try {
                    ProgressBar progressBar = (ProgressBar) findView(R.id.spin_kit1);
                    progressBar.setVisibility(View.GONE);
                } catch (Exception ex) {
                }
                if (animationInfo != null) {
                    if (!isActivityFinished()) {
                        try {
                            isLoading = false;
                            new Thread(new WallpaperGridLoader(WallpaperGridFragment.this, animationInfo)).start();
                        } catch (Exception ex) {
                        }
                    }
                }
            }
        });
    }

    public final View findView(int id) {
        return getView().findViewById(id);
    }

    public final boolean isActivityFinished() {
        return activityRef == null || (activityRef.get() != null && activityRef.get().isFinishing());
    }

    public class WallpaperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemCount() {
            return wallpapers.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Types 12 and 10 are passed through as they are, other ad types go through
            // AdsAdapterHelper, and content rows use type 2.
            if (wallpapers.get(position).isAds) {
                if (wallpapers.get(position).adsType == 12) {
                    return 12;
                } else if (wallpapers.get(position).adsType == 10) {
                    return 10;
                } else {
                    return AdsAdapterHelper.getViewType(wallpapers.get(position).adsType);
                }
            } else {
                return 2;
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int adapterPosition) {
            final AnimationPkg model = wallpapers.get(adapterPosition);
            final int type = getItemViewType(adapterPosition);
            Log.i("Adapter", "onBindViewHolder :: " + adapterPosition);
            // WallpaperViewHolder is checked first, then banner type 10, then custom type 12;
            // everything else is bound as a native ad.
            if (holder instanceof WallpaperViewHolder) {
                final WallpaperViewHolder wallPaperviewholder = (WallpaperViewHolder) holder;
                wallPaperviewholder.tvId.setVisibility(View.GONE);
                AppUtils.loadImage(getActivity(), model.thum_img, wallPaperviewholder.ivWallicon, null);

                wallPaperviewholder.ivWallicon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getActivity(), WallDetailActivity.class);
                        intent.putExtra("pkg", model);
                        // The position is the one captured at bind time, so it can differ from the
                        // current position if the list has changed since then.
                        intent.putExtra("pos", adapterPosition);
                        startActivity(intent);
                        InterstitialAdsHelper.increaseClick();
                    }
                });
            } else if (type == 10) {
                final AdBannerViewHolder adViewholder = (AdBannerViewHolder) holder;
                // A container already holding this row's ad is left as it is, so rebinding neither
                // re-adds nor reloads the ad.
                if (adViewholder.adContainer.getChildAt(0) != model.getNativeAd()) {
                    Object nativeAd = model.getNativeAd();
                    // A banner still shown by an earlier holder is taken out of it first.
                    if (nativeAd instanceof View && ((View) nativeAd).getParent() != null) {
                        ((ViewGroup) ((View) nativeAd).getParent()).removeView((View) nativeAd);
                    }
                    // An AdView is loaded with a new request only when it is newly put into this
                    // container; rebinding the same container skips the load.
                    if (nativeAd instanceof AdView) {
                        AdView adView = (AdView) nativeAd;
                        if (adViewholder.adContainer.getChildAt(0) != adView) {
                            adViewholder.adContainer.removeAllViews();
                            adViewholder.adContainer.addView(adView);

                            adView.loadAd(new AdRequest.Builder().build());
                        }
                    } else if (nativeAd instanceof MaxAdView) {
                        MaxAdView adView = (MaxAdView) nativeAd;

                        // Sized to 300 by 250 dp converted to pixels, and the layout params are
                        // reset on every bind that reaches this branch.
                        int width = AppLovinSdkUtils.dpToPx(getActivity(), 300);
                        int height = AppLovinSdkUtils.dpToPx(getActivity(), 250);

                        adView.setLayoutParams(new FrameLayout.LayoutParams(
                                width,
                                height
                        ));
                        if (adViewholder.adContainer.getChildAt(0) != adView) {
                            adViewholder.adContainer.removeAllViews();
                            adViewholder.adContainer.addView(adView);

                            adView.loadAd();
                        }
                    }
                }
            } else if (type == 12) {
                final CustomAdViewHolder adViewholder = (CustomAdViewHolder) holder;
                adViewholder.bind();
            } else {
                AdsAdapterHelper.bindNativeAd(holder, model, getActivity());
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
            View view;
            // 10 is the rectangle banner, 12 the custom ad, 400 and 500 are native ads from the
            // helper, and anything else, including 2, is a wallpaper item.
            if (type == 10) {
                view = ViewInflater.inflate(parent, R.layout.include_rectangle_banner_ads, parent, false);
                return new AdBannerViewHolder(view);
            } else if (type == 12) {
                view = ViewInflater.inflate(parent, R.layout.list_item_custom_advertise_rect, parent, false);
                return new CustomAdViewHolder(view);
            } else {
                if (type == 400 || type == 500) {
                    return AdsAdapterHelper.createViewHolder(parent, type);
                } else {
                    view = ViewInflater.inflate(parent, R.layout.item_only_wallpaper_list, parent, false);
                    return new WallpaperViewHolder(view);
                }
            }
        }

        @Override
        public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {

            super.onViewDetachedFromWindow(holder);
        }
    }

    public class WallpaperViewHolder extends RecyclerView.ViewHolder {
        public TextView tvId;
        public ImageView ivWallicon;

        public WallpaperViewHolder(View view) {
            super(view);

            ivWallicon = (ImageView) view.findViewById(R.id.ivWallicon);
            tvId = (TextView) view.findViewById(R.id.tvId);
            // The fingerprint mark in the shared item layout is hidden in every wallpaper row.
            view.findViewById(R.id.ivFingerSign).setVisibility(View.GONE);
        }
    }
}
