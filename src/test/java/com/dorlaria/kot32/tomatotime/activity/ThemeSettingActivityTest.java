/*
 * Tests ThemeSettingActivity. The stored UI mode, screen policy, poster switch and main colour are
 * shown on opening, and each change is written back and reflected at once. The extra-posters
 * switch must stay off and lead to RemoveAdActivity rather than unlocking. The home-page picture
 * goes through a pick intent and then a crop intent before its path is stored. Dialogs are driven
 * with SettingActivityTest's helpers.
 */
package com.dorlaria.kot32.tomatotime.activity;

import static com.dorlaria.kot32.tomatotime.activity.SettingActivityTest.color;
import static com.dorlaria.kot32.tomatotime.activity.SettingActivityTest.idle;
import static com.dorlaria.kot32.tomatotime.activity.SettingActivityTest.pickColor;
import static com.dorlaria.kot32.tomatotime.activity.SettingActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Switch;

import com.dorlaria.kot32.tomatotime.R;
import com.dorlaria.kot32.tomatotime.util.common.AppFlags;
import com.dorlaria.kot32.tomatotime.util.view.ThemeColors;
import com.kot32.ksimplelibrary.data.preference.SharedPreferencesHelper;
import com.kot32.ksimplelibrary.manager.preference.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * The Chinese resource qualifier makes literal texts such as "较暗亮度" match the shown labels.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class ThemeSettingActivityTest {

    private static ThemeSettingActivity open() {
        return Robolectric.buildActivity(ThemeSettingActivity.class).setup().get();
    }

    @Test
    public void opensShowingStoredValuesAndChangesAreStored() {
        // Stored before opening: UI 1 shows tips223, screen "an" shows "较暗亮度", and the poster
        // switch being off hides the setting_art_bg_more row.
        PreferenceHelper.addIntPreference("default_UI", 1);
        PreferenceHelper.addBooleanPreference("is_open_todo_art_bg", false);
        PreferenceHelper.addStringPreference("screen", "an");
        PreferenceHelper.addIntPreference("main_color", 0xFF3F51B5);
        ThemeSettingActivity activity = open();

        assertEquals(activity.getString(R.string.tips223), text(activity, R.id.setting_ui_text));
        assertEquals("较暗亮度", text(activity, R.id.setting_screen_policy_text));
        assertFalse(((Switch) activity.findViewById(R.id.setting_art_bg_switch)).isChecked());
        assertEquals(View.GONE, activity.findViewById(R.id.setting_art_bg_more).getVisibility());
        assertEquals(0xFF3F51B5, color(activity, R.id.main_color_cube));
        // 工作背景色未设时跟主题色
        assertEquals(0xFF3F51B5, color(activity, R.id.work_color_cube));

        ((Switch) activity.findViewById(R.id.setting_art_bg_switch)).setChecked(true);
        // Turning posters on stores the flag and shows the extra-options row.
        assertTrue((Boolean) SharedPreferencesHelper.getPreference("is_open_todo_art_bg", false));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.setting_art_bg_more).getVisibility());

        activity.findViewById(R.id.setting_ui).performClick();
        idle();
        // The UI dialog's tasks option stores mode 2 and changes the label to tips225.
        ShadowDialog.getLatestDialog().findViewById(R.id.setting_ui_tasks).performClick();
        assertEquals(2, (int) PreferenceHelper.getPreference("default_UI", 0));
        assertEquals(activity.getString(R.string.tips225), text(activity, R.id.setting_ui_text));

        activity.findViewById(R.id.setting_main_color).performClick();
        // Palette entry 6 becomes the main colour and is applied to the toolbar at once.
        pickColor(6);
        assertEquals(0xFF9C27B0, (int) ThemeColors.getMainColor());
        assertEquals(0xFF9C27B0, color(activity, R.id.toolBar));
    }

    @Test
    public void morePostersStayLockedUntilPaid() {
        ThemeSettingActivity activity = open();
        Switch more = activity.findViewById(R.id.setting_art_bg_switch_more);
        more.setChecked(true);
        idle();
        // The switch flips back off by itself, and the "more_haibao" flag stays false.
        assertFalse(more.isChecked());
        assertFalse((Boolean) PreferenceHelper.getPreference("more_haibao", false));
        // The dialog's negative button leads to RemoveAdActivity, and the AppFlags state must
        // still be inactive afterwards.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(RemoveAdActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(AppFlags.isActive());
    }

    @Test
    public void mainPagePictureIsPickedThenCropped() {
        ThemeSettingActivity activity = open();
        activity.findViewById(R.id.setting_ui_pic).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());

        // A picked image URI comes back, and the screen answers by starting a crop request.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/1")));
        Intent crop = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The crop intent names its output in the "output" extra. The result echoes it back, and
        // that URI's path is what gets stored under "main_page_pic".
        Uri output = crop.getParcelableExtra("output");
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("output", output));
        assertEquals(output.getPath(), PreferenceHelper.getPreference("main_page_pic", ""));
    }
}
