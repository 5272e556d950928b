/*
 * Stand-in for the game SDK (its sign-in, billing, share and analytics services are not rebuilt
 * here): only the members the project calls. See QuickGameManager for what it does.
 */
package com.quickgame.android.sdk.bean;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

public class UserBindResult {
    public String loginType;
    private final boolean ok;
    private final boolean canceled;
    private final String msg;

    public UserBindResult(String loginType, boolean ok, boolean canceled, String msg) {
        this.loginType = loginType;
        this.ok = ok;
        this.canceled = canceled;
        this.msg = msg;
    }

    public boolean isOk() {
        return ok;
    }

    public boolean isCanceled() {
        return canceled;
    }

    @Override
    public String toString() {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("loginType", loginType);
        map.put("ok", ok);
        map.put("msg", msg);
        return new JSONObject(map).toString();
    }
}
