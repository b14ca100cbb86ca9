/*
 * Drives TomatoSettingActivity under Robolectric to check that the screen shows what is stored in
 * preferences and writes each change straight back. The first test seeds PreferenceHelper, opens
 * the activity and checks the relax time, the vibration row and the ringtone label. It then
 * changes the vibration length, the vibrator switch and the ringtone, and reads each result back
 * from both the preferences and the views. The second test picks the system ringtone with no
 * season card: no activity is started for a result, and the dialog that appears leads to
 * RemoveAdActivity. The helpers chooseItem, idle and text come from SettingActivityTest.
 */
package com.dorlaria.kot32.tomatotime.activity;

import static com.dorlaria.kot32.tomatotime.activity.SettingActivityTest.chooseItem;
import static com.dorlaria.kot32.tomatotime.activity.SettingActivityTest.idle;
import static com.dorlaria.kot32.tomatotime.activity.SettingActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.net.Uri;
import android.view.View;
import android.widget.Switch;

import com.dorlaria.kot32.tomatotime.R;
import com.dorlaria.kot32.tomatotime.util.common.AppFlags;
import com.kot32.ksimplelibrary.manager.preference.PreferenceHelper;
import com.kot32.ksimplelibrary.util.preference.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class TomatoSettingActivityTest {

    /**
     * setup() takes the activity through create, start and resume, so every view has been filled
     * before a test reads it.
     */
    private static TomatoSettingActivity open() {
        return Robolectric.buildActivity(TomatoSettingActivity.class).setup().get();
    }

    @Test
    public void opensShowingStoredValuesAndChangesAreStoredForTheCountdown() {
        // These are stored before open() because the asserts right after setup expect them to be
        // shown; values written after setup would not be covered by those asserts.
        PreferenceHelper.addIntPreference("default_relax_time", 8);
        PreferenceHelper.addBooleanPreference("in_todo_is_open_vibrator", true);
        PreferenceHelper.addIntPreference("vibrate_length", 2000);
        TomatoSettingActivity activity = open();

        assertEquals("8 分钟", text(activity, R.id.setting_relax_time));
        // The length row is visible because in_todo_is_open_vibrator was stored as true; turning
        // the switch off below must hide it again.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.setting_vibrator_length).getVisibility());
        // The stored 2000 ms is shown as whole seconds, 2000 / 1000 = 2.
        assertEquals("2秒", text(activity, R.id.setting_vibrator_length_text));
        // Nothing has been stored for the ringtone yet, so the label falls back to the string
        // tips162.
        assertEquals(activity.getString(R.string.tips162), text(activity, R.id.setting_lingsheng_text));

        // Position 3 is expected to store 3000 ms and to show 3秒, the same milliseconds-to-seconds
        // display as the seeded 2000.
        chooseItem(activity, R.id.setting_vibrator_length, 3);
        assertEquals(3000, (int) PreferenceHelper.getPreference("vibrate_length", 1000));
        assertEquals("3秒", text(activity, R.id.setting_vibrator_length_text));
        ((Switch) activity.findViewById(R.id.setting_vibrator_switch)).setChecked(false);
        // Unchecking the switch must store false and hide the length row at once, with no separate
        // save step.
        assertFalse((Boolean) PreferenceHelper.getPreference("in_todo_is_open_vibrator", true));
        assertEquals(View.GONE, activity.findViewById(R.id.setting_vibrator_length).getVisibility());

        // Robolectric's MediaPlayer only accepts a data source that has registered media info, so
        // the DING Uri gets a 500 ms duration and a 0 ms preparation delay before the ringtone is
        // chosen.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(LingshengClickListener.DING)),
                new ShadowMediaPlayer.MediaInfo(500, 0));
        chooseItem(activity, R.id.setting_lingsheng, 1);
        // The chosen Uri string is stored under tixing, and it is read through SPUtils here rather
        // than PreferenceHelper.
        assertEquals(LingshengClickListener.DING, SPUtils.getPreference("tixing", ""));
        assertEquals("Ding", text(activity, R.id.setting_lingsheng_text));

        // The shadow records the intent instead of starting MotoSettingActivity, so
        // getNextStartedActivity can read its target class.
        activity.findViewById(R.id.setting_moto).performClick();
        assertEquals(MotoSettingActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void systemRingtoneNeedsThePaidSeasonCard() {
        TomatoSettingActivity activity = open();
        // Position 2 is the system ringtone entry; without a season card it must not open anything
        // for a result.
        chooseItem(activity, R.id.setting_lingsheng, 2);
        idle();
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        // The negative button is the one that leads to RemoveAdActivity, as the next assert
        // checks.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(RemoveAdActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // 去看看不付款
        assertFalse(AppFlags.isSuperActive());
        // The deadline still reads as its default 0, so nothing was written for the card.
        assertEquals(0L, (long) PreferenceHelper.getPreference("season_card_deadline", 0L));
    }
}
