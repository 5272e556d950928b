/*
 * Reads the app's manifest meta-data and turns the game's JSON object text into a HashMap, a
 * string map or a Bundle. Both meta-data readers share the one lookup in metaData(), and all JSON
 * goes through parse() and then jsonStr2Map, so the three JSON forms agree on keys and on bad
 * input.
 */
package com.qk.unity;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Helpers for QuickUnityPlayerProxyActivity: the app's manifest meta-data, and the game's JSON
 * text turned into the maps and bundles the SDK takes. None of them throws: missing meta-data
 * gives null or false, and empty or malformed JSON gives an empty map or bundle.
 */
public class SDKUtils {
    private static final String TAG = "SDKUtils";

    /**
     * Returns null both when the package lookup fails and when the manifest declares no meta-data,
     * so callers treat null as "no values at all".
     */
    private static Bundle metaData(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** The meta-data value as text (a number in the manifest comes back as its text), or null. */
    public static String getMetaData(Context context, String key) {
        Bundle bundle = metaData(context);
        Object value = bundle == null ? null : bundle.get(key);
        // The null check comes first because String.valueOf(null) would give the text "null"; an
        // int 42 comes back as "42".
        return value == null ? null : String.valueOf(value);
    }

    public static boolean getBooleanMetaData(Context context, String key) {
        Bundle bundle = metaData(context);
        // Bundle.getBoolean gives the false default for a missing key and also for a value of
        // another type, so a meta-data string "true" reads as false.
        return bundle != null && bundle.getBoolean(key, false);
    }

    private static JSONObject parse(String jsonStr) {
        if (TextUtils.isEmpty(jsonStr)) {
            return new JSONObject();
        }
        try {
            // Only a JSON object parses here; an array such as [1] or broken text like {bad throws
            // and lands in the warning below.
            return new JSONObject(jsonStr);
        } catch (Exception e) {
            Log.w(TAG, "bad json: " + jsonStr);
            return new JSONObject();
        }
    }

    public static Map<String, Object> jsonStr2Map(String jsonStr) {
        JSONObject json = parse(jsonStr);
        Map<String, Object> map = new HashMap<>();
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            // Only top-level keys are copied: nested objects and arrays stay org.json values, and
            // a JSON null arrives as JSONObject.NULL, not Java null.
            map.put(key, json.opt(key));
        }
        return map;
    }

    public static Map<String, String> jsonStr2StringMap(String jsonStr) {
        Map<String, String> map = new HashMap<>();
        for (Map.Entry<String, Object> entry : jsonStr2Map(jsonStr).entrySet()) {
            // For example 1 becomes "1", true becomes "true", and a nested object becomes its JSON
            // text.
            map.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return map;
    }

    /** Numbers and booleans keep their type; anything else is put as its text. */
    public static Bundle jsonStr2Bundle(String jsonStr) {
        Bundle bundle = new Bundle();
        for (Map.Entry<String, Object> entry : jsonStr2Map(jsonStr).entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            // Integer is tested before Long and both before Number, so 1 goes in as an int,
            // 12345678901 (past int range, so parsed as a Long) as a long, and 0.5 as a double.
            if (value instanceof Integer) {
                bundle.putInt(key, (Integer) value);
            } else if (value instanceof Long) {
                bundle.putLong(key, (Long) value);
            } else if (value instanceof Number) {
                bundle.putDouble(key, ((Number) value).doubleValue());
            } else if (value instanceof Boolean) {
                bundle.putBoolean(key, (Boolean) value);
            } else {
                bundle.putString(key, String.valueOf(value));
            }
        }
        return bundle;
    }
}
