/*
 * Lets the user pick an animation to play over a wallpaper that was passed in under the "pkg"
 * extra; the screen closes at once if that extra is missing. The list is loaded on a background
 * thread by AnimationListLoader, and the inner adapter reads pkgList directly, showing both
 * animation rows and native-ad rows. Every animation row draws the same passed wallpaper behind
 * its own GIF. Tapping a row sends back, as RESULT_OK, a copy of that animation carrying the
 * passed wallpaper's images.
 */
package App.CalriRio.FingerLock.LiveAnimation.Lock.UIScreens;

import App.CalriRio.FingerLock.LiveAnimation.Lock.Models.AnimationPkg;
import App.CalriRio.FingerLock.LiveAnimation.Lock.Models.FingerAnimationInfoPkg;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ads.AnimationListLoader;
import app.lock.fingerprint.animation.live.R;
import app.util.AppUtils;

import ads.AdsAdapterHelper;

import com.bumptech.glide.load.resource.gif.GifDrawable;

import java.util.ArrayList;

public class AnimationSelectionList extends BatteryOptimizationActivity {

    /**
     * The adapter gets its size and items straight from this list on every call, and ad slots and
     * content sit side by side in it.
     */
    public ArrayList<AnimationPkg> pkgList = new ArrayList<>();
    public FingerAnimationInfoPkg animationInfo = null;
    public RecyclerView recyclerView;
    /**
     * The wallpaper chosen before this screen: its full_img is shown behind each animation, and
     * its images are written into the returned copy.
     */
    public AnimationPkg selectedPkg;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_wallpaper_selection);

        ((TextView) findViewById(R.id.tvTitle)).setText(getResources().getString(R.string.txt_Select_Animation));
        ((TextView) findViewById(R.id.tvSubText)).setText(getResources().getString(R.string.txt_Select_Animation_Desc));

        Bundle bundle = getIntent().getExtras();

        if (bundle != null && bundle.containsKey("pkg")) {
            selectedPkg = (AnimationPkg) bundle.getSerializable("pkg");
        }

        // Covers both a missing extra and a null value, and returns before any listener is
        // attached or the loader is started.
        if (selectedPkg == null) {
            finish();
            return;
        }

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The loader gets this activity and runs off the main thread.
        new Thread(new AnimationListLoader(this)).start();

        loadBanner(null);
        AppUtils.showAlertDialog(this, getResources().getString(R.string.txt_Select_Animation_Desc_Dialog));

    }

    public class AnimationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

        @Override
        public int getItemCount() {
            return pkgList.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Ad rows get their view type from AdsAdapterHelper and content rows get 2;
            // onCreateViewHolder treats only 400 and 500 as ad types, so getViewType must return
            // one of those for ads.
            if (pkgList.get(position).isAds){
                return AdsAdapterHelper.getViewType(pkgList.get(position).adsType);
            }else {
                return 2;
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int pos) {
            final AnimationPkg pkg = pkgList.get(pos);
            Log.i("Adapter", "onBindViewHolder :: " + pos);
            if (viewHolder instanceof AnimationViewHolder) {
                final AnimationViewHolder holder = (AnimationViewHolder) viewHolder;

                // The transparent thumbnail GIF is preferred when present; otherwise the square
                // GIF is used.
                String squareGif = pkg.square_img_gif;

                if(!AppUtils.isNullOrBlank(pkg.trans_thumb_img_gif)){
                    squareGif = pkg.trans_thumb_img_gif;
                }

                AppUtils.loadGifImage(AnimationSelectionList.this, squareGif, holder.squareIcon, new AppUtils.ImageLoadListener() {
                    @Override
                    public void onBitmapReady(Drawable resource, Bitmap loadedBitmap) {
                        // Image callbacks can arrive after the screen has started closing, so the
                        // spinner is hidden only while the activity is still active.
                        if(!isFinishing()) {
                            holder.loaderView.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onResourceReady(GifDrawable gifDrawable) {
                        if(!isFinishing()) {
                            holder.loaderView.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onLoadFailed() {

                    }
                });

                // Each row loads the same wallpaper, so every cell previews its animation over the
                // image the user already chose.
                AppUtils.loadImage(AnimationSelectionList.this, selectedPkg.full_img, holder.wallIcon, null);

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The chosen animation is returned with the wallpaper images of the passed package
                        AnimationPkg copy = pkg.getCopy();
                        copy.full_img = selectedPkg.full_img;
                        copy.thum_img = selectedPkg.thum_img;

                        // The result is put under "pkg", the same key this screen reads its input
                        // from.
                        Intent intent = new Intent();
                        intent.putExtra("pkg", copy);
                        AnimationSelectionList.this.setResult(RESULT_OK, intent);
                        AnimationSelectionList.this.finish();
                    }
                });

            }else{
                // Rows that did not get an AnimationViewHolder are ad slots, and AdsAdapterHelper
                // binds them using the entry's nativeAd.
                AdsAdapterHelper.bindNativeAd(viewHolder, pkg,AnimationSelectionList.this);
            }

        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Any view type other than 400 or 500, including 2, inflates a content row.
            if (viewType != 400 && viewType != 500) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wallpaper_list, parent, false);
                return new AnimationViewHolder(view);
            } else {
                return AdsAdapterHelper.createViewHolder(parent, viewType);
            }
        }

        @Override
        public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
            super.onViewDetachedFromWindow(holder);
        }
    }

    public class AnimationViewHolder extends RecyclerView.ViewHolder {
        public ImageView wallIcon, squareIcon;
        public View loaderView;

        public AnimationViewHolder(View itemView) {
            super(itemView);
            loaderView = itemView.findViewById(R.id.pbGifLoader);
            wallIcon = itemView.findViewById(R.id.ivWallicon);
            squareIcon = itemView.findViewById(R.id.ivSquare);
            ImageView ivFingerSign = itemView.findViewById(R.id.ivFingerSign);

            // INVISIBLE hides the fingerprint icon but keeps its layout space, so the rows keep
            // the same size as in layouts where it is shown.
            ivFingerSign.setVisibility(View.INVISIBLE);

        }
    }
}
