package com.appsflyer;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for AppsFlyer's tracking library. Nothing is sent: the launch that would be reported
 * is logged with the key.
 */
public class AppsFlyerLib {

    private static String devKey;

    public static void setAppsFlyerKey(String key) {
        devKey = key;
    }

    public static void sendTracking(Context applicationContext) {
        Log.d("AppsFlyerLib", "would send launch of " + applicationContext.getPackageName() + " with key " + devKey);
    }
}
