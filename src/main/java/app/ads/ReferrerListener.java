/*
 * Handles the install referrer result on the splash screen. It reads and URL-decodes the referrer,
 * saves the decoded value as ReferrerId if none is stored, reduces it to a short analytics label,
 * logs it and ends the connection. Whatever happens, checkUserStatus runs afterward, so the splash
 * flow continues.
 */
package app.ads;

import App.CalriRio.FingerLock.LiveAnimation.Lock.UIScreens.SplashActivity;

import android.content.SharedPreferences;
import android.text.TextUtils;

import java.net.URLDecoder;

import androidx.lifecycle.AnalyticsHelper;

import com.android.installreferrer.api.InstallReferrerStateListener;

public class ReferrerListener implements InstallReferrerStateListener {
	public final SplashActivity activity;

	public ReferrerListener(SplashActivity activity) {
		this.activity = activity;
	}

	@Override public void onInstallReferrerSetupFinished(final int responseCode) {
		SplashActivity splashActivity = this.activity;
		try {
			// If reading or decoding fails, the rest of this block is skipped, with no analytics
			// and no endConnection, and control goes to checkUserStatus.
			String referrer = splashActivity.referrerClient.getInstallReferrer().getInstallReferrer();
			String source;
			try {
				source = URLDecoder.decode(referrer, "UTF-8");
			} catch (Exception e) {
				source = null;
			}
			if (source != null && !source.equals("")) {
				String storedReferrer = splashActivity.prefsHelper.getReferrerId();
				// The raw decoded value is stored only when no referrer id exists yet, so later
				// results never overwrite it.
				if (TextUtils.isEmpty(storedReferrer)) {
					SharedPreferences.Editor editor = splashActivity.prefsHelper.prefs.edit();
					editor.putString("ReferrerId", source).commit();
				}
				// Labels are checked in order: organic, not set, adsplayload and gclid map to
				// fixed names. After that, text longer than 22 characters is cut to its first 21,
				// and text of 3 characters or fewer becomes Other. Example: a 10-character source
				// is logged as is.
				if (source.contains("organic")) {
					source = "Organic";
				} else if (source.contains("not set")) {
					source = "Not Set";
				} else if (source.contains("adsplayload")) {
					source = "Ads playload";
				} else if (source.contains("gclid")) {
					source = "Paid";
				} else if (source.length() > 22) {
					source = source.substring(0, 21);
				} else if (source.length() <= 3) {
					source = "Other";
				}
			} else {
				source = "Other";
			}
			AnalyticsHelper.logEvent("ReferrerDetails", "Details", source);
			AnalyticsHelper.logEvent("APK", "IS_APK", "0");
			SplashActivity.logInstallerPackage(splashActivity);
			splashActivity.referrerClient.endConnection();
		} catch (Exception | Error e) {
			// Failures fall through to the user status check below.
		}
		splashActivity.checkUserStatus();
	}
	@Override public void onInstallReferrerServiceDisconnected() {}

}
