/*
 * Robolectric test of the push service. message builds a RemoteMessage from the raw keys of a
 * notification payload. The test checks the posted notification's texts, channel and tap target,
 * then checks that a message with an empty body leaves the earlier notification as it was.
 */
package App.CalriRio.FingerLock.LiveAnimation.Lock.Firebase;

import App.CalriRio.FingerLock.LiveAnimation.Lock.UIScreens.SplashActivity;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A push message becomes a notification that opens the splash; one without a body shows none. */
@RunWith(RobolectricTestRunner.class)
public class FCMServiceTest {

    static RemoteMessage message(String title, String body) {
        Bundle data = new Bundle();
        data.putString("gcm.n.e", "1");
        data.putString("gcm.n.title", title);
        data.putString("gcm.n.body", body);
        // Title and body travel under gcm.n.title and gcm.n.body, which the message exposes as its
        // notification.
        return new RemoteMessage(data);
    }

    @Test
    public void messageBuildsANotificationThatOpensTheSplash() {
        ShadowNotificationManager manager = shadowOf((NotificationManager) RuntimeEnvironment
                .getApplication().getSystemService(Context.NOTIFICATION_SERVICE));
        // Created through Robolectric so the service has a context for the notification manager.
        FCMService service = Robolectric.buildService(FCMService.class).create().get();
        service.onMessageReceived(message("New wallpapers", "Ten new animations"));
        assertEquals(1, manager.size());
        // Looked up by the fixed id the service posts under.
        Notification notification = manager.getNotification(989898);
        assertEquals("New wallpapers", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Ten new animations", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("Fingerprint Animation", notification.getChannelId());
        // The tap intent's saved component must be the splash screen.
        assertEquals(SplashActivity.class.getName(), shadowOf(notification.contentIntent)
                .getSavedIntent().getComponent().getClassName());

        service.onMessageReceived(message("Empty", ""));
        // Still one notification with the first title, so an empty body neither posts a
        // notification nor replaces one.
        assertEquals(1, manager.size());
        assertEquals("New wallpapers", manager.getNotification(989898).extras.getString(Notification.EXTRA_TITLE));
    }
}
