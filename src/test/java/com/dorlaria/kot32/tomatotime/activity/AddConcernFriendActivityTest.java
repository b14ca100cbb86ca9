package com.dorlaria.kot32.tomatotime.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.dorlaria.kot32.tomatotime.R;
import com.kot32.ksimplelibrary.cache.AppCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AddConcernFriendActivityTest {

    private static AddConcernFriendActivity open() {
        return Robolectric.buildActivity(AddConcernFriendActivity.class).setup().get();
    }

    private static EditText names(AddConcernFriendActivity activity) {
        return (EditText) activity.findViewById(R.id.evenName);
    }

    @Test
    public void friendsAreSavedAndReloaded() {
        AddConcernFriendActivity activity = open();
        names(activity).setText("alice\nbob\ncarol");
        activity.findViewById(R.id.confirm).performClick();
        assertTrue(activity.isFinishing());

        assertEquals("alice\nbob\ncarol\n", names(open()).getText().toString());
    }

    @Test
    public void aThirtyFirstLineIsRefused() {
        StringBuilder text = new StringBuilder();
        for (int i = 1; i <= 31; i++) {
            text.append("friend").append(i).append('\n');
        }
        AddConcernFriendActivity activity = open();
        names(activity).setText(text);
        activity.findViewById(R.id.confirm).performClick();

        assertEquals("不能大于30个", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertNull(AppCache.get(activity).getAsString("friends"));
    }
}
