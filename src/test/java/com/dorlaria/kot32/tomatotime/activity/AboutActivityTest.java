/*
 * Opens the about screen and checks that its text starts with the app title and a version. It then
 * clicks the help entry and checks that this launches TextActivity with the help title as the
 * "title" extra.
 */
package com.dorlaria.kot32.tomatotime.activity;

import static com.dorlaria.kot32.tomatotime.activity.SettingActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dorlaria.kot32.tomatotime.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @Test
    public void opensWithVersionAndHelpOpensTheTextScreen() {
        // setup() takes the screen through create, start and resume, so its views are already
        // filled.
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        String about = text(activity, R.id.about_text);
        assertTrue(about, about.startsWith("番茄ToDo v"));

        // The click only records the intent; the next started activity is read back from the
        // shadow.
        activity.findViewById(R.id.aboutMe).performClick();
        Intent help = shadowOf(activity).getNextStartedActivity();
        assertEquals(TextActivity.class.getName(), help.getComponent().getClassName());
        assertEquals(activity.getString(R.string.misc_help_title), help.getStringExtra("title"));
    }
}
