package com.qk.unity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class QuickUnityPlayerProxyActivityTest {
    private ActivityController<QuickUnityPlayerProxyActivity> controller;
    private QuickUnityPlayerProxyActivity activity;

    @Before
    public void setUp() {
        controller = Robolectric.buildActivity(QuickUnityPlayerProxyActivity.class).setup();
        activity = controller.get();
    }

    private void putMeta(String key, Object value) {
        android.content.pm.ApplicationInfo info = shadowOf(activity.getPackageManager())
                .getInternalMutablePackageInfo(activity.getPackageName()).applicationInfo;
        if (info.metaData == null) {
            info.metaData = new Bundle();
        }
        if (value instanceof Boolean) {
            info.metaData.putBoolean(key, (Boolean) value);
        } else {
            info.metaData.putString(key, (String) value);
        }
    }

    /** What the game got through UnitySendMessage so far, each as "object.method(param)". */
    private List<String> unity() {
        shadowOf(Looper.getMainLooper()).idle();
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            messages.add(item.msg.substring("UnitySendMessage ".length()));
        }
        return messages;
    }

    @Test
    public void doInitReportsSuccessWithProductCodeAndFailureWithout() {
        activity.setUnityGameObjectName("Game");
        putMeta("QKproductCode", "ab1234");
        activity.doInit();
        assertEquals(List.of("Game.onInitSuccess({})"), unity());

        putMeta("QKproductCode", "");
        activity.doInit();
        assertEquals("Game.onInitFailed({\"msg\":\"product code is empty\"})", unity().get(1));
    }
}
