/*
 * Shows the user's favorite animations as a list of cards, with native ad rows mixed into the same
 * list. onCreate builds the screen, then starts LoadFavoritesTask on a background thread; that
 * task posts its result into a MutableLiveData that ScreenFavoriteObserver watches for the
 * lifetime of this activity. The inner adapter reads the shared animations list and builds
 * FavoriteViewHolder cards sized from screenHeight and thumbRatio. Each card can toggle its
 * favorite state in the AnimationDbHelper store. Tapping a card's image opens a detail screen,
 * chosen by which video path the item has, through the interstitial ad helper.
 */
package App.CalriRio.FingerLock.LiveAnimation.Lock.UIScreens;

import App.CalriRio.FingerLock.LiveAnimation.Lock.CustomUI.VerticleRecyclerViewPager;
import App.CalriRio.FingerLock.LiveAnimation.Lock.Models.AnimationPkg;
import App.CalriRio.FingerLock.LiveAnimation.Lock.Models.FingerAnimationInfoPkg;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.ScreenFavoriteObserver;
import app.api.ApiClient;
import app.api.LoadFavoritesTask;
import app.lock.fingerprint.animation.live.R;
import app.storage.AnimationDbHelper;
import app.util.AppUtils;
import helpers.ViewInflater;
import ads.AdsAdapterHelper;
import ads.interstitial.InterstitialAdsHelper;
import viewmodel.AnimationViewModel;

import java.util.ArrayList;

public class ScreenFavoriteList extends BatteryOptimizationActivity {

