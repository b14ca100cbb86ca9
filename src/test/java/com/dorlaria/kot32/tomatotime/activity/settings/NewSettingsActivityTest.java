/*
 * Opens NewSettingsActivity, takes the SettingsFragment from fragment_container and clicks each
 * entry of its list in turn. Entries 0, 1 and 2 must start TomatoSettingActivity,
 * ThemeSettingActivity and MoreSettingActivity, in that order, and the toolbar back button must
 * finish the activity.
 */
package com.dorlaria.kot32.tomatotime.activity.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;

import com.dorlaria.kot32.tomatotime.R;
import com.dorlaria.kot32.tomatotime.activity.MoreSettingActivity;
import com.dorlaria.kot32.tomatotime.activity.ThemeSettingActivity;
import com.dorlaria.kot32.tomatotime.activity.TomatoSettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NewSettingsActivityTest {

    @Test
    public void entriesOpenTheSettingsScreensAndBackCloses() {
        NewSettingsActivity activity = Robolectric.buildActivity(NewSettingsActivity.class).setup().get();
        // Idling lets the fragment transaction run, so the fragment and its view exist before they
        // are looked up.
        shadowOf(Looper.getMainLooper()).idle();
        SettingsFragment fragment = (SettingsFragment) activity.getFragmentManager().findFragmentById(R.id.fragment_container);
        // The fragment's list uses the platform id android.R.id.list rather than an id of the app.
        ListView list = fragment.getView().findViewById(android.R.id.list);
        Class<?>[] screens = {TomatoSettingActivity.class, ThemeSettingActivity.class, MoreSettingActivity.class};
        // The count check keeps list and screens in step: an extra or missing entry fails here
        // instead of being skipped by the loop.
        assertEquals(screens.length, list.getAdapter().getCount());
        for (int i = 0; i < screens.length; i++) {
            list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
            // getNextStartedActivity removes the intent it returns, so each pass sees only the
            // activity started by its own click.
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }

        activity.findViewById(R.id.toolbar_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
