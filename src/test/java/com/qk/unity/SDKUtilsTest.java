/*
 * Checks SDKUtils' meta-data readers against Robolectric's package info, and its JSON helpers on
 * typed values and on empty or bad input.
 */
package com.qk.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SDKUtilsTest {

    @Test
    public void metaDataIsReadAsTextOrBoolean() {
        Application app = RuntimeEnvironment.getApplication();
        // A fresh application has no meta-data, so text reads null and boolean reads false.
        assertNull(SDKUtils.getMetaData(app, "DEV_KEY"));
        assertFalse(SDKUtils.getBooleanMetaData(app, "AF_DEBUG"));
        Bundle meta = new Bundle();
        // Put as an int, read back as the text "42".
        meta.putInt("DEV_KEY", 42);
        meta.putBoolean("AF_DEBUG", true);
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = meta;
        assertEquals("42", SDKUtils.getMetaData(app, "DEV_KEY"));
        assertTrue(SDKUtils.getBooleanMetaData(app, "AF_DEBUG"));
    }

    @Test
    public void jsonBecomesTypedMapsAndBundles() {
        // 12345678901 is past int range, so it parses as a Long and must come back from getLong,
        // while 1 stays an int.
        String json = "{\"n\":1,\"big\":12345678901,\"d\":0.5,\"b\":true,\"s\":\"x\"}";
        Bundle bundle = SDKUtils.jsonStr2Bundle(json);
        assertEquals(1, bundle.getInt("n"));
        assertEquals(12345678901L, bundle.getLong("big"));
        assertEquals(0.5, bundle.getDouble("d"), 0);
        assertTrue(bundle.getBoolean("b"));
        assertEquals("x", bundle.getString("s"));
        Map<String, Object> map = SDKUtils.jsonStr2Map(json);
        // The plain map keeps the parsed Integer and Boolean objects.
        assertEquals(1, map.get("n"));
        assertEquals(true, map.get("b"));
        assertEquals(Map.of("n", "1", "big", "12345678901", "d", "0.5", "b", "true", "s", "x"),
                SDKUtils.jsonStr2StringMap(json));
    }

    @Test
    public void emptyOrBadJsonGivesEmptyResults() {
        // null and "" take the empty-text path; "{bad" and the array "[1]" take the exception
        // path.
        for (String bad : new String[]{null, "", "{bad", "[1]"}) {
            assertTrue(SDKUtils.jsonStr2Map(bad).isEmpty());
            assertTrue(SDKUtils.jsonStr2StringMap(bad).isEmpty());
            assertTrue(SDKUtils.jsonStr2Bundle(bad).isEmpty());
        }
    }
}
