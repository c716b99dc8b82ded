/*
 * Explains that the wallpaper may not work and lets the user ask Android to exempt the app from
 * battery optimization. onCreate hides the battery section when the exemption is already granted,
 * wires the button with refreshOptimizationButton, and plays a looping GIF. A tap sends the
 * exemption request with code 1113; onActivityResult then either refreshes the button at once or
 * shows a "Checking Option..." dialog and refreshes three seconds later. The static
 * skipOptimizationResult flag lets one result for that code be ignored.
 */
package App.CalriRio.FingerLock.LiveAnimation.Lock.UIScreens;

import App.CalriRio.FingerLock.LiveAnimation.Lock.FingerprintAnimationApplication;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import app.ads.BaseAdsActivity;
import app.lock.fingerprint.animation.live.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import java.lang.ref.WeakReference;

import app.util.AppUtils;

public class WallNotWorkingActivity extends BaseAdsActivity {
    /**
     * Static, so it is shared by all instances; when true, the next result for code 1113 is
     * skipped and the flag is cleared.
     */
    public static boolean skipOptimizationResult;
    public PowerManager powerManager;
  public Button disableButton;
    public ProgressDialog checkingDialog;
 public WeakReference<Activity> activityRef;
    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        Log.i("onActivityResult", "onActivityResult : Step 1");
        // 1113 is the request code that refreshOptimizationButton passes when asking for the
        // exemption.
        if (requestCode == 1113) {
            if (!skipOptimizationResult) {
                // Not yet exempt: a dialog is shown and the check is repeated three seconds later,
                // giving the system time to apply a change made just before returning.
                if (
                        !powerManager.
                                isIgnoringBatteryOptimizations(getPackageName())
                ) {
                    if (activityRef != null && activityRef.get() != null) {
                        checkingDialog = new ProgressDialog(this, 3);
                        checkingDialog.setMessage("Checking Option...");
                        checkingDialog.setCancelable(false);
                        checkingDialog.
                                show();
                    }
                    Handler handler = FingerprintAnimationApplication.mainHandler;
                    Runnable dismissChecking = new Runnable() {
                        @Override
                        public void run() {
                            if (activityRef != null && activityRef.get() != null) {
                                if (checkingDialog != null && checkingDialog.isShowing()) {
                                    checkingDialog.
                                            dismiss();
                                    checkingDialog = null;
                                }
                            }
                            // requestCode is captured from the enclosing call, so this check
                            // always holds for the posted task.
                            if (requestCode == 1113) {
                                refreshOptimizationButton();
                            }
                        }
                    };
                    handler.
                            postDelayed(dismissChecking, 3000);
                    Log.i("onActivityResult", "onActivityResult : Step 5 Optimize OFF");
                } else {
                    Log.i("onActivityResult", "onActivityResult : Step 6 Optimize ON");
                    if (requestCode == 1113) {
                        refreshOptimizationButton();
                    }
                }
            } else {
                // The skipped result only clears the flag; the button is not refreshed.
                skipOptimizationResult = false;
            }
        }
    }

    /**
     * Once the app is exempt, the button is disabled with its listener removed, so it can't
     * re-send the request. Otherwise each tap clears the skip flag and sends the request with code
     * 1113.
     */
    public final void refreshOptimizationButton() {
        if (powerManager.isIgnoringBatteryOptimizations(getPackageName())) {
            disableButton.setText("Battery Optimization Disabled");
            disableButton.setEnabled(false);
            disableButton.setOnClickListener(null);
            Log.i("onActivityResult", "onActivityResult : Step 5 Optimize ON");
        } else {
            Log.i("onActivityResult", "onActivityResult : Step 6 Optimize OFF");
            disableButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    skipOptimizationResult = false;
                    AppUtils.requestBatteryOptimizationExemption(WallNotWorkingActivity.this, 1113);
                }
            });
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_wall_not_working);
        disableButton = findViewById(R.id.btnDisableOptimization);
        activityRef = new WeakReference<>(this);
        powerManager = (PowerManager) getSystemService(
                Context.POWER_SERVICE
        );
        // Already exempt on open: the whole battery section is hidden, though the button is still
        // refreshed below.
        if (powerManager.
                isIgnoringBatteryOptimizations(getPackageName()))
            findViewById(R.id.llBatteryOptimization).setVisibility(View.GONE);
        findViewById(R.id.ivBackArrow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        refreshOptimizationButton();
        ImageView lockGif = findViewById(R.id.ivLockGif);
        RequestBuilder
    gifRequest = Glide
                .get(this)
                .getRequestManagerRetriever().get(this).asGif().load(R.drawable.lock_video);
        // The GIF fades in as it loads into the ImageView.
        gifRequest.transition(DrawableTransitionOptions.withCrossFade());
        gifRequest.into(lockGif);
    }

    @Override
    public void onDestroy() {
        // The checking dialog closes with the screen; the delayed check then finds no dialog.
        if (checkingDialog != null) {
            checkingDialog.dismiss();
            checkingDialog = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
