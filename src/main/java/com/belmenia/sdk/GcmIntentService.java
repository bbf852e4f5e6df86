package com.belmenia.sdk;

import android.app.Activity;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;

/**
 * Posts a notification for each push. Tapping it opens the notification responder, or else the
 * app's launcher activity, with the push's _nid, so the session it opens is linked to it.
 */
public class GcmIntentService extends IntentService {
    /** The intent to open when a notification is tapped; null opens the app's launcher. */
    static Intent notificationResponder;

    public GcmIntentService() {
        super("GcmIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String notificationId = intent.getStringExtra("_nid");
        String title = intent.getStringExtra("title");
        if (title == null) {
            title = getApplicationInfo().loadLabel(getPackageManager()).toString();
        }

        Intent open = notificationResponder != null ? new Intent(notificationResponder)
                : getPackageManager().getLaunchIntentForPackage(getPackageName());
        open.putExtra("_nid", notificationId);
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, open, PendingIntent.FLAG_UPDATE_CURRENT);

        int icon = getSharedPreferences("CorePushPrefs", Activity.MODE_PRIVATE)
                .getInt(Carnival.NOTIFICATION_ICON, getApplicationInfo().icon);
        Notification notification = new Notification.Builder(this)
                .setSmallIcon(icon)
                .setContentTitle(title)
                .setContentText(intent.getStringExtra("alert"))
                .setContentIntent(contentIntent)
                .setAutoCancel(true)
                .build();

        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        manager.notify(notificationId != null ? notificationId.hashCode() : 0, notification);
    }
}