    public VerticleRecyclerViewPager pager;
    /**
     * Created in onCreate; the bind step and the star click both read it, so it must exist before
     * any card is bound.
     */
    public AnimationDbHelper favoriteStore;
    /**
     * Read by each holder's constructor to size its card; see FavoriteViewHolder for the
     * arithmetic.
     */
    public int screenHeight;
    /**
     * Sent as the pos extra to WallDetailActivity, which always receives 0 from this screen.
     */
    public static final int DEFAULT_POS = 0;
    /**
     * Backing list for counts, view types and binding; entries with isAds set become ad rows
     * instead of animation cards.
     */
    public ArrayList<AnimationPkg> animations = new ArrayList<>();
    /**
     * Fraction of screen height left out of a card; 0.25 gives cards three quarters of the screen
     * height.
     */
    public double thumbRatio = 0.25;
    /**
     * True when onCreate received a non-null saved state bundle.
     */
    public boolean hasSavedState = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) hasSavedState = true;
        // Reuses the recently-used layout; the title text is overwritten below to name this list.
        setContentView(R.layout.screen_recently_used);
        favoriteStore = new AnimationDbHelper(this);

        // The back arrow only closes this activity.
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                finish();
            }
        });

        ((TextView) findViewById(R.id.tvTitle)).setText("Favorite Animations");
        AnimationViewModel viewModel = new AnimationViewModel(getApplication());
        ApiClient repository = ApiClient.getInstance();
        Context applicationContext = viewModel.application.getApplicationContext();
        // favorites are loaded on a background thread and delivered through live data
        MutableLiveData<FingerAnimationInfoPkg> favoriteInfo = new MutableLiveData<>();
        // The thread starts before the observer is attached; LiveData hands its latest value to an
        // observer when it becomes active, so a result posted early is still delivered.
        new Thread(new LoadFavoritesTask(repository, applicationContext, favoriteInfo)).start();
        // The same live data is also kept on the view model instance.
        viewModel.favoriteInfo = favoriteInfo;
        // With the activity as lifecycle owner, delivery stops once the activity is destroyed.
        favoriteInfo.observe(this, new ScreenFavoriteObserver(this));
    }

    /**
     * Card holder for non-ad rows; as an inner class its constructor can read the activity's
     * screenHeight and thumbRatio.
     */
    public class FavoriteViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout itemLayout, agoTimeLayout;
        public ImageView squareImage, wallIcon, favoriteIcon;
        public TextView agoTimeText;
        public RelativeLayout identifierLayout;
        public TextView identifierText;

        public FavoriteViewHolder(View view) {
            super(view);
            favoriteIcon = view.findViewById(R.id.ivFavorite);
            agoTimeLayout = view.findViewById(R.id.rlAgoTime);
            itemLayout = view.findViewById(R.id.rlAnimationItem);
            squareImage = view.findViewById(R.id.ivSquare);
            wallIcon = view.findViewById(R.id.ivWallicon);
            agoTimeText = view.findViewById(R.id.tvAgoTime);
            // Height is (1 - thumbRatio) * screenHeight, truncated to int; with screenHeight 1920
            // this is 0.75 * 1920 = 1440.
            int height = (int) ((1 - thumbRatio) * screenHeight);
            itemLayout.getLayoutParams().height = height;

            // Width keeps a 1 : 1.8 ratio, so a 1440 high card is 800 wide.
            itemLayout.getLayoutParams().width = (int) (height / 1.8);

            identifierLayout = view.findViewById(R.id.rlIdentifier);
            identifierText = view.findViewById(R.id.tvIdentifier);
        }
    }

    /**
     * Adapter over the activity's animations list; ad rows and animation cards share one list and
     * are told apart by view type.
     */
    public class FavoriteListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemViewType(int position) {
            // Ad rows get their type from AdsAdapterHelper based on adsType; every animation row
            // uses type 2.
            if (animations.get(position).isAds) {
                return AdsAdapterHelper.getViewType(animations.get(position).adsType);
            } else {
                return 2;
            }
        }

        @Override
        public int getItemCount() {
            return animations.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder rawHolder, final int position) {
            final AnimationPkg animation = animations.get(position);
            Log.i("Adapter", "onBindViewHolder :: " + position);
            // Dispatch goes by holder class, not by the item's isAds flag, so any holder not built
            // as a card goes to the ad binder.
            if (rawHolder instanceof FavoriteViewHolder) {
                final FavoriteViewHolder holder = ((FavoriteViewHolder) rawHolder);

                // INVISIBLE keeps the badge's space in the layout, and the else branch resets a
                // recycled holder that previously showed a time.
                if (!AppUtils.isNullOrBlank(animation.ago_time)) {
                    holder.agoTimeText.setText(animation.ago_time);
                    holder.agoTimeLayout.setVisibility(View.VISIBLE);
                } else {
                    holder.agoTimeLayout.setVisibility(View.INVISIBLE);
                }

                boolean isFavorite;

                // A failed lookup counts as not favorite, so the card shows the empty icon instead
                // of failing the bind.
                try {
                    isFavorite = favoriteStore.isFavorite(animation);
                } catch (Exception e) {
                    isFavorite = false;
                }

                if (isFavorite) {
                    holder.favoriteIcon.setImageResource(R.drawable.ic_fav);
                } else {
                    holder.favoriteIcon.setImageResource(R.drawable.ic_unfav);
                }

                // The store is queried again at click time instead of reusing the bind-time value,
                // because earlier clicks on this card may have changed it; each click flips the
                // stored state and the icon together without rebinding the row.
                holder.favoriteIcon.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        boolean isFavorite;

                        try {
                            isFavorite = favoriteStore.isFavorite(animation);
                        } catch (Exception e) {
                            isFavorite = false;
                        }
                        if (!isFavorite) {
                            favoriteStore.addFavorite(ScreenFavoriteList.this, animation);
                            holder.favoriteIcon.setImageResource(R.drawable.ic_fav);
                        } else {
                            favoriteStore.removeFavorite(ScreenFavoriteList.this, animation);
                            holder.favoriteIcon.setImageResource(R.drawable.ic_unfav);
                        }
                    }
                });

                // The thumbnail prefers trans_thumb_img_gif and falls back to square_img_gif; if
                // both are blank, no GIF load starts.
                String gifPath = animation.trans_thumb_img_gif;
                if (AppUtils.isNullOrBlank(gifPath))
                    gifPath = animation.square_img_gif;
                if (!AppUtils.isNullOrBlank(gifPath)) {
                    gifPath = AppUtils.replaceDomain(gifPath);
                    AppUtils.loadGifImage(
                            ScreenFavoriteList.this,
                            gifPath, holder.squareImage,
                            null);
                }

                // The click handler uses the same video_path test to pick the animation screen, so
                // label and destination agree; a 4K video opens its own screen.
                if (!AppUtils.isNullOrBlank(animation.video_path)) {
                    holder.identifierText.setText("Animation");
                } else {
                    holder.identifierText.setText("Wallpaper");
                }
                holder.identifierLayout.setVisibility(View.VISIBLE);

                // Unlike the thumbnail, full_img has no fallback here and goes straight through
                // replaceDomain.
                String imgUrl = animation.full_img;
                imgUrl = AppUtils.replaceDomain(imgUrl);
                AppUtils.loadImage(ScreenFavoriteList.this, imgUrl, holder.wallIcon, null);

                holder.wallIcon.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Checks run in order: a non-blank fourk_video_path wins, then video_path,
                        // and only items with neither open WallDetailActivity with DEFAULT_POS.
                        if (!AppUtils.isNullOrBlank(animation.fourk_video_path)) {
                            Intent intent = new Intent(ScreenFavoriteList.this, LiveWallpaperDetailActivity.class);
                            intent.putExtra("pkg", animation);
                            // Each branch passes the item as the pkg extra and hands the intent to
                            // showInterstitial instead of starting it directly.
                            InterstitialAdsHelper.showInterstitial(ScreenFavoriteList.this, intent, true, false);
                        } else if (!AppUtils.isNullOrBlank(animation.video_path)) {
                            final Intent intent = new Intent(
                                    ScreenFavoriteList.this,
                                    FingerAnimationDetailActivity.class);
                            intent.putExtra("pkg", animation);
                            InterstitialAdsHelper.showInterstitial(ScreenFavoriteList.this, intent, true, false);
                        } else {
                            final Intent intent = new Intent(
                                    ScreenFavoriteList.this,
                                    WallDetailActivity.class);
                            intent.putExtra("pkg", animation);
                            intent.putExtra("pos", DEFAULT_POS);
                            InterstitialAdsHelper.showInterstitial(ScreenFavoriteList.this, intent, true, false);
                        }
                    }
                });

            } else {
                // Ad rows are bound by AdsAdapterHelper from the same list entry.
                AdsAdapterHelper.bindNativeAd(rawHolder, animation, ScreenFavoriteList.this);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Only types 400 and 500 get ad holders; type 2 and any other value inflate
            // item_animation_list as a card.
            if (viewType == 400 || viewType == 500) {
                return AdsAdapterHelper.createViewHolder(parent, viewType);
            } else {
                View view;
                view = ViewInflater.inflate(
                        parent,
                        R.layout.item_animation_list,
                        parent,
                        false);
                return new FavoriteViewHolder(view);
            }
        }

        @Override
        public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
            // Only defers to the base class; no per-row cleanup happens on detach.
            super.onViewDetachedFromWindow(holder);
        }
    }

}
