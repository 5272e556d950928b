/*
 * Checks, under Robolectric, that SystemBars hides the status and navigation bars one at a time
 * and stops decor fitting on a live activity, and that it neither changes nor throws on a
 * destroyed activity or null.
 */
package com.torrelia.npqo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.WindowInsets;
import android.view.WindowInsetsController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SystemBarsTest {

    @Test
    public void barsAreHiddenAndContentDrawsEdgeToEdge() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WindowInsetsController controller = activity.getWindow().getInsetsController();
        SystemBars.hideStatusBar(activity);
        // Hiding the status bar must leave the navigation bar requested visible, so each call
        // clears only its own inset type bit.
        assertEquals(0, controller.getRequestedVisibleTypes() & WindowInsets.Type.statusBars());
        assertTrue((controller.getRequestedVisibleTypes() & WindowInsets.Type.navigationBars()) != 0);
        SystemBars.hideNavigationBar(activity);
        assertEquals(0, controller.getRequestedVisibleTypes() & WindowInsets.Type.navigationBars());
        // This is checked only after both bars are hidden, so either call may be the one that sets
        // the swipe behaviour.
        assertEquals(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE, controller.getSystemBarsBehavior());
        SystemBars.enableEdgeToEdge(activity);
        assertFalse(activity.getWindow().decorFitsSystemWindows());
    }

    @Test
    public void aDestroyedActivityIsLeftUntouched() {
        ActivityController<Activity> activityController = Robolectric.buildActivity(Activity.class).setup();
        Activity activity = activityController.get();
        // The window and its insets controller are still read after destroy, for the checks below.
        activityController.pause().stop().destroy();
        SystemBars.hideStatusBar(activity);
        SystemBars.hideNavigationBar(activity);
        SystemBars.enableEdgeToEdge(activity);
        // Any exception from these calls, null included, fails the test; the asserts then show
        // both bars and decor fitting as setup left them.
        SystemBars.hideStatusBar(null);
        int visible = activity.getWindow().getInsetsController().getRequestedVisibleTypes();
        assertTrue((visible & WindowInsets.Type.statusBars()) != 0);
        assertTrue((visible & WindowInsets.Type.navigationBars()) != 0);
        assertTrue(activity.getWindow().decorFitsSystemWindows());
    }
}
