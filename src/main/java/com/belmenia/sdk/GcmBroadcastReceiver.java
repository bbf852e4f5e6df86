package com.belmenia.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the push service's RECEIVE broadcast and hands the push to the class from
 * setNotificationClassOverride (GcmIntentService by default).
 */
public class GcmBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Intent service = new Intent(context, Carnival.getInstance().getNotificationClassOverride());
        service.putExtras(intent);
        context.startService(service);
    }
}
