/*
 * Stand-in for the push service's client (GCM), which no registry here serves. It has only what
 * the SDK calls: each registration hands out a fresh token. Pushes reach the app as the push
 * service's RECEIVE broadcast, which a run or a test sends itself (see README).
 */
package com.google.android.gms.gcm;

import android.content.Context;

import java.io.IOException;
import java.util.UUID;

public class GoogleCloudMessaging {
    private final Context context;

    private GoogleCloudMessaging(Context context) {
        this.context = context;
    }

    public static GoogleCloudMessaging getInstance(Context context) {
        return new GoogleCloudMessaging(context.getApplicationContext());
    }

    /**
     * @return A new push token for this app and the given senders
     */
    public String register(String... senderIds) throws IOException {
        if (senderIds == null || senderIds.length == 0) {
            throw new IOException("MISSING_SENDER");
        }
        return context.getPackageName() + ":" + UUID.randomUUID().toString().replace("-", "");
    }
}
