/*
 * Stand-in for the crash reporting framework, which no registry here serves. It has only what the
 * app calls: with() starts the kits it is given.
 */
package io.fabric.sdk.android;

import android.content.Context;

import com.crashlytics.android.Crashlytics;

public class Fabric {
    private static Fabric singleton;

    private Fabric() {}

    public static synchronized Fabric with(Context context, Crashlytics... kits) {
        if (singleton == null) {
            singleton = new Fabric();
            for (Crashlytics kit : kits) {
                kit.start(context.getApplicationContext());
            }
        }
        return singleton;
    }
}
