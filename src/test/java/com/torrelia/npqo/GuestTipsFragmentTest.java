/*
 * Shows GuestTipsFragment in a bare FragmentActivity and checks that its buttons reach the
 * listener, that pausing hides it, and that stopping stores whether the tips should show again,
 * going by the ignore box.
 */
package com.torrelia.npqo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;

import androidx.fragment.app.FragmentActivity;

import com.quickgame.android.sdk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GuestTipsFragmentTest {
    /**
     * Each listener call adds its name here, so the order of clicks can be compared.
     */
    private final List<String> clicks = new ArrayList<>();
    private final ActivityController<FragmentActivity> controller =
            Robolectric.buildActivity(FragmentActivity.class).setup();
    private final FragmentActivity activity = controller.get();

    private GuestTipsFragment show(boolean hideIgnoreBox) {
        GuestTipsFragment tips = GuestTipsFragment.newInstance();
        // Set before the fragment is added, so its view is built with the box shown or hidden.
        tips.hideIgnoreBox = hideIgnoreBox;
        tips.setListener(new GuestTipsFragment.GuestTipsListener() {
            @Override
            public void onContinueClick() {
                clicks.add("continue");
            }

            @Override
            public void onRegisterClick() {
                clicks.add("register");
            }

            @Override
            public void onTomatoRegisterClick() {
                clicks.add("tomato");
            }
        });
        // commitNow adds the fragment at once, so requireView() works right after.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tips).commitNow();
        return tips;
    }

    @Test
    public void buttonsReachTheListenerAndATickedBoxStopsTheTipsOnStop() {
        // A fresh application still shows the tips.
        assertTrue(GuestTipsFragment.shouldShowTips(activity));
        GuestTipsFragment tips = show(false);
        View view = tips.requireView();
        view.findViewById(R.id.tv_continue).performClick();
        view.findViewById(R.id.tv_register).performClick();
        view.findViewById(R.id.tv_register_tomato).performClick();
        assertEquals(List.of("continue", "register", "tomato"), clicks);
        assertFalse(tips.shouldHandleBack());

        ((CheckBox) view.findViewById(R.id.cb_ignore)).setChecked(true);
        controller.pause();
        // Pausing hides the tips view.
        assertEquals(View.INVISIBLE, view.getVisibility());
        controller.stop();
        // Stopping with the box ticked means the tips are no longer shown.
        assertFalse(GuestTipsFragment.shouldShowTips(activity));
        controller.start().resume();
        // Coming back shows the view again.
        assertEquals(View.VISIBLE, view.getVisibility());
    }

    @Test
    public void anUntickedBoxShowsTheTipsAgainOnStop() {
        // Starts from setTipsShown(activity, false) so the assertion below rests only on this
        // stop.
        GuestTipsFragment.Companion.setTipsShown(activity, false);
        GuestTipsFragment tips = show(true);
        // hideIgnoreBox leaves the box invisible, so it stays unticked.
        assertEquals(View.INVISIBLE, tips.requireView().findViewById(R.id.cb_ignore).getVisibility());
        controller.pause().stop();
        // With the box unticked, stopping keeps the tips showing.
        assertTrue(GuestTipsFragment.shouldShowTips(activity));
    }
}
