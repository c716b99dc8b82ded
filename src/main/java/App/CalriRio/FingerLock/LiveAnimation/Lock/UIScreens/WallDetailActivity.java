/*
 * Shows one wallpaper package full-screen in a horizontal pager, where the user can mark it
 * favorite, open a finger-animation picker, or set or save the image. onCreate reads the package
 * from the intent and builds pkgList from it. When the detail banner flag is on, the list is
 * filtered on a worker thread, and setupPager plus the banner load are posted back to the main
 * thread; otherwise setupPager runs at once. The set-wallpaper button runs a Dexter permission
 * check that ends in WallpaperSaveListener, and showSetWallpaperSheet wires one listener per
 * target. applyWallpaper then either opens a system chooser, shows a toast, or submits a
 * screen-sized Glide bitmap request to WallBitmapLoadListener.
 */
package App.CalriRio.FingerLock.LiveAnimation.Lock.UIScreens;

import App.CalriRio.FingerLock.LiveAnimation.Lock.CustomUI.RecyclerViewPager;
import App.CalriRio.FingerLock.LiveAnimation.Lock.FingerprintAnimationApplication;
import App.CalriRio.FingerLock.LiveAnimation.Lock.Models.AnimationPkg;

import ads.AdsAdapterHelper;
import ads.interstitial.InterstitialAdsHelper;
import app.ads.WallBitmapLoadListener;
import app.ads.WallDetailCancelListener;
import app.ads.WallDetailDismissListener;
import app.ads.WallDetailBothScreensClickListener;
import app.ads.WallDetailSystemDefaultClickListener;
import app.ads.WallDetailHomeScreenClickListener;
import app.ads.WallDetailLockScreenClickListener;
import app.ads.WallDetailSaveToGalleryClickListener;
import app.ads.WallDialogShadowListener;
import app.ads.WallpaperApplyTask;
import app.storage.AnimationDbHelper;
import app.util.AppUtils;

import helpers.ViewInflater;
import prefs.AppPrefs;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.lock.fingerprint.animation.live.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.karumi.dexter.Dexter;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

