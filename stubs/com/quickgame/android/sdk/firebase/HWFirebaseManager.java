/*
 * Stand-in for the game SDK (its sign-in, billing, share and analytics services are not rebuilt
 * here): only the members the project calls. See QuickGameManager for what it does.
 */
package com.quickgame.android.sdk.firebase;

import android.os.Bundle;
import android.util.Log;

public class HWFirebaseManager {
    private static final HWFirebaseManager INSTANCE = new HWFirebaseManager();

    public static HWFirebaseManager getInstance() {
        return INSTANCE;
    }

    public void logCustomEvent(String eventName, Bundle params) {
        Log.d("QuickGameSDK", "firebase logCustomEvent " + eventName + " " + params);
    }
}
