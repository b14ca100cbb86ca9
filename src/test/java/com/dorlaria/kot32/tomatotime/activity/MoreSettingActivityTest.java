/*
 * Drives MoreSettingActivity under Robolectric through its clean-up, language and email rows, then
 * checks the effects on files, preferences, the local database and the signed-in user. Each row is
 * reached by clicking its view. Dialogs are answered through the shared idle and enter helpers
 * from SettingActivityTest, which drain the main looper first so the dialog exists before it is
 * touched.
 */
package com.dorlaria.kot32.tomatotime.activity;

import static com.dorlaria.kot32.tomatotime.activity.SettingActivityTest.enter;
import static com.dorlaria.kot32.tomatotime.activity.SettingActivityTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.provider.Settings;
import android.view.View;

import com.avos.avoscloud.AVUser;
import com.dorlaria.kot32.tomatotime.R;
import com.dorlaria.kot32.tomatotime.model.data.StatisticData;
import com.dorlaria.kot32.tomatotime.model.domain.ToDoUser;
import com.kot32.ksimplelibrary.manager.preference.PreferenceHelper;

import net.tsz.afinal.FinalDb;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class MoreSettingActivityTest {

    /**
     * Runs the full create-start-resume lifecycle, so the views and their click listeners are
     * ready when the test gets the activity.
     */
    private static MoreSettingActivity open() {
        return Robolectric.buildActivity(MoreSettingActivity.class).setup().get();
    }

    /**
     * Opens the clean-statistics confirmation and presses the given dialog button. The idle before
     * the lookup lets the dialog be shown, and the idle after lets the click's work finish before
     * the caller checks the database.
     */
    private static void cleanStatistics(MoreSettingActivity activity, int button) {
        activity.findViewById(R.id.clean_statis).performClick();
        idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        idle();
    }

    @Test
    public void cleanBgmCacheAndStatisticsDeleteLocalDataAndLocaleOpensSystemSettings() throws Exception {
        MoreSettingActivity activity = open();
        File dir = activity.getDir("tomatodo_bgms", Context.MODE_PRIVATE);
        new FileOutputStream(new File(dir, "rain1")).close();
        new FileOutputStream(new File(dir, "rain3")).close();
        // A non-zero choice is stored first, so the reset to 0 after cleaning can be seen.
        PreferenceHelper.addIntPreference("default_bgm", 4);

        activity.findViewById(R.id.clean_bgm_cache).performClick();
        assertEquals(0, dir.listFiles().length);
        assertEquals(0, (int) PreferenceHelper.getPreference("default_bgm", 0));
        // The toast counts the deleted files: two here, for the two files made above.
        assertEquals("已清理2个背景音缓存", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.sys_locale).performClick();
        assertEquals(Settings.ACTION_LOCALE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

        // 统计：取消不删，确认后删
        FinalDb db = FinalDb.create(activity.getApplicationContext(), false);
        db.save(new StatisticData());
        db.save(new StatisticData());

        // Cancelling must leave both saved rows in place.
        cleanStatistics(activity, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(2, db.findAll(StatisticData.class).size());

        cleanStatistics(activity, DialogInterface.BUTTON_POSITIVE);
        assertTrue(db.findAll(StatisticData.class).isEmpty());
        // With the table empty, getCurrentLocalData has no row to return and gives null.
        assertNull(StatisticData.getCurrentLocalData(activity));
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void emailIsCheckedThenSavedForTheLoggedInUser() {
        // With no user signed in, the email row stays hidden; the next opening after signUp shows
        // it.
        assertEquals(View.GONE, open().findViewById(R.id.valid_email).getVisibility());
        ToDoUser user = Accounts.signUp("reader");
        MoreSettingActivity activity = open();
        View email = activity.findViewById(R.id.valid_email);
        assertEquals(View.VISIBLE, email.getVisibility());

        email.performClick();
        // A malformed address is refused with the input-error toast, and nothing is written to the
        // user.
        enter("not-an-email");
        assertEquals(activity.getString(R.string.tips_input_error), ShadowToast.getTextOfLatestToast());
        assertNull(user.getString("email"));
        email.performClick();
        enter("reader@mail.example");
        assertEquals("reader@mail.example", user.getString("email"));
        // Logs out so the user signed in here does not carry into other tests.
        AVUser.logOut();
    }
}
