/*
 * Static helpers for an Android app: store rating and in-app review, Glide image loading, storage
 * paths, screen metrics, device and network checks, toasts and dialogs. openRating leads to the
 * store listing, to requestReview or to showRatingDialog, and the dialog's rating listener also
 * calls requestReview, so the in-app and dialog paths share the AppPrefs keys read there.
 * loadImage sends GIF URLs to loadGifImage, and both report through ImageLoadListener. Several
 * helpers read the static application instance and fall back to a default when it is missing or a
 * call throws.
 */
package app.util;

import App.CalriRio.FingerLock.AdsModule.AppOpenAdsHelper.CustomAppOpenManager;
import App.CalriRio.FingerLock.LiveAnimation.Lock.FingerprintAnimationApplication;
import App.CalriRio.FingerLock.LiveAnimation.Lock.UIScreens.WallNotWorkingActivity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import app.lock.fingerprint.animation.live.R;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.gms.tasks.Task;
import prefs.AppPrefs;
import rating.RateDialog;
import com.bumptech.glide.request.RequestListener;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

public class AppUtils {
    public static final int NONE = 0;


    /**
     * If the preference show_in_app_review equals "0", this sets key_set_review to "true" and
     * opens the store listing instead. Any other value, blank included, requests a Play in-app
     * review flow, and ReviewFlowListener handles its completion on the main thread.
     */
    public static void requestReview(Activity activity) {

        AppPrefs appPrefs = AppPrefs.getInstance(activity);
        String show_direct_inapp = appPrefs.preferences.getString("show_in_app_review", "");

        if (!isNullOrBlank(show_direct_inapp) && show_direct_inapp.equals("0")) {
            appPrefs.putString("key_set_review", "true");
            RateDialog.openUrl(activity, "https://play.google.com/store/apps/details?id=" + activity.getPackageName());
            return;
        }



        Context applicationContext = activity.getApplicationContext();
        // The ReviewManager is built from the application context when there is one, else from the
        // activity; the activity itself is still handed to ReviewFlowListener.
        Context reviewContext = applicationContext == null ? activity : applicationContext;

        ReviewManager reviewManager = ReviewManagerFactory.create(reviewContext);
        Task reviewTask = reviewManager.requestReviewFlow();
        ReviewFlowListener reviewFlowListener = new ReviewFlowListener(reviewManager, activity, appPrefs, 0);
        Objects.requireNonNull(reviewTask);
        Executor executor = TaskExecutors.MAIN_THREAD;
        reviewTask.addOnCompleteListener(executor, reviewFlowListener);


    }

    /**
     * Upper-cases the first character and lower-cases the rest: "hELLO wORLD" gives "Hello world"
     * and "a" gives "A". An empty string is returned as is, since neither length branch applies,
     * and null stays null.
     */
    public static String capitalize(String str) {
        if (str == null) {
            return null;
        }
        if (str.length() == 1) {
            return str.toUpperCase();
        }
        return str.length() > 1 ? str.substring(0, 1).toUpperCase() + str.substring(1).toLowerCase() : str;
    }

    /**
     * Capitalises each run of letters and lower-cases the rest of the run. With
     * Pattern.CASE_INSENSITIVE, [a-z] also matches upper case. Example: "hELLO wORLD-x1y" gives
     * "Hello World-X1Y". Null or empty input gives "".
     */
    public static String toTitleCase(String str) {
        try {

            if (TextUtils.isEmpty(str)) {
                return "";
            }
            StringBuffer buffer = new StringBuffer();
            String regex = "([a-z])([a-z]*)";
            Pattern compile = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
            Matcher matcher = compile.matcher(str);

            // appendReplacement treats $ and \ as special, but this replacement is built only from
            // the matched letters, so it never contains them.
            while (matcher.find()) {
                matcher.appendReplacement(buffer, matcher.group(1).toUpperCase() +
                        matcher.group(2).toLowerCase());
            }
            return matcher.appendTail(buffer).toString();
        } catch (PatternSyntaxException e) {
            e.printStackTrace();
        }

        return "";
    }

    public interface EmptyMarker {
    }

    public interface DialogActionListener {
        void onConfirm();

        void onCancel();
    }

    /**
     * The choice made in a two-option dialog: 1 for the first option, 2 for the second.
     */
    public interface OptionListener {
        void onOptionSelected(int option);
    }

    public static String replaceDomain(String url) {

        try {
            URL myurl = new URL(url);
            String original_domain = myurl.getHost();
            String domain = null;
            FingerprintAnimationApplication application = FingerprintAnimationApplication.instance;
            if (application != null) {
                domain = AppPrefs.getInstance(application).preferences.getString("domain_name", "");
            }
            if (!isNullOrBlank(domain) && domain.contains(".")) {
                url = url.replace(original_domain, domain);
            }


        } catch (Exception e) {

        }


        return url;
    }

