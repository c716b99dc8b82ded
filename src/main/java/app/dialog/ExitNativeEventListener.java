package app.dialog;

import androidx.lifecycle.b0_2;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

/**
 * Each callback calls super first, then b0_2.I with its own third label.
 */
public class ExitNativeEventListener extends AdListener{
    /**
     * The argument is not kept.
     */
    public ExitNativeEventListener(ExitDialogHelper exitDialogHelper){
    }

    @Override
    public void onAdClicked() {
        super.onAdClicked();
        b0_2.I("ExitNative", "ExitNative", "NativeOnClick");
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
        b0_2.I("ExitNative", "ExitNative", "NativeFail");
    }

    @Override
    public void onAdImpression() {
        super.onAdImpression();
        b0_2.I("ExitNative", "ExitNative", "NativeOnImpression");
    }
}
