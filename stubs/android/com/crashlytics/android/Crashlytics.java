/*
 * Stand-in for the crash reporting kit, which no registry here serves. Once started, it logs an
 * uncaught exception before the default handler runs; nothing is sent anywhere.
 */
package com.crashlytics.android;

import android.content.Context;
import android.util.Log;

public class Crashlytics {
    private static final String TAG = "Crashlytics";

    public void start(Context context) {
        final Thread.UncaughtExceptionHandler next = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable e) {
                Log.e(TAG, "Crash in " + thread.getName(), e);
                if (next != null) {
                    next.uncaughtException(thread, e);
                }
            }
        });
        Log.i(TAG, "Crash reporting started for " + context.getPackageName());
    }
}
