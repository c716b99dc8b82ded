/*
 * Dialog button handler that restarts the splash screen whichever button was pressed. It starts a
 * new SplashActivity carrying over the current intent's extras, if any, then finishes the current
 * activity.
 */
package app.ads;

import App.CalriRio.FingerLock.LiveAnimation.Lock.UIScreens.SplashActivity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

public class RestartClickListener implements DialogInterface.OnClickListener {
	public final SplashActivity activity;

	public RestartClickListener(SplashActivity activity) {
		this.activity = activity;
	}

	@Override public void onClick(DialogInterface dialog, int which) {
		SplashActivity activity = this.activity;
		Intent intent = new Intent(activity,SplashActivity.class);
						Bundle info = activity.getIntent().getExtras();
						if (info != null) intent.putExtras(info);
						activity.startActivity(intent);
						activity.finish();
	}

}
