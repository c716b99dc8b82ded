/*
 * Shows animation packages as a vertical paging list, with a blurred copy of one item's full image
 * as the screen background. loadAnimations takes its data from the argument, from the static
 * animationInfo, or from JSON cached in preferences under "response_animation_list". With that
 * data it either hands the list to LoadAnimationsTask on a new thread or copies it into animations
 * and posts SetupListTask onto viewMain. The static helpers take the fragment as an argument and
 * work on its shared fields: updatePadding sets mainHeight, which each AnimationViewHolder reads
 * to size its item, and setupList binds the adapter over animations. A one-time hint animation is
 * shown and later hidden through the application's mainHandler.
 */
package app.animation.list;

import App.CalriRio.FingerLock.LiveAnimation.Lock.CustomUI.VerticleRecyclerViewPager;
import App.CalriRio.FingerLock.LiveAnimation.Lock.FingerprintAnimationApplication;
import App.CalriRio.FingerLock.LiveAnimation.Lock.Models.AnimationPkg;
import App.CalriRio.FingerLock.LiveAnimation.Lock.Models.FingerAnimationInfoPkg;
import App.CalriRio.FingerLock.LiveAnimation.Lock.UIScreens.FingerAnimationDetailActivity;
import App.CalriRio.FingerLock.LiveAnimation.Lock.UIScreens.FingerAnimationRewardedPreviewActivity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.AnalyticsHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.lock.fingerprint.animation.live.R;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import ads.AdsAdapterHelper;
import ads.interstitial.InterstitialAdsHelper;
import app.blur.BlurProcessor;
import helpers.FileHelper;
import prefs.AppPrefs;
import app.storage.AnimationDbHelper;
import app.util.AppUtils;
import app.util.BitmapRequestListener;
import helpers.ViewInflater;

public class AnimationListFragment extends Fragment {
    /**
     * Static, so it is shared by every instance and outlives this fragment; once set,
     * loadAnimations called with null reuses it instead of parsing preferences again.
     */
    public static FingerAnimationInfoPkg animationInfo;
    public WeakReference<Activity> activityRef;
    /**
     * Set in onCreate when a saved state exists; it makes onViewCreated reload by itself, makes
     * setupList skip the first-item background, and makes setupList restore "last_scrolled_pos".
     */
    public boolean wasRestored = false;
    /**
     * Backing list that AnimationAdapter reads directly by position; loadAnimations clears it and
     * refills it when ads are not checked.
     */
    public ArrayList<AnimationPkg> animations = new ArrayList<>();

    public AppPrefs prefs;
    public AnimationDbHelper favorites;
    /**
     * Share of viewMain's height given to padding, split evenly top and bottom, with items getting
     * the rest; for a mainHeight of 1600, padding is 200 on each side, item height is 1200 and
     * item width is 666.
     */
    public double paddingRatio = 0.25;
    /**
     * Zero until updatePadding runs, so any holder created before then gets an item of height 0.
     */
    public int mainHeight;
    /**
     * Kept so the runnables posted to mainHandler can be removed later: hideHintRunnable in
     * onDestroyView and pendingScroll in scheduleScrollTo.
     */
    public Runnable hideHintRunnable, pendingScroll;

