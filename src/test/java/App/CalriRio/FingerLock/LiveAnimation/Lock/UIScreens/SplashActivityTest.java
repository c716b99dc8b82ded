/*
 * Tests the launcher flow through each of its exits, with TestHost started before every test. Each
 * test builds SplashActivity, waits for its background steps and then reads what it started. A
 * first run needs consent, then the Get started button, then the intro, whose result is handed
 * back by hand before the list opens. A stored IntroDisplayed flag goes straight to the list, and
 * no active network gives a retry dialog that relaunches the splash. A failing user check shows a
 * toast and closes the splash, and the privacy link starts a view intent.
 */
package App.CalriRio.FingerLock.LiveAnimation.Lock.UIScreens;

import App.CalriRio.FingerLock.LiveAnimation.Lock.TestHost;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.widget.TextView;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.lock.fingerprint.animation.live.R;
import prefs.AppPrefs;
import util.ConsentManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launcher screen: consent, config, ad SDKs, the user check, then the intro or the list. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Before
    public void setUp() {
        TestHost.start();
    }

    static String nextScreen(Activity activity) {
        // getNextStartedActivity removes the intent it returns, so each call sees the next started
        // screen.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void firstRunGoesThroughConsentAndTheIntroToTheList() throws Exception {
        // a new process: no consent update yet
        UserMessagingPlatform.consentInformation = null;
        // The cached ConsentManager is cleared as well, so no consent state from an earlier test
        // carries into this splash.
        ConsentManager.instance = null;
        ConsentInformation consent = UserMessagingPlatform.getConsentInformation(RuntimeEnvironment.getApplication());
        // Ads cannot be requested before the splash runs; the assertion after the wait shows that
        // the splash itself obtained consent.
        assertFalse(consent.canRequestAds());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The Get started button showing marks the end of the splash's background steps on a first
        // run.
        assertTrue(TestHost.waitFor(() -> splash.getStartedLlButton.isShown()));
        assertTrue(consent.canRequestAds());
        splash.getStartedRlButton.performClick();
        Intent intro = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainIntroActivityNew.class.getName(), intro.getComponent().getClassName());
        // The intro is built from the exact intent the splash started, so the result delivered
        // later matches that request.
        MainIntroActivityNew introActivity =
                Robolectric.buildActivity(MainIntroActivityNew.class, intro).setup().get();
        introActivity.findViewById(R.id.rlNextBtn).performClick();
        // Robolectric does not pass results between activities, so the intro's result code and
        // intent are given to the splash here.
        shadowOf(splash).receiveResult(intro, shadowOf(introActivity).getResultCode(),
                shadowOf(introActivity).getResultIntent());
        // This is the same flag that laterRunSkipsTheIntro presets.
        assertTrue(splash.prefsHelper.sharedPreferences.getBoolean("IntroDisplayed", false));
        assertEquals(FingerAnimationList.class.getName(), nextScreen(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void laterRunSkipsTheIntro() throws Exception {
        // commit() stores the flag synchronously before the splash reads it.
        AppPrefs.getInstance(RuntimeEnvironment.getApplication()).prefs.edit()
                .putBoolean("IntroDisplayed", true).commit();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // With the flag set, the splash finishes on its own and never shows Get started.
        assertTrue(TestHost.waitFor(splash::isFinishing));
        assertEquals(FingerAnimationList.class.getName(), nextScreen(splash));
        assertFalse(splash.getStartedLlButton.isShown());
    }

    @Test
    public void withoutNetworkRetryRestartsTheSplash() throws Exception {
        // A null active network makes the device look offline to the splash, which shows the
        // Internet error dialog.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Internet error", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Pressing the positive button makes the splash start a new SplashActivity and finish the
        // current one.
        assertTrue(TestHost.waitFor(splash::isFinishing));
        assertEquals(SplashActivity.class.getName(), nextScreen(splash));
    }

    @Test
    public void serverFailureShowsAToastAndCloses() throws Exception {
        // Pointing check_user at a missing path on the local host makes the user check fail.
        AppPrefs.getInstance(RuntimeEnvironment.getApplication())
                .putString("check_user", "http://localhost:8765/no_such_api");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(TestHost.waitFor(splash::isFinishing));
        // The exact toast text is checked after the splash has closed.
        assertEquals("Error in server. Please try again later.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void privacyLinkOpensTheBrowser() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.findViewById(R.id.tv_privacy_policy).performClick();
        Intent browser = shadowOf(splash).getNextStartedActivity();
        // A plain ACTION_VIEW intent carrying the policy URI is left to the system to route.
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(Uri.parse("https://site.example/privacy"), browser.getData());
    }
}