@SuppressWarnings({
        "ConstantConditions", "UseCompareMethod", "unused"
})
public class WallDetailActivity extends BatteryOptimizationActivity {
    // Static, so every instance of the screen shares it; onCreate resets it to false only on a
    // fresh start, and onBackPressed reads it to decide whether the first back press goes to the
    // interstitial helper.
    public static boolean interstitialShown;
    public static boolean isDownloading;
    // Determinate bar from 0 to 100, built in onCreate only while the activity is alive;
    // dismissDownloadProgress closes it but keeps the reference.
    public KProgressHUD downloadProgress;
    // Created and shown by applyWallpaper for the home, lock and both-screen targets;
    // hideApplyProgress dismisses it and sets it back to null.
    public KProgressHUD applyProgress;
    public AnimationPkg selectedPkg;
    // Checked before building or dismissing any progress HUD, so no dialog is touched once the
    // activity is gone or finishing.
    public WeakReference<Activity> activityRef;
    // Backing list for WallAdapter. It is replaced as a whole, never edited in place, and on the
    // banner path the replacement happens on the worker thread before the pager is built.
    public ArrayList<AnimationPkg> pkgList = new ArrayList<>();
    // Pager position to open at. setupPager falls back to 0 when the value is outside pkgList.
    public int currentIndex = 0;
    public AnimationDbHelper favoriteManager = null;
    // Wallpaper targets chosen in the bottom sheet
    public int homeScreenAction = 1;
    // applyWallpaper compares the category against these fields: 1, 2 and 3 take the bitmap path,
    // 4 opens the chooser and 5 shows a gallery toast. Any other value does nothing there.
    public int lockScreenAction = 2;
    public int bothScreensAction = 3;
    public int systemDefaultAction = 4;
    public int saveGalleryAction = 5;


    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Stays 0 when the API level is below 28 or any inset object is null, so the fallback call
        // below still runs; each branch passes 0, so the top bar always ends up with no top
        // padding.
        int hasCutout = 0;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && getWindow() != null && getWindow().getDecorView() != null && getWindow().getDecorView().getRootWindowInsets() != null && getWindow().getDecorView().getRootWindowInsets().getDisplayCutout() != null) {
                hasCutout = 1;
                if (getWindow().getDecorView().getRootWindowInsets().getDisplayCutout().getSafeInsetTop() > 0) {
                    applyTopBarPadding(0);
                } else {
                    applyTopBarPadding(0);
                }
            }
            if (hasCutout == 0) {
                applyTopBarPadding(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Static helper that takes the activity explicitly. It does nothing once the weak reference is
    // cleared or the activity is finishing, and it nulls the HUD so a second call is a no-op.
    public static void hideApplyProgress(final WallDetailActivity activity) {
        if (activity.activityRef == null)
            return;
        if (activity.activityRef.get() == null)
            return;
        if (activity.activityRef.get().isFinishing())
            return;

        if (activity.applyProgress != null && activity.applyProgress.isShowing()) {
            activity.applyProgress.dismiss();
            activity.applyProgress = null;
        }
    }

    public final void applyTopBarPadding(final int inset) {
        if (isFinishing())
            return;
        final RelativeLayout topBar = findViewById(R.id.rlTopBar);
        // Posted so the padding is set after the bar is attached and laid out; the posted run
        // checks isFinishing again because it runs later.
        topBar.post(new Runnable() {
            @Override
            public void run() {
                if (isFinishing())
                    return;
                try {
                    int statusBarHeight = AppUtils.getStatusBarHeight(WallDetailActivity.this);
                    // The measured status bar height is overwritten, so the top padding always
                    // equals the inset argument.
                    statusBarHeight = inset;
                    topBar.setPadding(0, statusBarHeight, 0, 0);
                } catch (Exception ignored) {
                }
            }
        });
    }

    public final void showSetWallpaperSheet(final String wallpaperPath, AnimationPkg item) {
        // Stored first because applyWallpaper passes selectedPkg to
        // FingerprintAnimationApplication.applyWallpaper once a target is chosen.
        selectedPkg = item;

        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this, 0);
        bottomSheetDialog.setContentView(R.layout.layout_bottom_sheet);
        LinearLayout llHomeScreen = bottomSheetDialog.findViewById(R.id.llHomeScreen);
        LinearLayout llLockScreen = bottomSheetDialog.findViewById(R.id.llLockScreen);
        LinearLayout llHomeAndLockScreen = bottomSheetDialog.findViewById(R.id.llHomeAndLockScreen);
        LinearLayout llSystemDefault = bottomSheetDialog.findViewById(R.id.llSystemDefault);
        LinearLayout llSaveToGallery = bottomSheetDialog.findViewById(R.id.llSaveToGallery);
        // Each target row gets its own listener holding this activity, the dialog and the same
        // wallpaper path.
        llHomeScreen.setOnClickListener(new WallDetailHomeScreenClickListener(this, bottomSheetDialog, wallpaperPath));
        llLockScreen.setOnClickListener(new WallDetailLockScreenClickListener(this, bottomSheetDialog, wallpaperPath));
        llHomeAndLockScreen.setOnClickListener(new WallDetailBothScreensClickListener(this, bottomSheetDialog, wallpaperPath));
        llSystemDefault.setOnClickListener(new WallDetailSystemDefaultClickListener(this, bottomSheetDialog, wallpaperPath));
        llSaveToGallery.setOnClickListener(new WallDetailSaveToGalleryClickListener(this, bottomSheetDialog, wallpaperPath));
        llHomeScreen.setVisibility(View.VISIBLE);
        llLockScreen.setVisibility(View.VISIBLE);

        bottomSheetDialog.setOnDismissListener(new WallDetailDismissListener(this));
        bottomSheetDialog.setOnCancelListener(new WallDetailCancelListener(this));
        bottomSheetDialog.setOnShowListener(new WallDialogShadowListener(this));
        bottomSheetDialog.show();
    }

    @Override
    public void onBackPressed() {
        // While the static flag is false, back is handed to the interstitial helper and the screen
        // does not finish here; this method never sets the flag itself.
        if (!interstitialShown) {
            InterstitialAdsHelper.showInterstitialIgnoringIntent(WallDetailActivity.this, null, 0, true, true);
            return;
        }
        if (InterstitialAdsHelper.getInstance(this).isAdReady()) {
            InterstitialAdsHelper.resetAdClick();
            // Resetting the click counter and the last-shown time lets the helper show the ready
            // ad now rather than waiting for its interval.
            InterstitialAdsHelper.lastAdShownMillis = 0;
            InterstitialAdsHelper.showInterstitialIgnoringIntent(WallDetailActivity.this, null, 0, true, true);
            return;
        }
        if (InterstitialAdsHelper.getInstance(this).isAdReady()) {
            InterstitialAdsHelper.increaseClick();
        }
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set before the HUD below is built, because that block checks this reference.
        activityRef = new WeakReference<>(this);
        favoriteManager = new AnimationDbHelper(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.screen_wall_detail);
        // The list starts with just the intent's package, so position 0 is the starting item until
        // the filter moves it.
        currentIndex = 0;
        if (savedInstanceState == null) {
            interstitialShown = false;
        }

        final AnimationPkg startPkg = (AnimationPkg) getIntent().getSerializableExtra("pkg");
        // Without a "pkg" extra there is nothing to show, so the screen closes before any view is
        // set up.
        if (startPkg == null) {
            finish();
            return;
        }
        final ArrayList<AnimationPkg> pkgs = new ArrayList<>();
        pkgs.add(startPkg);
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // Short-edges mode lets the full-screen image draw into a display cutout on API 28
                // and up.
                getWindow().getAttributes().layoutInDisplayCutoutMode =
                        WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            }
        } catch (Exception ignored) {
        }

        if (activityRef != null && activityRef.get() != null && !activityRef.get().isFinishing()) {
            KProgressHUD progress = new KProgressHUD(activityRef.get());
            progress.setStyle(KProgressHUD.Style.BAR_DETERMINATE);
            progress.setDimAmount(0.5F);
            progress.setLabel("Downloading");
            progress.setCancellable(false);
            progress.setMaxProgress(100);
            downloadProgress = progress;
        }
        // An empty default means a missing key counts as whatever AppUtils.isTrue returns for an
        // empty string.
        String detailBannerFlag = preferences.preferences.getString("banner_ads_enable_for_detail", "");

        if (AppUtils.isTrue(detailBannerFlag)) {
            try {
                Thread filterThread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Keeps only non-ad packages that have a full image, and moves
                            // currentIndex to the kept entry whose full_img matches the start
                            // package. For example, a valid single start package gives a list of
                            // one with index 0, while an ad or blank entry gives an empty list,
                            // and setupPager then closes the screen.
                            AnimationPkg pkg = pkgs.get(currentIndex);
                            ArrayList<AnimationPkg> newList = new ArrayList<>();
                            for (int i = 0; i < pkgs.size(); i++) {
                                if (!pkgs.get(i).isAds) {
                                    if (!AppUtils.isNullOrBlank(pkgs.get(i).full_img)) {
                                        newList.add(pkgs.get(i));
                                        if (pkg.full_img.equals(pkgs.get(i).full_img)) {
                                            currentIndex = newList.size() - 1;
                                        }
                                    }

                                }
                            }
                            pkgList = new ArrayList<>(newList);
                            // Views may only be touched on the main thread, so the pager build is
                            // posted there and skipped if the screen began finishing meanwhile.
                            FingerprintAnimationApplication.mainHandler.post(new Runnable() {
                                public void run() {
                                    try {
                                        if (isFinishing())
                                            return;
                                        setupPager();
                                        loadBanner(null);
                                    } catch (Exception | Error ignored) {
                                    }
                                }
                            });
                        } catch (Exception | Error ignored) {
                        }
                    }
                });
                filterThread.start();
            } catch (Exception | Error ignored) {
            }
        } else {
            // Without the banner flag, no filtering is done: the list is used as it is and the
            // pager is built right away.
            pkgList = new ArrayList<>(pkgs);
            setupPager();
        }

        hideSystemUi();
        Window decorWindow = getWindow();
        decorWindow.getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                // When the system shows the bars, which clears the fullscreen flag, the screen
                // hides them again so it stays immersive.
                if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                    hideSystemUi();
                }
            }
        });
        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    public void hideSystemUi() {
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
        );
    }

    @Override
    public void onResume() {
        super.onResume();
        hideSystemUi();
    }

    public final String buildFileName(AnimationPkg pkg) {
        // Joins category and image name with an underscore; for example, "Neon" and "a.jpg" give
        // "Neon_a.jpg".
        return pkg.getCat_name() + "_" + pkg.getImgName();
    }

    public final void dismissDownloadProgress() {
        if (activityRef == null)
            return;
        if (activityRef.get() == null)
            return;
        if (activityRef.get().isFinishing())
            return;
        if (downloadProgress != null && downloadProgress.isShowing()) {
            downloadProgress.dismiss();
        }
    }

    public final void setupPager() {
        // With nothing to page, such as when the filter removed everything, the screen closes
        // instead of showing an empty pager.
        if (pkgList == null || pkgList.size() == 0) {
            finish();
            return;
        }
        AnimationPkg item;
        try {
            // If the stored index is out of range, it is reset to 0 and the first entry is used.
            item = pkgList.get(currentIndex);
        } catch (Exception ignored) {
            currentIndex = 0;
            item = pkgList.get(currentIndex);
        }

        RecyclerViewPager rvMain = findViewById(R.id.rvmain);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rvMain.setLayoutManager(layoutManager);
        layoutManager.setSmoothScrollbarEnabled(true);
        // A new adapter is set on each call, so a rebuild after pkgList changes shows the new
        // list.
        rvMain.setAdapter(new WallAdapter());
        rvMain.setLongClickable(true);
        rvMain.scrollToPosition(currentIndex);
    }

    public static void setWallpaperFromBitmap(final WallDetailActivity activity, final Bitmap bitmap, final int category, final boolean msg) {
        // A null or zero-sized bitmap can't be applied, so only the download HUD is closed;
        // otherwise the apply runs on a new background thread.
        if (bitmap == null || bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0) {
            activity.dismissDownloadProgress();
            return;
        }
        new Thread(new WallpaperApplyTask(activity, category, bitmap)).start();
    }

    public class WallAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemViewType(int position) {
            // Wallpapers use type 2; ad entries take their type from AdsAdapterHelper, and
            // onCreateViewHolder matches those types against 400 and 500.
            if (pkgList.get(position).isAds) {
                return AdsAdapterHelper.getViewType(pkgList.get(position).adsType);
            }
            return 2;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Only 400 and 500 get ad holders; any other type, 2 included, gets the wallpaper
            // layout.
            if (viewType == 400 || viewType == 500) {
                return AdsAdapterHelper.createViewHolder(parent, viewType);
            } else {
                View itemView = ViewInflater.inflate(parent, R.layout.item_wall_detail, parent, false);
                return new WallViewHolder(itemView);
            }
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {
            final AnimationPkg item = pkgList.get(position);
            Log.i("Adapter", "onBindViewHolder :: " + position);
            if (viewHolder instanceof WallViewHolder) {
                final WallViewHolder holder = (WallViewHolder) viewHolder;
                String url = item.full_img;
                if (!AppUtils.isNullOrBlank(item.thumb_img_wall)) {
                    // The thumbnail is loaded first as a quick placeholder; the full image then
                    // loads into the same ImageView.
                    Glide.with(getApplicationContext())
                            .load(item.thumb_img_wall)
                            .centerCrop()
                            .into(holder.wallpaperImage);
                }
                AppUtils.loadImage(getApplicationContext(), url, holder.wallpaperImage, null);

                // Downloaded items hide the favorite control, so the click listener and icon state
                // are set only for the others.
                if (!item.is_from_download) {
                    holder.favoriteIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Favorite state is read from the database at click time, not at bind
                            // time, so repeated taps keep toggling correctly; a failed lookup
                            // counts as not favorite.
                            AnimationDbHelper manager = favoriteManager;
                            if (manager == null)
                                return;
                            boolean isFavorite = false;
                            try {
                                isFavorite = manager.isFavorite(item);
                            } catch (Exception ignored) {
                            }
                            if (isFavorite) {
                                favoriteManager.removeFavorite(WallDetailActivity.this, item);
                                holder.favoriteIcon.setImageResource(R.drawable.fav_unselected);
                                FingerprintAnimationApplication application = FingerprintAnimationApplication.instance;
                                if (application != null && item instanceof AnimationPkg) {
                                    application.favoriteImages.remove(item.full_img);
                                }
                            } else {
                                favoriteManager.addFavorite(WallDetailActivity.this, item);
                                holder.favoriteIcon.setImageResource(R.drawable.fav_selected);
                                FingerprintAnimationApplication application = FingerprintAnimationApplication.instance;
                                if (application != null && item instanceof AnimationPkg) {
                                    // Removing before adding keeps the path from being held twice
                                    // if the collection allows duplicates.
                                    application.favoriteImages.remove(item.full_img);
                                    FingerprintAnimationApplication.instance.favoriteImages.add(item.full_img);
                                }
                            }
                        }
                    });
                    // The initial icon reflects the stored state each time the row is bound, since
                    // recycled holders keep their last icon.
                    boolean isFavorite = false;
                    try {
                        isFavorite = favoriteManager.isFavorite(item);
                    } catch (Exception ignored) {
                    }
                    if (isFavorite) {
                        holder.favoriteIcon.setImageResource(R.drawable.fav_selected);
                    } else {
                        holder.favoriteIcon.setImageResource(R.drawable.fav_unselected);
                    }
                    holder.favoriteIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.favoriteIcon.setVisibility(View.GONE);
                }

                holder.setWallpaperButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActionListener actionListener = new ActionListener() {
                        };
                        String[] permission;
                        // On Android 13 (API 33) and later the media-read permissions are
                        // requested; older versions ask for external storage read and write.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            permission = new String[]{
                                    Manifest.permission.READ_MEDIA_IMAGES,
                                    Manifest.permission.READ_MEDIA_VIDEO,
                            };
                        } else {
                            permission = new String[]{
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                            };
                        }
                        Dexter.withContext(WallDetailActivity.this)
                                .withPermissions(permission)
                                .withListener(new WallpaperSaveListener(WallDetailActivity.this, actionListener, item))
                                .check();
                    }
                });
                holder.fingerAnimationButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent it = new Intent(WallDetailActivity.this, AnimationSelectionList.class);
                        it.putExtra("pkg", item);
                        InterstitialAdsHelper.increaseClick();
                        // Started through detailLauncher so that the picker's chosen package comes
                        // back to the callback below.
                        detailLauncher.launch(it, null);
                    }
                });

            } else {
                AdsAdapterHelper.bindNativeAd(viewHolder, item, WallDetailActivity.this);
            }
        }

        @Override
        public int getItemCount() {
            return pkgList.size();
        }

        public class WallViewHolder extends RecyclerView.ViewHolder {

            public ImageView wallpaperImage;
            public View fingerAnimationButton;
            public View setWallpaperButton;
            public ImageView favoriteIcon;

            public WallViewHolder(View view) {
                super(view);
                favoriteIcon = view.findViewById(R.id.ivFavorite);
                wallpaperImage = view.findViewById(R.id.ivWallicon);
                setWallpaperButton = view.findViewById(R.id.ivSetWallpaper);
                fingerAnimationButton = view.findViewById(R.id.ivWithFingerAnimation);
            }
        }
    }

    // Registered in a field initializer because the Activity Result API requires registration
    // before the activity is started. On RESULT_OK with a "pkg" extra, it opens
    // FingerAnimationDetailActivity for that package.
    public ActivityResultLauncher<Intent> detailLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback() {

        @Override
        public void onActivityResult(Object result) {
            ActivityResult activityResult = (ActivityResult) result;
            if (activityResult.getResultCode() == RESULT_OK) {
                Intent intent = activityResult.getData();
                if (intent != null) {
                    Bundle extras = intent.getExtras();
                    if (extras != null && extras.containsKey("pkg")) {
                        AnimationPkg pkg = (AnimationPkg) extras.getSerializable("pkg");
                        if (pkg != null) {
                            Intent it = new Intent(WallDetailActivity.this, FingerAnimationDetailActivity.class);
                            it.putExtra("pkg", pkg);
                            InterstitialAdsHelper.increaseClick();
                            startActivity(it);
                        }
                    }
                }
            }
        }
    });

    public static void applyWallpaper(final WallDetailActivity activity, String wallpaperPath, int category, boolean msg) {
        Intent it;
        // True only for codes other than 1, 2 and 3. For example, category 3 skips to the bitmap
        // branch, and category 4 opens the chooser.
        if (!(category == activity.homeScreenAction || category == activity.lockScreenAction) && category != activity.bothScreensAction) {
            if (category == activity.systemDefaultAction) {
                try {
                    // Tries a plain file URI first; if starting the chooser throws, which newer
                    // Android versions can do for file URIs, it retries with a FileProvider URI
                    // under the authority of the package name plus ".provider".
                    it = new Intent("android.intent.action.ATTACH_DATA");
                    it.addCategory("android.intent.category.DEFAULT");
                    it.setDataAndType(Uri.fromFile(new File(wallpaperPath)), "image/*");
                    it.putExtra("mimeType", "image/*");
                    it.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    it.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    activity.startActivity(Intent.createChooser(it, "Set as:"));
                    FingerprintAnimationApplication.applyWallpaper(0, activity.selectedPkg);
                } catch (Exception e) {
                    try {
                        Uri wallpaperUri = FileProvider.getUriForFile(activity,
                                activity.getPackageName() + ".provider",
                                new File(wallpaperPath));
                        it = new Intent("android.intent.action.ATTACH_DATA");
                        it.addCategory("android.intent.category.DEFAULT");
                        it.setDataAndType(wallpaperUri, "image/*");
                        it.putExtra("mimeType", "image/*");
                        it.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        it.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        activity.startActivity(Intent.createChooser(it, "Set as:"));
                        FingerprintAnimationApplication.applyWallpaper(0, activity.selectedPkg);
                    } catch (Exception e2) {
                    }
                }
            } else if (category == activity.saveGalleryAction) {
                // The flag picks the message: true means the image was already in the gallery,
                // false means it was just saved.
                if (msg) {
                    AppUtils.showToast(activity, "Wallpaper already saved in Gallery");
                } else {
                    AppUtils.showToast(activity, "Wallpaper saved successfully.");
                }
            }
        } else {
            if (activity.activityRef != null && activity.activityRef.get() != null && !activity.activityRef.get().isFinishing()) {
                KProgressHUD progress = new KProgressHUD(activity.activityRef.get());
                progress.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
                progress.setCancellable(false);
                progress.setLabel("Applying Wallpaper...");
                activity.applyProgress = progress;
                progress.show();
            }
            RequestOptions option = new RequestOptions();
            if (FingerprintAnimationApplication.instance != null) {
                int w, h;
                // Size example: with a 1080 px width and a real height of 2340, the override is
                // 1080 by 2340. If the real height comes back 0, the display height is used, plus
                // the navigation bar height when that pref is set.
                w = activity.
                        getApplicationContext()
                        .
                                getResources().getDisplayMetrics().widthPixels;
                h = AppUtils
                        .getRealScreenHeight(activity);
                if (h <= 0) {
                    h = activity.getApplicationContext().getResources().getDisplayMetrics().heightPixels;
                    Context context = activity.getApplicationContext();
                    int navigationBarSize = 0;
                    if (AppPrefs.getInstance(context).preferences.getBoolean("HAS_NAVIGATION_BAR", false)) {
                        int resourceId = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
                        if (resourceId > 0) {
                            navigationBarSize = context.getResources().getDimensionPixelSize(resourceId);
                        }
                    }
                    h += navigationBarSize;
                }
                // The override is applied only for portrait sizes (height greater than width); a
                // landscape reading such as 2340 by 1080 leaves Glide's default sizing.
                if (w > 0 && h > 0 && h > w) {

                    option = new RequestOptions().override(w, h);
                }
            }
            FingerprintAnimationApplication.applyWallpaper(0, activity.selectedPkg);

            RequestBuilder bitmapRequest = Glide.get(activity).getRequestManagerRetriever().get(activity).asBitmap().load(wallpaperPath);
            RequestBuilder request = (RequestBuilder) bitmapRequest.apply(option).centerCrop();
            // The load is async: submit returns at once, and the listener gets the result along
            // with the category and message flag.
            request.listener(new WallBitmapLoadListener(activity, category, msg));
            request.submit();
        }
    }


}