    /**
     * Returns the BlackWallpapers folder inside the public Pictures directory, creating folders as
     * needed, or null when external storage is not mounted. The Pictures root is created before
     * the mount check.
     */
    public static String getWallpaperDirectory() {
        final File root = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (!root.exists()) {
            root.mkdirs();
        }
        File file;
        if ((Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)))
        {
            file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "BlackWallpapers");
            if (!file.exists()) {
                file.mkdirs();
            }
        } else
        {
            file = null;
        }

        if (file != null) {
            return file.getAbsolutePath();
        } else {
            return null;
        }
    }

    /**
     * A failed create is only logged, so callers still get the path.
     */
    public static String getCacheDirPath(Context context) {
        File reciveFileDirPath = new File(context.getCacheDir().getAbsolutePath());
        if (!reciveFileDirPath.exists() && !reciveFileDirPath.mkdirs()) {
            Log.e("getReceiveFilePath :: ", "Problem creating Image folder");
        }
        return reciveFileDirPath.getAbsolutePath();
    }


    public static void showToast(Context ctx, String text) {
        Toast.makeText(ctx, text, Toast.LENGTH_SHORT).show();
    }

    public static void showToastWithDuration(Context ctx, String text, boolean isLong) {
        int duration = Toast.LENGTH_SHORT;
        if (isLong) {
            duration = Toast.LENGTH_LONG;
        }
        Toast.makeText(ctx, text, duration).show();
    }

    /**
     * Prefers the app-specific external files directory. If the application instance or that
     * directory is null, or the call throws, it falls back to getWallpaperDirectory, which can
     * itself return null.
     */
    public static String getExternalFilesPath() {

        try {
            return FingerprintAnimationApplication.instance.getExternalFilesDir(null).getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return getWallpaperDirectory();
    }

    /**
     * Prefixes "OS_<sdk>_" and avoids repeating the maker. With SDK 33, maker "maker" and model
     * "maker X1" it gives "OS_33_Maker x1", because capitalize lower-cases the tail. With model
     * "X1" it gives "OS_33_Maker X1". The startsWith check is case-sensitive.
     */
    public static String getDeviceName() {
        String os_version = "OS_" + "" + Build.VERSION.SDK_INT + "_";
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.startsWith(manufacturer)) {
            return os_version + capitalize(model);
        } else {
            return os_version + capitalize(manufacturer) + " " + model;
        }
    }

    /**
     * Reads the full display height, system bars included, by calling Display.getRealMetrics
     * through reflection; any failure leaves 0, which means the height is unknown.
     */
    public static int getRealScreenHeight(Context cntx) {
        int real_height = 0;

        try {
            WindowManager mWindowManager = (WindowManager) cntx.getSystemService(Context.WINDOW_SERVICE);
            Display mDisplay = mWindowManager.getDefaultDisplay();
            DisplayMetrics mDisplayMetrics = new DisplayMetrics();

            try {
                Class.forName("android.view.Display")
                        .getMethod("getRealMetrics", DisplayMetrics.class)
                        .invoke(mDisplay, mDisplayMetrics);
                real_height = mDisplayMetrics.heightPixels;
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        } catch (Exception e) {

        }


        return real_height;
    }

    public static String getFileNameFromUrl(String url) {
        return url.substring(url.lastIndexOf('/') + 1).split("\\?")[0].split("#")[0];
    }

    /**
     * Names the cache file after the URL's last path segment, so two URLs ending in the same name
     * map to one file; BitmapSaveTask writes to this path.
     */
    public static String getLocalFilePath(Context context, String url) {
        String filename = getFileNameFromUrl(url);
        return getCacheDirPath(context) + "/" + filename;
    }

    public static int getScreenWidth(Context cntx) {
        final WindowManager wm = (WindowManager) cntx.getSystemService(Context.WINDOW_SERVICE);
        final Display display = wm.getDefaultDisplay();
        final DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        return metrics.widthPixels;
    }

    /**
     * Looks up the platform's status_bar_height dimension by name; getIdentifier returns 0 when it
     * is absent, and the result then stays 0.
     */
    public static int getStatusBarHeight(Context cntx) {
        int result = 0;
        int resourceId = cntx.getResources().getIdentifier("status_bar_height",
                "dimen", "android");
        if (resourceId > 0) {
            result = cntx.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * True for null, "" and whitespace-only text such as "  "; the isEmpty check runs first so
     * trim is never called on null.
     */
    public static boolean isNullOrBlank(String text) {
        return (TextUtils.isEmpty(text) || TextUtils.isEmpty(text.trim()));
    }

    /**
     * Compares the installer package name with the Play Store's package; a null installer or any
     * exception gives false.
     */
    public static boolean isInstalledFromPlayStore(Context context) {

        boolean play_store_download = false;
        try {
            play_store_download = "com.android.vending".equals(context.getPackageManager().getInstallerPackageName(context.getPackageName()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return play_store_download;
    }

    /**
     * A true flag on the application's helper ends the check at once, and an exception there, such
     * as a missing instance, is ignored. Otherwise the active network must be both connected and
     * available. If the system lookup itself throws, the method answers true.
     */
    public static boolean isNetworkAvailable(Context cntx) {
        try {
            if (FingerprintAnimationApplication.instance.helper.isInternalAvailable)
                return true;
        } catch (Exception e) { }

        try {
            ConnectivityManager connectivityManager
                    = (ConnectivityManager) cntx.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            return activeNetworkInfo != null && activeNetworkInfo.isConnected()
                    && activeNetworkInfo.isAvailable();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Null, "", "0" and "false" in any case give false; every other string gives true, so "no",
     * "off" or " " count as true.
     */
    public static boolean isTrue(String value) {
        if (TextUtils.isEmpty(value)) {
            return false;
        }
        if (value.equals("0")) {
            return false;
        }

        if (value.toLowerCase().equals("false")) {
            return false;
        }
        return true;
    }

    /**
     * loadGifImage reports success through onResourceReady. loadImage calls onBitmapReady with a
     * drawable and a null bitmap, and BitmapRequestListener calls it with a null drawable and a
     * bitmap. All of them report failure through onLoadFailed.
     */
    public interface ImageLoadListener {

        void onResourceReady(GifDrawable resource);

        void onLoadFailed();

        void onBitmapReady(Drawable drawable, Bitmap bitmap);
    }

    /**
     * For GIF URLs only: the success callback casts the resource to GifDrawable, so any other
     * resource type throws ClassCastException.
     */
    public static void loadGifImage(Context cntx, String url, ImageView imageButton, ImageLoadListener listener) {

        RequestBuilder builder = Glide.with(cntx).asGif();

        builder.load(url);   // image url
        builder.transition(DrawableTransitionOptions.withCrossFade()); // cross fade

        builder.listener(new RequestListener() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                if (listener != null) {
                    listener.onLoadFailed();
                }

                // Returning false lets Glide go on with its own failure handling for the target.
                return false;
            }

            @Override
            public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                GifDrawable gifImage = (GifDrawable) resource;

                if (listener != null) {
                    listener.onResourceReady(gifImage);
                }

                // Returning false lets Glide still set the GIF on the ImageView after the
                // callback.
                return false;
            }
        });
        builder.into(imageButton); // load the model into the target

    }

    /**
     * A non-blank URL containing ".gif" anywhere, e.g. "/a.gif?v=1", goes to loadGifImage; one
     * like "/gifts/a.png" does not. Everything else, including null or blank, takes the static
     * path below.
     */
    public static void loadImage(Context cntx, String url, ImageView imageButton, ImageLoadListener listener) {
        if (!isNullOrBlank(url)) {
            if (url.contains(".gif")) {
                loadGifImage(cntx, url, imageButton, listener);
                return;
            }
        }

        // Null or blank URLs also reach this normal load, and its outcome goes to the same
        // listener.
        RequestBuilder requestBuilder = Glide.with(cntx)
                .load(url).centerCrop();

        requestBuilder.transition(DrawableTransitionOptions.withCrossFade()); // cross fade

        // Adding load listener
        RequestListener loadListener = new RequestListener() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                if (listener != null) {
                    listener.onLoadFailed();
                }

                return false;
            }

            @Override
            public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                // The default request decodes to a Drawable, so the callback gets it with a null
                // bitmap.
                Drawable drawable = (Drawable) resource;
                if (listener != null) {
                    listener.onBitmapReady(drawable, null);
                }


                return false;
            }
        };

        // Replace any earlier listeners with this one
        requestBuilder.listener(loadListener);

        requestBuilder.into(imageButton); // load the model into the target
    }


    /**
     * On devices whose lower-cased manufacturer matches the checked value, this first tries the
     * hidden-apps settings screen, passing this package's name and label. If that screen resolves,
     * it is started, a long toast names the option to pick, and the static flags on
     * WallNotWorkingActivity and CustomAppOpenManager are set. In all other cases the standard
     * REQUEST_IGNORE_BATTERY_OPTIMIZATIONS screen opens for this package, with the same request
     * code.
     */
    public static void requestBatteryOptimizationExemption(Activity activity, int requestCode
    ) {
        int launched = 0;
        String manufacturer = Build.MANUFACTURER;
        // Locale.ROOT keeps the lower-casing independent of the device language, whose rules, such
        // as Turkish dotted i, could change the result.
        if ("xiaomi".equals(manufacturer.toLowerCase(Locale.ROOT))) {
            try {
                Intent intent = new Intent();
                intent.setComponent(new ComponentName("com.miui.powerkeeper",
                        "com.miui.powerkeeper.ui.HiddenAppsConfigActivity"));
                intent.putExtra("package_name", activity.getPackageName());
                intent.putExtra("package_label", activity.getResources().getText(R.string.app_name_display));
                if (intent.resolveActivity(activity.getPackageManager()) != null) {
                    activity.startActivityForResult(intent, requestCode);

                    AppUtils.showToastWithDuration(activity,"Select First Option 'No Restrictions'",true);
                    WallNotWorkingActivity.skipOptimizationResult = false;
                    CustomAppOpenManager.skipAdsManually = true;
                    launched = 1;
                }
            } catch (Exception activityNotFoundException) {
                // Here launched stays 0, so the standard screen below still opens.
                WallNotWorkingActivity.skipOptimizationResult = true;
                activityNotFoundException.printStackTrace();
            }
        }
        if (launched == 0) {
            Intent intent = new Intent();
            intent.setAction("android.settings.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS");
            intent.setData(Uri.parse("package:" + activity.getPackageName()));
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * If shouldOpenRatingInStore is true, the store listing opens directly. Otherwise a
     * show_in_app_review_direct value of "1" calls requestReview, which can still open the store
     * when show_in_app_review is "0". Any other value shows the custom rating dialog. Exceptions
     * are only printed.
     */
    public static void openRating(Activity activity, boolean shouldOpenRatingInStore) {
        try {
            if (shouldOpenRatingInStore) {
                RateDialog.openUrl(activity, "https://play.google.com/store/apps/details?id=" + activity.getPackageName());
            } else {
                String show_direct_inapp = AppPrefs.getInstance(activity).preferences.getString("show_in_app_review_direct", "");
                if (!isNullOrBlank(show_direct_inapp) && show_direct_inapp.equals("1")) {
                    requestReview(activity);
                } else {
                    showRatingDialog(activity);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showRatingDialog(Activity activity) {
        RateDialog.Builder builder = new RateDialog.Builder(activity);
        builder.session = 1;
        builder.threshold = 4.0f;
        builder.textColor = R.color.black;
        builder.laterText = activity.getString(R.string.rating_dialog_maybe_later);// Button text Maybe next time
        builder.negativeTextColor = R.color.black;

        builder.positiveTextColor = R.color.black;
        builder.feedbackTitle = activity.getString(R.string.rating_dialog_feedback_title);// Title for feedback
        builder.feedbackHint = activity.getString(R.string.rating_dialog_suggestions);// message for feedback
        builder.submitText = activity.getString(R.string.rating_dialog_submit); // Ok Button
        builder.cancelText = activity.getString(R.string.rating_dialog_cancel);// cancel button
        builder.storeUrl = "https://play.google.com/store/apps/details?id=" + activity.getPackageName();

        builder.actionListener = new RateDialog.Builder.ActionListener() {
        };

        // The chosen rating and the thanks flag are ignored here: the dialog closes and the flow
        // continues into requestReview.
        builder.ratingListener = new RateDialog.Builder.RatingListener() {
            @Override
            public void onRatingSelected(RateDialog dialog, float rating, boolean thanks) {
                dialog.dismiss();
                requestReview(activity);
            }
        };

        RateDialog ratingDialog = new RateDialog(activity, builder);
        ratingDialog.show();
    }

    /**
     * Renames only when the source exists; both Exception and Error are caught, so nothing reaches
     * the caller.
     */
    public static void renameFile(String fromPath, String toPath) {
        try {
            File file_to_rename = new File(fromPath);
            if (file_to_rename.exists())
                file_to_rename.renameTo(new File(toPath));
        } catch (Exception x) {
            x.printStackTrace();
        } catch (Error y) {
            y.printStackTrace();
        }
    }

    /**
     * Asks the media scanner to index the file so other apps can see it. The null MIME type lets
     * the scanner infer the type from the extension, and the completion callback does nothing.
     */
    public static void scanMediaFile(Context ctx, String filePath) {
        try {

            MediaScannerConnection.scanFile(ctx, new String[]{new File(filePath).getAbsolutePath()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                @Override
                public void onScanCompleted(String path, Uri uri) {
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void showAlertDialog (Context ctx, String msg) {

        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
        builder.setMessage(msg)
                .setCancelable(true)
                .setPositiveButton("Ok", new OkClickListener());

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

}
