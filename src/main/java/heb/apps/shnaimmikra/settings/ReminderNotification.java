/*
 * Builds the reminder notification from stored settings and posts it; tapping the notification
 * opens MainActivity. The constructor reads the vibration and ringtone choices from MemorySettings
 * once, so changes made later reach only notifications built afterwards. show() builds and posts
 * under one fixed id, so a new reminder replaces one still on screen.
 */
package heb.apps.shnaimmikra.settings;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import heb.apps.shnaimmikra.MainActivity;
import heb.apps.shnaimmikra.R;
import heb.apps.shnaimmikra.memory.MemorySettings;

/**
 * this class represents reminder notification. set all of the visibility details.
 */
public class ReminderNotification extends NotificationCompat.Builder {

    private Context context;
    private static final int NOTIFICATION_ID = 0;

    public ReminderNotification(Context context) {
        super(context);
        this.context = context;

        MemorySettings ms = new MemorySettings(context);
        if (ms.isNotificationVibrationTurnOn()) {
            // Pattern values are milliseconds, alternating wait and vibrate: wait 0, vibrate 100,
            // pause 100, vibrate 300.
            long[] vibrate = new long[4];
            vibrate[1] = 100;
            vibrate[2] = 100;
            vibrate[3] = 300;
            setVibrate(vibrate);
        }

        // Creates an Intent for the Activity
        Intent intent = new Intent(context, MainActivity.class); // the intent activity you want to open.
        // The notification id doubles as the request code, and flags 0 reuse any matching pending
        // intent.
        PendingIntent pIntent = PendingIntent.getActivity(context, NOTIFICATION_ID, intent, 0);
        setContentIntent(pIntent);

        int defaults = Notification.DEFAULT_LIGHTS;
        Uri uri = ms.getNotificationRingtoneUri();
        // A null uri means no ringtone was chosen, so the system default sound goes into defaults;
        // otherwise DEFAULT_SOUND is left out so it does not take the place of the chosen sound.
        if (uri == null) {
            defaults |= Notification.DEFAULT_SOUND;
        } else {
            setSound(uri);
        }
        setDefaults(defaults);

        setSmallIcon(R.drawable.ic_action_bulb);
        String appName = context.getString(R.string.app_name);
        setContentTitle(appName);
        String text = context.getString(R.string.notify_text);
        setContentText(text);
        setTicker(text);

        long when = System.currentTimeMillis();
        setWhen(when);
        // The notification is removed once tapped.
        setAutoCancel(true);
    }

    public void show() {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Posting again with the same id replaces the shown notification rather than adding one.
        nm.notify(NOTIFICATION_ID, build());
    }
}
