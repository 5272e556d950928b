/*
 * Stand-in for the game SDK (its sign-in, billing, share and analytics services are not rebuilt
 * here): only the members the project calls. See QuickGameManager for what it does.
 */
package com.quickgame.android.sdk.bean;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

public class QGUserData {
    private final String uid;
    private final String userName;
    private final String loginType;

    public QGUserData(String uid, String userName, String loginType) {
        this.uid = uid;
        this.userName = userName;
        this.loginType = loginType;
    }

    public String getUid() {
        return uid;
    }

    public boolean isGuest() {
        return "guest".equals(loginType);
    }

    @Override
    public String toString() {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("uid", uid);
        map.put("userName", userName);
        map.put("loginType", loginType);
        map.put("isGuest", isGuest());
        return new JSONObject(map).toString();
    }
}
