/*
 * Stand-in for the game SDK (its sign-in, billing, share and analytics services are not rebuilt
 * here): only the members the project calls. See QuickGameManager for what it does.
 */
package com.quickgame.android.sdk.model;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/** A sign-in outcome: state code 1 is success, 2 cancel, anything else failure. */
public class QGUserHolder {
    private final int stateCode;
    private final String msg;

    public QGUserHolder(int stateCode, String msg) {
        this.stateCode = stateCode;
        this.msg = msg;
    }

    public int getStateCode() {
        return stateCode;
    }

    @Override
    public String toString() {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("stateCode", stateCode);
        map.put("msg", msg);
        return new JSONObject(map).toString();
    }
}
