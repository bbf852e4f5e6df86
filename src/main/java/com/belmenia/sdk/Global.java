package com.belmenia.sdk;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Settings that the SDK reads from the app.
 */
class Global {
    /** The manifest meta-data that holds the messaging server's address. */
    static final String BASE_URL_KEY = "com.belmenia.sdk.BASE_URL";

    /**
     * @return The messaging server's address from the app's manifest, or null when it is not set
     */
    static String getBaseURL() {
        Context context = Carnival.getInstance().getApplicationContext();
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            return metaData == null ? null : metaData.getString(BASE_URL_KEY);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
