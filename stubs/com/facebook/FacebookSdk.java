package com.facebook;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Facebook's SDK entry point. There is no Facebook here: init only notes the app.
 */
public final class FacebookSdk {

    public static void sdkInitialize(Context applicationContext) {
        Log.d("FacebookSdk", "sdkInitialize for " + applicationContext.getPackageName());
    }
}
