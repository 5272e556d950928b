/*
 * Stand-in for the game SDK (its sign-in, billing, share and analytics services are not rebuilt
 * here): only the members the project calls. See QuickGameManager for what it does.
 */
package com.quickgame.android.sdk.bean;

import org.json.JSONObject;

/** A store product as the query gives it: here only its id, as no store is reached for prices. */
public class StoreSku {
    private final JSONObject json = new JSONObject();

    public StoreSku(String productId) {
        try {
            json.put("productId", productId);
        } catch (Exception ignored) {
        }
    }

    public JSONObject getJson() {
        return json;
    }
}
