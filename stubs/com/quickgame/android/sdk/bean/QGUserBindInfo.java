/*
 * Stand-in for the game SDK (its sign-in, billing, share and analytics services are not rebuilt
 * here): only the members the project calls. See QuickGameManager for what it does.
 */
package com.quickgame.android.sdk.bean;

import org.json.JSONObject;

import java.util.Set;

/** The kinds (google, facebook, ...) the signed-in account is bound to. */
public class QGUserBindInfo {
    private final Set<String> boundKinds;

    public QGUserBindInfo(Set<String> boundKinds) {
        this.boundKinds = boundKinds;
    }

    @Override
    public String toString() {
        JSONObject json = new JSONObject();
        for (String kind : boundKinds) {
            try {
                json.put(kind, true);
            } catch (Exception ignored) {
            }
        }
        return json.toString();
    }
}
