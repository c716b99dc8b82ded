/*
 * Turns incoming Firebase Cloud Messaging pushes into a local system notification that opens
 * SplashActivity when tapped. onMessageReceived takes the title and body from the notification
 * payload and passes them to the static showNotification. On Android O and later, showNotification
 * first registers a high-importance channel and then builds the notification on it. Every post
 * uses the same id, 989898, so a new push replaces the one already shown. Exceptions in both steps
 * are caught inside the service and not rethrown.
 */
package App.CalriRio.FingerLock.LiveAnimation.Lock.Firebase;

import App.CalriRio.FingerLock.LiveAnimation.Lock.UIScreens.SplashActivity;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import app.lock.fingerprint.animation.live.R;

import app.util.AppUtils;

import com.google.firebase.messaging.FirebaseMessagingService;

import com.google.firebase.messaging.RemoteMessage;

import androidx.core.app.NotificationCompat;

/**
 * FCM Server Service
 */
public class FCMService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        Log.d("FCMService", "From: " + remoteMessage.getFrom());

        try {
            // getNotification() returns null for data-only messages, so the NullPointerException
            // goes to the empty catch below and nothing is shown for them.
            String title = remoteMessage.getNotification().getTitle();
            String message = remoteMessage.getNotification().getBody();

            showNotification(getApplicationContext(), message, title);
        }
        catch (Exception e)
        {

        }
    }

    @Override
    public void onNewToken(String deviceToken) {
        // The refreshed registration token is only logged here and is not stored or sent anywhere.
        Log.i("FCMService", "FCM ::: " + deviceToken);
    }

    public static void showNotification(Context context, String message,
                                        String messageTitle) {
        // Both strings must be non-empty; if either is null or empty, no notification is posted.
        if (TextUtils.isEmpty(message) || TextUtils.isEmpty(messageTitle)) return;
        try {
            NotificationManager notificationManager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);

            // The builder with a null channel id is used only below API 26, where channels don't
            // exist; on O and later it is replaced by the builder created inside the branch.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, (String) null);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                String chanel = "Fingerprint Animation";
                NotificationChannel notificationChannel = new NotificationChannel(
                        chanel, context.getResources().getString(R.string.app_name_display), NotificationManager.IMPORTANCE_HIGH);

                builder = new NotificationCompat.Builder(context, chanel);

                notificationChannel.setDescription(context.getResources().getString(R.string.app_name_display));

                // Creating a channel whose id already exists does not reset the importance or
                // sound the user has chosen for it, so calling this on every message is harmless.
                notificationManager.createNotificationChannel(notificationChannel);
            }

            Intent repeating_intent = new Intent(context,
                    SplashActivity.class);

            repeating_intent
                    .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);

            // The same constant serves as the PendingIntent request code and as the notification
            // id, so each post replaces the previous notification and reuses the same
            // PendingIntent slot.
            int NID = 989898;

            PendingIntent pendingIntent;

            // From Android 12 (S), a PendingIntent must state FLAG_MUTABLE or FLAG_IMMUTABLE or
            // creation throws; older versions use FLAG_UPDATE_CURRENT so the existing
            // PendingIntent takes the new Intent's extras.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
            {
                pendingIntent = PendingIntent.getActivity(context, NID,
                        repeating_intent, PendingIntent.FLAG_MUTABLE);
            } else {
                pendingIntent = PendingIntent.getActivity(context, NID,
                        repeating_intent, PendingIntent.FLAG_UPDATE_CURRENT);
            }

            Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

            Bitmap icon = BitmapFactory.decodeResource(
                    context.getResources(), R.mipmap.ic_launcher);

            String title = TextUtils.isEmpty(messageTitle) ? AppUtils.toTitleCase(
                    context.getResources().getString(R.string.app_name_display)) : (messageTitle);

            builder.setColor(0x454544);
            builder.setSmallIcon(R.mipmap.ic_launcher_round);
            builder.setLargeIcon(icon);
            builder.setSmallIcon(R.mipmap.ic_launcher_round);
            builder.setContentTitle(title);
            builder.setContentText(message);
            builder.setAutoCancel(true);
            // On API 26 and later, sound and vibration come from the channel's settings, so these
            // builder calls only take effect on older versions.
            builder.setDefaults(Notification.DEFAULT_VIBRATE);
            builder.setSound(sound);
            builder.setContentIntent(pendingIntent);

            // BigTextStyle lets a long body expand to its full text instead of being cut to one
            // line.
            NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
            bigTextStyle.bigText(message);
            builder.setStyle(bigTextStyle);

            notificationManager.notify(NID, builder.build());

        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
    }
}