    public VerticleRecyclerViewPager pagerView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_animation_list, container, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wasRestored = savedInstanceState != null;
        prefs = AppPrefs.getInstance(getActivity());
        activityRef = new WeakReference<>(getActivity());
        favorites = new AnimationDbHelper(getActivity());
    }

    @Override
    public void onDestroyView() {
        // Removing the callback stops the delayed hint-hiding task from running against a
        // destroyed view.
        super.onDestroyView();
        try {
            if (FingerprintAnimationApplication.mainHandler != null && hideHintRunnable != null) {
                FingerprintAnimationApplication.mainHandler.removeCallbacks(hideHintRunnable);
            }
            hideHintRunnable = null;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (wasRestored) {
            // A restored instance reloads from the static or cached info with no ads check; a new
            // instance waits for an outside caller.
            loadAnimations(null, false);
        }
    }

    public final boolean isActivityFinished() {
        // A null reference counts as finished, but a reference whose activity has been cleared
        // counts as not finished.
        return activityRef == null || (activityRef.get() != null && activityRef.get().isFinishing());
    }

    public void loadAnimations(FingerAnimationInfoPkg animationInfo, boolean checkForAds) {
        // The cached JSON is parsed only when nothing is held statically yet; a parse failure is
        // swallowed and leaves animationInfo null, so nothing is listed.
        if (animationInfo == null) {
            String response_string = AppPrefs.getInstance(activityRef.get()).preferences.getString("response_animation_list", "");
            if (AnimationListFragment.animationInfo == null && !AppUtils.isNullOrBlank(response_string)) {
                try {
                    Gson gson = new Gson();
                    AnimationListFragment.animationInfo = gson.fromJson(response_string, FingerAnimationInfoPkg.class);
                } catch (Exception e) {
                }
            }
        } else {
            AnimationListFragment.animationInfo = animationInfo;
        }

        FingerAnimationInfoPkg info = AnimationListFragment.animationInfo;
        if (info != null) {
            if (info != null && !isActivityFinished()) {
                try {
                    // Shallow copy, so later changes to the info's own list do not reach the task
                    // or the adapter.
                    ArrayList<AnimationPkg> list = new ArrayList<>(info.getList());
                    if (checkForAds) {
                        // With checkForAds set, the list and info go to LoadAnimationsTask on a
                        // new thread, and animations is not touched here.
                        new Thread(new LoadAnimationsTask(this, list, info)).start();
                    } else {
                        // Without the ads check, the list is replaced on the calling thread. Setup
                        // is then queued on viewMain's message queue instead of running at once.
                        animations.clear();
                        animations.addAll(list);

                        AnimationListFragment.animationInfo = info;

                        final View viewMain = getView().findViewById(R.id.viewMain);
                        viewMain.post(new SetupListTask(this));

                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }

        if (!isActivityFinished()) {
            try {
                ((LottieAnimationView) getView().findViewById(R.id.lottieAnimationView)).setVisibility(View.GONE);
            } catch (Exception | Error ex) {
            }

            // The "double_hint_shown" flag is committed synchronously before the hide is
            // scheduled, so the hint plays once per install even if the fragment dies during the
            // 4000 ms delay.
            if (!prefs.preferences.getBoolean("double_hint_shown", false)) {
                final LottieAnimationView lottieAnimationView = (LottieAnimationView) getView().findViewById(R.id.lottieAnimationView);
                lottieAnimationView.setVisibility(View.VISIBLE);
                lottieAnimationView.playAnimation();

                prefs.preferences.edit().putBoolean("double_hint_shown", true).commit();
                // The runnable is stored as it is posted, so onDestroyView can cancel it.
                FingerprintAnimationApplication.mainHandler.postDelayed(hideHintRunnable = new HideHintTask(this, lottieAnimationView), 4000);
            }
        }
    }

    public final void loadBackground(AnimationPkg pkg) {
        // Ad rows have no full image and leave the current background as it is. The ImageView is
        // looked up now, while the view exists, and is captured for the callback.
        if (pkg.isAds) return;
        ImageView background = (ImageView) getView().findViewById(R.id.ivFullImg);
        FragmentActivity activity = getActivity();
        AppUtils.ImageLoadListener callback = new AppUtils.ImageLoadListener() {
            @Override
            public void onBitmapReady(Drawable errorDrawable, final Bitmap bitmap) {
                // A second blur runs only on a non-empty first result; if the second pass fails,
                // the first result is kept. The bitmap is applied on the UI thread because the
                // callback may arrive off it.
                if (bitmap != null) {
                    try {
                        try {
                            // The background is the full image blurred twice
                            BlurProcessor processor = new BlurProcessor(getActivity());
                            processor.bitmap = bitmap;
                            processor.radius = 25.0F;
                            Bitmap blurBitmap = processor.blur();
                            try {
                                if (blurBitmap != null && blurBitmap.getWidth() > 0) {
                                    processor = new BlurProcessor(getActivity());
                                    processor.bitmap = blurBitmap;
                                    processor.radius = 20.0F;
                                    blurBitmap = processor.blur();
                                }
                            } catch (Exception | Error e) {
                            }

                            final Bitmap finalBitmap = blurBitmap;

                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        if (background != null) {
                                            background.setImageBitmap(finalBitmap);
                                        }
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }
                            });
                        } catch (Exception e) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                }
                            });
                            e.printStackTrace();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } catch (Error e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onLoadFailed() {

            }

            @Override
            public void onResourceReady(GifDrawable resource) {

            }
        };
        // submit() loads without a target view, so the bitmap comes back only through
        // BitmapRequestListener and the callback above.
        Glide.with(activity)
                .asBitmap()
                .load(pkg.full_img)
                .listener(new BitmapRequestListener(callback))
                .submit();
    }

    public class AnimationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemCount() {
            return animations.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Content rows use type 2. Ad rows take their type from AdsAdapterHelper, but
            // onCreateViewHolder gives an ad holder only for 400 and 500; any other type gets an
            // animation holder.
            if (animations.get(position).isAds) {
                return AdsAdapterHelper.getViewType(animations.get(position).adsType);
            } else {
                return 2;
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int adapterPosition) {
            final AnimationPkg model = animations.get(adapterPosition);
            Log.i("Adapter", "onBindViewHolder :: " + adapterPosition);
            // Dispatch is on the holder's class, not on the view type, so every holder that is not
            // an AnimationViewHolder is bound as a native ad.
            if (holder instanceof AnimationViewHolder) {
                final AnimationViewHolder animationViewholder = (AnimationViewHolder) holder;
                String updateTimeAgo = "";
                // A relative time is computed only from a non-blank update_time. When it is blank,
                // INVISIBLE keeps the badge's space so rows stay aligned.
                if (!AppUtils.isNullOrBlank(model.update_time)) {
                    updateTimeAgo = AnalyticsHelper.timeAgo(activityRef.get(), model.update_time);
                }

                if (!AppUtils.isNullOrBlank(updateTimeAgo)) {
                    animationViewholder.tvAgoTime.setText(updateTimeAgo);
                    animationViewholder.rlAgoTime.setVisibility(View.VISIBLE);
                } else {
                    animationViewholder.rlAgoTime.setVisibility(View.INVISIBLE);
                }

                final boolean isFav = isFavorite(model);
                if (isFav) {
                    animationViewholder.ivFavorite.setImageResource(R.drawable.ic_fav);
                } else
                    animationViewholder.ivFavorite.setImageResource(R.drawable.ic_unfav);


                // Unlocked models hide the badge. Locked ones show "Premium" with a lock icon when
                // the reward screen is still needed, and "Unlock" otherwise.
                if (!model.isLock()) {
                    animationViewholder.rlLock.setVisibility(View.INVISIBLE);
                } else {
                    animationViewholder.rlLock.setVisibility(View.VISIBLE);
                    if (model.needToShowRewardScreen()) {
                        animationViewholder.tvLock.setText("Premium");
                        animationViewholder.ivLock.setImageResource(R.drawable.ic_lock_animation1);
                    } else {
                        animationViewholder.tvLock.setText("Unlock");
                        animationViewholder.ivLock.setImageResource(R.drawable.ic_unlock_animation1);
                    }
                }

                animationViewholder.ivFavorite.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Favourite state is read again from the database at click time, not from
                        // isFav captured at bind, so repeated taps keep toggling correctly.
                        if (!isFavorite(model)) {
                            favorites.addFavorite(getActivity(), model);
                            animationViewholder.ivFavorite.setImageResource(R.drawable.ic_fav);
                        } else {
                            favorites.removeFavorite(getActivity(), model);
                            animationViewholder.ivFavorite.setImageResource(R.drawable.ic_unfav);
                        }
                    }
                });

                String thumbUrl;
                // The transparent thumbnail wins whenever it is non-blank; otherwise the square
                // GIF is used.
                thumbUrl = model.square_img_gif;
                if (!AppUtils.isNullOrBlank(model.trans_thumb_img_gif))
                    thumbUrl = model.trans_thumb_img_gif;

                AppUtils.loadGifImage(activityRef.get(), thumbUrl, animationViewholder.ivSquare, null);
                //Load normal image
                AppUtils.loadImage(activityRef.get(), model.full_img, animationViewholder.ivWallicon, null);

                animationViewholder.ivWallicon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Items that still need the reward screen open the rewarded preview
                        // directly and count a click. All others go to the detail screen through
                        // showInterstitial, which is given the intent to start.
                        if (model.needToShowRewardScreen()) {
                            Intent intentADV = new Intent(getActivity(), FingerAnimationRewardedPreviewActivity.class);
                            intentADV.putExtra("pkg", model);
                            InterstitialAdsHelper.increaseClick();
                            startActivity(intentADV);
                        } else {
                            Intent intentADV = new Intent(getActivity(), FingerAnimationDetailActivity.class);
                            intentADV.putExtra("pkg", model);
                            InterstitialAdsHelper.showInterstitial(getActivity(), intentADV, true, false);
                        }
                    }
                });
            } else {
                AdsAdapterHelper.bindNativeAd(holder, model, getActivity());
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
            View view;
            // Types 400 and 500 are ad rows; every other type, including 2, gets a new animation
            // item.
            if (type == 400 || type == 500) {
                return AdsAdapterHelper.createViewHolder(parent, type);
            } else {
                view = ViewInflater.inflate(parent, R.layout.item_animation_list, parent, false);
                return new AnimationViewHolder(view);
            }
        }

        @Override
        public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
            super.onViewDetachedFromWindow(holder);
        }
    }

    public class AnimationViewHolder extends RecyclerView.ViewHolder {
        public TextView tvAgoTime;
        public TextView tvLock;
        public ImageView ivWallicon;
        public ImageView ivSquare;
        public ImageView ivFavorite;
        public ImageView ivLock;
        public RelativeLayout rlAgoTime;
        public RelativeLayout rlLock;
        public RelativeLayout rlAnimationItem;

        public AnimationViewHolder(View view) {
            super(view);

            rlAgoTime = (RelativeLayout) view.findViewById(R.id.rlAgoTime);
            rlLock = (RelativeLayout) view.findViewById(R.id.rlLock);
            rlAnimationItem = (RelativeLayout) view.findViewById(R.id.rlAnimationItem);

            ivLock = (ImageView) view.findViewById(R.id.ivLock);
            ivFavorite = (ImageView) view.findViewById(R.id.ivFavorite);
            ivSquare = (ImageView) view.findViewById(R.id.ivSquare);
            ivWallicon = (ImageView) view.findViewById(R.id.ivWallicon);

            tvAgoTime = (TextView) view.findViewById(R.id.tvAgoTime);
            tvLock = (TextView) view.findViewById(R.id.tvLock);

            // The item takes the non-padding share of mainHeight, and its width is height divided
            // by 1.8; with mainHeight 1000, height is 750 and width is 416.
            rlAnimationItem.getLayoutParams().height = (int) (mainHeight * (1 - paddingRatio));
            rlAnimationItem.getLayoutParams().width = (int) (rlAnimationItem.getLayoutParams().height / 1.8);
        }
    }

    private boolean isFavorite(AnimationPkg model) {
        try {
            // Any database exception is treated as not a favourite, so the row shows the
            // unfavourite icon.
            return favorites.isFavorite(model);
        } catch (Exception e) {
            return false;
        }
    }

    public static void updatePadding(AnimationListFragment animationListFragment) {

        // Reads the current height of viewMain, which is 0 before layout; the stored value covers
        // that case.
        animationListFragment.mainHeight = animationListFragment.getView().findViewById(R.id.viewMain).getHeight();

        // Remember the measured height for when the view has not been laid out yet
        if (animationListFragment.mainHeight > 0) {
            FileHelper.putInt(animationListFragment.prefs.preferences, "mainViewheight", animationListFragment.mainHeight);
        }
        // With no stored height either, the default 0 gives zero padding.
        if (animationListFragment.mainHeight <= 0) {
            animationListFragment.mainHeight = animationListFragment.prefs.preferences.getInt("mainViewheight", 0);
        }
        // With mainHeight 1600 and ratio 0.25, rem is 400, and each side gets 200.
        int rem = (int) (animationListFragment.mainHeight * animationListFragment.paddingRatio);

        ((VerticleRecyclerViewPager) animationListFragment.getView().findViewById(R.id.rvmain))
                .setPadding(0, rem / 2, 0, rem / 2);
    }


    public static void setupList(AnimationListFragment animationListFragment) {
        // An empty list sets nothing up.
        if (animationListFragment.animations.isEmpty()) return;
        // Taken before the adapter is set so a fresh instance can load its background from the
        // first row.
        AnimationPkg firstPkg = animationListFragment.animations.get(0);
        animationListFragment.pagerView = (VerticleRecyclerViewPager) animationListFragment.getView().findViewById(R.id.rvmain);
        animationListFragment.pagerView.setLayoutManager(new LinearLayoutManager(animationListFragment.getActivity(), RecyclerView.VERTICAL, false));
        animationListFragment.pagerView.setAdapter(animationListFragment.new AnimationAdapter());

        animationListFragment.pagerView.scrollToPosition(0);
        if (!animationListFragment.wasRestored)
            animationListFragment.loadBackground(firstPkg);

        animationListFragment.pagerView.addOnScrollListener(new PageChangeListener(animationListFragment));

        if (animationListFragment.wasRestored) {
            // The saved position is used only when it is inside the adapter's count. Otherwise the
            // list stays at 0, and a restored instance then shows no background.
            int last_position = AppPrefs.getInstance(animationListFragment.activityRef.get()).preferences.getInt("last_scrolled_pos", 0);
            if (animationListFragment.pagerView != null && animationListFragment.pagerView.getAdapter() != null &&
                    animationListFragment.pagerView.getAdapter().getItemCount() > last_position) {
                animationListFragment.pagerView.scrollToPosition(last_position);
                animationListFragment.loadBackground(animationListFragment.animations.get(last_position));
            }
        }
    }

    /**
     * Debounces scrolling: an earlier pending ScrollToTask is cancelled and a new one is posted
     * 500 ms later, so only the last of several quick calls runs. Calls at 0 ms and 200 ms give a
     * single scroll at 700 ms.
     */
    public static void scheduleScrollTo(AnimationListFragment animationListFragment, int currentPos) {
        if (animationListFragment.pendingScroll != null) {
            FingerprintAnimationApplication.mainHandler.removeCallbacks(animationListFragment.pendingScroll);
            animationListFragment.pendingScroll = null;
        }
        FingerprintAnimationApplication.mainHandler.postDelayed(animationListFragment.pendingScroll = new ScrollToTask(animationListFragment, currentPos), 500);
    }
}
