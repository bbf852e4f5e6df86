package com.belmenia.sdk;

import android.app.Activity;
import android.content.SharedPreferences;

/**
 * Gives access to the SDK's shared preferences. Precondition: the engine has been started.
 */
abstract class PreferenceStore {
    protected SharedPreferences getSharedPreferences() {
        return Carnival.getInstance().getApplicationContext().getSharedPreferences("CorePushPrefs", Activity.MODE_PRIVATE);
    }
}
