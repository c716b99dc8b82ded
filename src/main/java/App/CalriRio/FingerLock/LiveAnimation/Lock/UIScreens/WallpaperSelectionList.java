/*
 * Screen where the user picks a background image to pair with the animation passed in the "pkg"
 * extra. onCreate reads that package and shows a spinner on a fresh start. It then starts
 * AnimationViewModel, whose animationData is observed by a WallpaperSelectionObserver built on
 * this activity. The items list backs WallpaperListAdapter, which mixes wallpaper rows and native
 * ad rows. Tapping a wallpaper returns, as RESULT_OK with a "pkg" extra, a package from
 * selectedPkg.getCopy() carrying that row's full and thumbnail images.
 */
package App.CalriRio.FingerLock.LiveAnimation.Lock.UIScreens;

import App.CalriRio.FingerLock.LiveAnimation.Lock.Models.AnimationPkg;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.lock.fingerprint.animation.live.R;

import app.ads.WallpaperSelectionObserver;
import ads.AdsAdapterHelper;
import spinkit.SpinKitDrawable;
import app.util.AppUtils;
import viewmodel.AnimationViewModel;
import helpers.ViewInflater;

import java.util.ArrayList;

public class WallpaperSelectionList extends BatteryOptimizationActivity {

  public AnimationPkg selectedPkg;
  public RecyclerView recyclerView;
  public boolean savedState = false;

  public static final int DEFAULT_VALUE = 0;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The flag is true when the activity is recreated with saved state; it suppresses the spinner
    // and is passed to viewModel.load.
    savedState = savedInstanceState != null;
    setContentView(R.layout.screen_wallpaper_selection);
    Bundle bundle = getIntent().getExtras();
    if (bundle != null && bundle.containsKey("pkg")) {
      selectedPkg = (AnimationPkg) bundle.getSerializable("pkg");
    }
    // Every row previews selectedPkg's GIF, so without it the screen closes at once.
    if (selectedPkg == null) {
      finish();
      return;
    }
    findViewById(R.id.iv_back).setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            finish();
          }
        });
    // The spinner appears only on a fresh start; any error while setting it up is ignored.
    if (!savedState) {
      try {
        ProgressBar pb = findViewById(R.id.spin_kit);
        pb.setIndeterminateDrawable(new SpinKitDrawable());
        pb.setVisibility(View.VISIBLE);
      } catch (Exception e) {/**/}
    }
    AnimationViewModel viewModel = new AnimationViewModel(getApplication());
    viewModel.load(savedState);
    // The observer is registered with this activity as lifecycle owner, so updates stop when the
    // activity is destroyed.
    viewModel.animationData.observe(this, new WallpaperSelectionObserver(this));
    loadBanner(null);
    AppUtils.showAlertDialog(this, getResources().getString(R.string.txt_Select_Wallpaper_Desc_Dialog));
  }

  public class WallpaperListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
      // 400 and 500 are native ad view types
      if (viewType == 400 || viewType == 500) {
        return AdsAdapterHelper.createViewHolder(parent, viewType);
      } else {
        // Every other view type, including 2 from getItemViewType, gets a wallpaper row.
        View view = ViewInflater.inflate(parent, R.layout.item_wallpaper_list, parent, false);
        return new WallpaperViewHolder(view);
      }
    }

    @Override
    public int getItemCount() {
      return items.size();
    }

    @Override
    public int getItemViewType(int position) {
      int viewType;
      // Ad entries take their view type from AdsAdapterHelper based on adsType; every plain
      // wallpaper uses type 2.
      if (items.get(position).isAds) {
        viewType = AdsAdapterHelper.getViewType(items.get(position).adsType);
      } else {
        viewType = 2;
      }
      return viewType;
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
      super.onViewDetachedFromWindow(holder);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
      final AnimationPkg item = items.get(position);
      Log.i("Adapter", "onBindViewHolder :: " + position);
      if (holder instanceof WallpaperViewHolder) {
        WallpaperViewHolder viewHolder = (WallpaperViewHolder) holder;
        // Each row layers the same animation GIF from selectedPkg over that row's own wallpaper
        // image, so the user sees the pair together.
        AppUtils.loadGifImage(WallpaperSelectionList.this, selectedPkg.square_img_gif, viewHolder.squareView, null);
        AppUtils.loadImage(WallpaperSelectionList.this, item.full_img, viewHolder.wallIconView, null);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // The result keeps the animation from selectedPkg and takes only full_img and thum_img
            // from the tapped row; the caller reads it from the "pkg" extra.
            AnimationPkg pkg = selectedPkg.getCopy();
            pkg.full_img = item.full_img;
            pkg.thum_img = item.thum_img;
            Intent returnIntent = new Intent();
            returnIntent.putExtra("pkg", pkg);
            setResult(Activity.RESULT_OK, returnIntent);
            finish();
          }
        });
      } else {
        AdsAdapterHelper.bindNativeAd(holder, item, WallpaperSelectionList.this);
      }
    }
  }

  public class WallpaperViewHolder extends RecyclerView.ViewHolder {

    public ImageView wallIconView;
    public ImageView squareView;

    public WallpaperViewHolder(View v) {
      super(v);
      wallIconView = v.findViewById(R.id.ivWallicon);
      squareView = v.findViewById(R.id.ivSquare);
      ImageView ivFingerSign = v.findViewById(R.id.ivFingerSign);
      // INVISIBLE hides the finger-sign marker in this list while keeping its layout space.
      ivFingerSign.setVisibility(View.INVISIBLE);
    }
  }

  /**
   * This is the adapter's backing list, indexed by position in getItemCount, getItemViewType and
   * onBindViewHolder. RecyclerView requires each change to it to be matched by an adapter
   * notification.
   */
  public ArrayList<AnimationPkg> items = new ArrayList<>();
}
