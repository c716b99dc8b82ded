/*
 * Starts the splash screen's referrer step unless the activity is finishing. With a stored
 * referrer id it goes straight to checkUserStatus. Otherwise it connects an InstallReferrerClient,
 * keeps it on the activity for ReferrerListener to use, and leaves the next step to that callback.
 * Any exception falls back to checkUserStatus.
 */
package app.ads;

import App.CalriRio.FingerLock.LiveAnimation.Lock.UIScreens.SplashActivity;

import com.android.installreferrer.api.InstallReferrerClient;
import app.util.AppUtils;

public class SplashStartTask implements Runnable {
	public final SplashActivity activity;

	public SplashStartTask(SplashActivity activity) {
		this.activity = activity;
	}

	@Override public void run() {
		if (this.activity.isFinishing()) {
			return;
		}
		SplashActivity activity = this.activity;
		try {
			if (!AppUtils.isNullOrBlank(activity.prefsHelper.getReferrerId())) {
				activity.checkUserStatus();
			} else {
				InstallReferrerClient client = InstallReferrerClient.newBuilder(activity).build();
				activity.referrerClient = client;
				client.startConnection(new ReferrerListener(activity));
			}
		} catch (Exception e) {
			activity.checkUserStatus();
		}
	}
}
