/*
 * Stand-in for the game SDK (its sign-in, billing, share and analytics services are not rebuilt
 * here): only the members the project calls. See QuickGameManager for what it does.
 */
package com.quickgame.android.sdk;

import android.app.Activity;
import android.util.Log;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;

import java.util.Map;

/**
 * Hands on to the real AppsFlyerLib for what works offline. AppsFlyerLib.init is not called: it needs
 * store referrer clients that no registry here serves, and it is never started here.
 */
public class AppsFlyerManager {
    private static final String TAG = "QuickGameSDK";
    public static void setConversionListener(AppsFlyerConversionListener listener) {
        Log.d(TAG, "AppsFlyer setConversionListener " + listener);
    }

    public static void init(Activity activity) {
        Log.d(TAG, "AppsFlyer init " + activity.getClass().getSimpleName());
    }

    public static void init(Activity activity, String devKey, boolean isDebug) {
        Log.d(TAG, "AppsFlyer init devKey=" + devKey + " debug=" + isDebug);
        AppsFlyerLib.getInstance().setDebugLog(isDebug);
    }

    public static void setCustomerUserId(String uid) {
        Log.d(TAG, "AppsFlyer setCustomerUserId " + uid);
        AppsFlyerLib.getInstance().setCustomerUserId(uid);
    }

    public static void setAdditionalData(Map<String, Object> data) {
        Log.d(TAG, "AppsFlyer setAdditionalData " + data);
        AppsFlyerLib.getInstance().setAdditionalData(data);
    }
}
