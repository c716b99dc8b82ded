/*
 * Base activity that asks the user to exempt the app from battery optimization and passes the
 * outcome to a WallpaperChangeHandler. showBatteryDialog builds the prompt. OK resets two static
 * flags and starts the system exemption request under REQUEST_CODE. Cancel or dismissing the
 * dialog reports false straight to the callback. The system answer comes back through
 * onActivityResult, which reads the current exemption state from powerManager and hands it to
 * pendingCallback, so that field must hold the handler before the request returns. activityRef is
 * set in onCreate and cleared in onDestroy, so the dialog can only be built between those two
 * calls.
 */
package App.CalriRio.FingerLock.LiveAnimation.Lock.UIScreens;

import App.CalriRio.FingerLock.AdsModule.AppOpenAdsHelper.CustomAppOpenManager;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.lock.fingerprint.animation.live.R;

import app.ads.BaseAdsActivity;
import app.util.CustomAlertDialog;
import prefs.AppPrefs;
import app.util.AppUtils;

import java.lang.ref.WeakReference;

public class BatteryOptimizationActivity extends BaseAdsActivity {

  public static final int DEFAULT_STATE = 0;
  /**
   * Request code sent with the exemption request and matched in onActivityResult; results with any
   * other code are passed to super and otherwise ignored here.
   */
  private static final int REQUEST_CODE = 103;
  public AppPrefs preferences;
  public PowerManager powerManager;
  /**
   * Handler waiting for the exemption result; onActivityResult uses it once and then clears it, so
   * one request delivers at most one result.
   */
  public BatteryDialogCallback pendingCallback;
  /**
   * Context holder for the dialog; it is nulled in onDestroy, so showBatteryDialog is only valid
   * while the activity is alive.
   */
  public WeakReference<Activity> activityRef;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    preferences = AppPrefs.getInstance(this);
    activityRef = new WeakReference<>(this);
  }

  @Override
  public void onDestroy() {
    if (activityRef != null) {
      activityRef = null;
    }
    super.onDestroy();
  }

  public interface ActionListener {
  }

  /**
   * Receives the outcome of the battery optimization dialog; implemented by {@link WallpaperChangeHandler}.
   */
  public interface BatteryDialogCallback {
  }

  /**
   * Shows a dialog to the user regarding battery optimization settings.
   *
   * @param callback an optional callback to be invoked when the dialog is dismissed, or null
   */
  public final void showBatteryDialog(final BatteryDialogCallback callback) {
    // The dialog is built on the activity taken from activityRef, which requires onCreate to have
    // run and onDestroy not yet.
    final CustomAlertDialog builder = new CustomAlertDialog(activityRef.get());
    TextView textViewWithStyle = builder.contentView.findViewById(R.id.tv_title);
    textViewWithStyle.setText("Battery Optimization");
    textViewWithStyle.setIncludeFontPadding(false);

    // The layout's title bar and divider are turned on here because this dialog uses a title.
    LinearLayout layoutBg = builder.contentView.findViewById(R.id.ll_title_view);
    layoutBg.setVisibility(View.VISIBLE);
    View viewDivided = builder.contentView.findViewById(R.id.view_divide);
    viewDivided.setVisibility(View.VISIBLE);

    TextView infoMessage = builder.contentView.findViewById(R.id.tv_alert_title);
    infoMessage.setText("Please allow Battery Optimization Permission to Improve performance of 'Fingerprint Animation Live Wallpaper', You need to WhiteList this application.");
    DialogInterface.OnClickListener positiveButtonClickListener = new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Both static flags are reset before leaving for the system screen, so onActivityResult
        // delivers the result and the app-open manager's manual skip is off on return.
        WallNotWorkingActivity.skipOptimizationResult = false;
        CustomAppOpenManager.skipAdsManually = false;
        AppUtils.requestBatteryOptimizationExemption(BatteryOptimizationActivity.this, REQUEST_CODE);
      }
    };
    DialogInterface.OnClickListener negativeButtonClickListener = new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // On Cancel the handler gets false and pendingCallback is cleared, so a later activity
        // result finds nothing to deliver.
        if (null != callback) {
          ((WallpaperChangeHandler) callback).applyWallpaperChange(false);
          pendingCallback = null;
        }
      }
    };
    builder.setButton(DialogInterface.BUTTON_POSITIVE, "OK", positiveButtonClickListener);
    builder.setButton(DialogInterface.BUTTON_NEGATIVE, "CANCEL", negativeButtonClickListener);
    // Back press or a tap outside the dialog lands here and reports false to the callback, as
    // Cancel does.
    builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
      @Override
      public void onCancel(DialogInterface dialog) {
        if (null != callback) {
          ((WallpaperChangeHandler) callback).applyWallpaperChange(false);
        }
      }
    });
    builder.setView(null);
    builder.show();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {

    super.onActivityResult(requestCode, resultCode, data);
    // Only results for REQUEST_CODE are handled here.
    if (requestCode != 4820 && requestCode == REQUEST_CODE) {
      // skipOptimizationResult suppresses one delivery. When it is true, or no handler is waiting,
      // the else branch resets it to false so the next result is delivered.
      boolean skip = WallNotWorkingActivity.skipOptimizationResult;
      if (pendingCallback != null && !skip) {
        // The exemption state is read fresh from the system, so the handler learns whether the
        // user actually granted it, not only that the screen closed.
        boolean isIgnoringBatteryOptimizations = powerManager.isIgnoringBatteryOptimizations(getPackageName());
        ((WallpaperChangeHandler) pendingCallback).applyWallpaperChange(isIgnoringBatteryOptimizations);
        // Clear the pendingCallback field after use
        pendingCallback = null;
      } else {
        WallNotWorkingActivity.skipOptimizationResult = false;
      }
    }
  }

}
