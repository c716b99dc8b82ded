/*
 * Shows recently used animations as a list of cards, with native ad rows mixed in. onCreate starts
 * LoadRecentTask on a background thread, which posts into a MutableLiveData that
 * RecentlyUsedObserver watches for this activity's lifecycle. The inner adapter reads the shared
 * animations list and labels each card by which media path its item has. That choice is saved as a
 * tag on the label view, so a later image click opens the matching detail screen. Unlike the
 * favorites screen, cards here hide the favorite icon and start detail screens directly, then only
 * raise the interstitial click counter.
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

import app.ads.RecentlyUsedObserver;
import app.api.ApiClient;
import app.api.LoadRecentTask;
import app.lock.fingerprint.animation.live.R;
import app.util.AppUtils;
import helpers.ViewInflater;
import ads.AdsAdapterHelper;
import ads.interstitial.InterstitialAdsHelper;
import viewmodel.AnimationViewModel;

import java.util.ArrayList;

public class ScreenRecentlyUsed extends BatteryOptimizationActivity {

    public VerticleRecyclerViewPager pager;
    /**
     * Read in each holder's constructor; with the default thumbRatio, card height is 0.75 of it.
     */
    public int screenHeight;
    /**
     * Position extra for WallDetailActivity; the 4K branch sends the adapter position instead.
     */
    public static final int DEFAULT_POS = 0;
    /**
     * Shared backing list for the adapter; entries with isAds set become ad rows.
     */
    public ArrayList<AnimationPkg> animations = new ArrayList<AnimationPkg>();
    /**
     * Fraction of screen height left out of a card.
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
        // No title is set here, so the title text stays as the layout defines it.
        setContentView(R.layout.screen_recently_used);

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                finish();
            }
        });

        AnimationViewModel viewModel = new AnimationViewModel(getApplication());
        ApiClient repository = ApiClient.getInstance();
        Context applicationContext = viewModel.application.getApplicationContext();
        // the recent list is loaded on a background thread and delivered through live data
        MutableLiveData<FingerAnimationInfoPkg> recentInfo = new MutableLiveData<>();
        // LiveData keeps the latest posted value, so a result that arrives before the observer
        // below is attached is still delivered to it.
        new Thread(new LoadRecentTask(repository, applicationContext, recentInfo)).start();
        viewModel.recentInfo = recentInfo;
        // Bound to this activity's lifecycle, so updates stop after it is destroyed.
        recentInfo.observe(this, new RecentlyUsedObserver(this));
    }

    /**
     * Card holder for non-ad rows; as an inner class it reads screenHeight and thumbRatio from the
     * activity.
     */
    public class RecentlyUsedViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout itemLayout, agoTimeLayout;
        public ImageView squareImage, wallIcon;
        public TextView agoTimeText;
        public RelativeLayout identifierLayout;
        public TextView identifierText;

        public RecentlyUsedViewHolder(View view) {
            super(view);
            identifierLayout = view.findViewById(R.id.rlIdentifier);
            agoTimeLayout = view.findViewById(R.id.rlAgoTime);

            // The shared item layout includes a favorite icon; this list offers no toggle, so the
            // icon is removed with GONE and no field keeps it.
            view.findViewById(R.id.ivFavorite).setVisibility(View.GONE);

            itemLayout = view.findViewById(R.id.rlAnimationItem);
            squareImage = view.findViewById(R.id.ivSquare);
            wallIcon = view.findViewById(R.id.ivWallicon);
            agoTimeText = view.findViewById(R.id.tvAgoTime);
            identifierText = view.findViewById(R.id.tvIdentifier);
            // Same sizing as the favorites card: screenHeight 2400 gives height 1800 and width
            // 1800 / 1.8 = 1000.
            int height = (int) ((1 - thumbRatio) * screenHeight);
            itemLayout.getLayoutParams().height = height;

            itemLayout.getLayoutParams().width = (int) (height / 1.8);

        }
    }

    /**
     * Adapter over the shared animations list; view type separates ad rows from animation cards.
     */
    public class RecentlyUsedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemViewType(int position) {
            // Ad rows take their type from AdsAdapterHelper; every animation row is type 2.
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

            // Dispatch goes by holder class, so any holder not built as a card is passed to the ad
            // binder.
            if (rawHolder instanceof RecentlyUsedViewHolder) {
                final RecentlyUsedViewHolder holder = ((RecentlyUsedViewHolder) rawHolder);

                // The else branch hides the badge again when a recycled holder showed a time for
                // its previous item.
                if (!AppUtils.isNullOrBlank(animation.ago_time)) {
                    holder.agoTimeText.setText(animation.ago_time);
                    holder.agoTimeLayout.setVisibility(View.VISIBLE);
                } else {
                    holder.agoTimeLayout.setVisibility(View.INVISIBLE);
                }

                // The thumbnail path is picked here, trans_thumb_img_gif first and square_img_gif
                // as fallback, and loaded after the label is set.
                String gifPath = animation.trans_thumb_img_gif;
                if (AppUtils.isNullOrBlank(gifPath))
                    gifPath = animation.square_img_gif;

                // Label and tag are chosen together: a 4K path gives 1, else a video_path gives 2,
                // else 3; an item with both paths gets 1.
                if (!AppUtils.isNullOrBlank(animation.fourk_video_path)) {
                    holder.identifierText.setText("Video Wallpaper");
                    // setTag boxes the int, and the click handler unboxes it; the tag is rewritten
                    // on every bind, so a recycled holder does not keep the previous item's route.
                    holder.identifierText.setTag(1);
                } else if (!AppUtils.isNullOrBlank(animation.video_path)) {
                    holder.identifierText.setText("Animation");
                    holder.identifierText.setTag(2);
                } else {
                    holder.identifierText.setText("Wallpaper");
                    holder.identifierText.setTag(3);
                }
                holder.identifierLayout.setVisibility(View.VISIBLE);

                if (!AppUtils.isNullOrBlank(gifPath)) {
                    gifPath = AppUtils.replaceDomain(gifPath);
                    AppUtils.loadGifImage(
                            ScreenRecentlyUsed.this,
                            gifPath, holder.squareImage,
                            null);
                }

                String imgUrl = animation.full_img;
                // A blank full_img falls back to thum_img before the domain is replaced.
                if (AppUtils.isNullOrBlank(imgUrl)) imgUrl = animation.thum_img;
                imgUrl = AppUtils.replaceDomain(imgUrl);

                AppUtils.loadImage(ScreenRecentlyUsed.this, imgUrl, holder.wallIcon, null);

                // The listener captures this bind's animation and position, and it reads the route
                // from the tag instead of the item, so the screen opened always matches the label
                // shown.
                holder.wallIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            // The cast unboxes the Integer tag; any exception here, including a
                            // missing tag, is caught below and the click then does nothing.
                            final int type = (int) holder.identifierText.getTag();
                            // the click counter is static, so it is called without a helper instance
                            if (type == 1) {
                                final Intent intent = new Intent(
                                        ScreenRecentlyUsed.this,
                                        LiveWallpaperDetailActivity.class);
                                intent.putExtra("pkg", animation);
                                // Only the 4K screen receives the adapter position as pos.
                                intent.putExtra("pos", position);
                                // The screen is started directly, and the interstitial helper only
                                // has its click count raised after the start.
                                startActivity(intent);
                                InterstitialAdsHelper.increaseClick();
                            } else if (type == 2) {
                                final Intent intent = new Intent(
                                        ScreenRecentlyUsed.this,
                                        FingerAnimationDetailActivity.class);
                                intent.putExtra("pkg", animation);
                                startActivity(intent);
                                InterstitialAdsHelper.increaseClick();
                            } else {
                                final Intent intent = new Intent(
                                        ScreenRecentlyUsed.this,
                                        WallDetailActivity.class);
                                intent.putExtra("pkg", animation);
                                intent.putExtra("pos", DEFAULT_POS);
                                startActivity(intent);
                                InterstitialAdsHelper.increaseClick();
                            }
                        } catch (Exception e) {

                        }
                    }
                });

            } else {
                // Ad rows are bound by AdsAdapterHelper from the same list entry.
                AdsAdapterHelper.bindNativeAd(rawHolder, animation, ScreenRecentlyUsed.this);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Only types 400 and 500 get ad holders; any other value, including 2, inflates
            // item_animation_list as a card.
            if (viewType == 400 || viewType == 500) {
                return AdsAdapterHelper.createViewHolder(parent, viewType);
            } else {
                final View view = ViewInflater.inflate(
                        parent,
                        R.layout.item_animation_list,
                        parent,
                        false);
                return new RecentlyUsedViewHolder(view);
            }
        }

        @Override
        public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
            // Only defers to the base class; nothing is released when a row detaches.
            super.onViewDetachedFromWindow(holder);
        }
    }

}
