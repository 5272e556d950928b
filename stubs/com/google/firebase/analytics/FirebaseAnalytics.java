/*
 * Stand-in for Firebase Analytics, which no registry here serves. getAppInstanceId answers with
 * a completed play-services Task holding an id kept for this device (in the app's preferences).
 */
package com.google.firebase.analytics;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class FirebaseAnalytics {
    private static FirebaseAnalytics instance;
    private final Context app;
    private final SharedPreferences prefs;

    private FirebaseAnalytics(Context context) {
        app = context.getApplicationContext();
        prefs = app.getSharedPreferences("firebase_analytics", Context.MODE_PRIVATE);
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null || instance.app != context.getApplicationContext()) {
            instance = new FirebaseAnalytics(context);
        }
        return instance;
    }

    public Task<String> getAppInstanceId() {
        String id = prefs.getString("app_instance_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("app_instance_id", id).apply();
        }
        // The task is already complete when returned, whereas the real Firebase Analytics may
        // complete it later.
        return Tasks.forResult(id);
    }
}
