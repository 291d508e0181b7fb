/*
 * Robolectric tests of DefaultModeManager: each builds plain Views on the test application,
 * registers them per mode flag through chained push calls, switches modes with changeModeByFlag,
 * and asserts the resulting visibilities and what the listener heard.
 */
package com.welnevan.teacherside.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DefaultModeManagerTest {

    @Test
    public void changingModeSetsItsViewsAndHidesOtherModesVisibleViews() {
        View content = new View(RuntimeEnvironment.getApplication());
        View spinner = new View(RuntimeEnvironment.getApplication());
        View error = new View(RuntimeEnvironment.getApplication());
        // Holds the listener's last old mode, new mode and payload, so a single array assert
        // checks all three.
        Object[] heard = new Object[3];
        DefaultModeManager manager = new DefaultModeManager();
        manager.pushVisibleView(ModeManager.FLAG_LOADING, spinner)
                .pushGoneView(ModeManager.FLAG_LOADING, error)
                .pushVisibleView(ModeManager.FLAG_LOAD_SUCCESS, content);
        manager.setOnViewModeChangeListener((oldMode, newMode, obj) -> {
            heard[0] = oldMode;
            heard[1] = newMode;
            heard[2] = obj;
        });

        manager.changeModeByFlag(ModeManager.FLAG_LOADING, "page");
        assertEquals(View.VISIBLE, spinner.getVisibility());
        // content is a visible view of FLAG_LOAD_SUCCESS only, and switching to another mode is
        // expected to set it INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, content.getVisibility());
        assertEquals(View.GONE, error.getVisibility());
        // The first switch reports FLAG_DEFAULT as the old mode, so a new manager is expected to
        // start in that mode.
        assertArrayEquals(new Object[] {ModeManager.FLAG_DEFAULT, ModeManager.FLAG_LOADING, "page"}, heard);

        manager.changeModeByFlag(ModeManager.FLAG_LOAD_SUCCESS);
        assertEquals(View.VISIBLE, content.getVisibility());
        assertEquals(View.INVISIBLE, spinner.getVisibility());
        assertEquals(ModeManager.FLAG_LOAD_SUCCESS, manager.getCurrentFlag());
        // Without a payload argument, the listener is expected to get null.
        assertArrayEquals(new Object[] {ModeManager.FLAG_LOADING, ModeManager.FLAG_LOAD_SUCCESS, null}, heard);
    }

    /**
     * toolbar is visible in both modes, so hiding the other mode's views must not override the
     * VISIBLE state set for the new mode.
     */
    @Test
    public void viewInTwoModesKeepsTheNewModesState() {
        View toolbar = new View(RuntimeEnvironment.getApplication());
        DefaultModeManager manager = new DefaultModeManager();
        manager.pushVisibleView(ModeManager.FLAG_LOADING, toolbar).pushVisibleView(ModeManager.FLAG_LOAD_SUCCESS, toolbar);
        manager.changeModeByFlag(ModeManager.FLAG_LOADING);
        assertEquals(View.VISIBLE, toolbar.getVisibility());
    }
}
