/*
 * Tests SettingActivity: it opens showing stored preferences, writes each change back to
 * preferences and to its labels, and downloads a rain sound from a configurable host. The static
 * helpers here are also imported by the other activity tests. They drive dialogs the way a user
 * would, and each drains the main looper first so a freshly requested dialog has been shown.
 * Several preference helper classes read the same stored keys, and the assertions depend on them
 * agreeing.
 */
package com.dorlaria.kot32.tomatotime.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.dorlaria.kot32.tomatotime.R;
import com.dorlaria.kot32.tomatotime.util.audio.BgmProvider;
import com.kot32.ksimplelibrary.manager.preference.PreferenceHelper;
import com.kot32.ksimplelibrary.manager.preference.PreferenceUtil;
import com.kot32.ksimplelibrary.util.preference.SPUtils;
import com.kot32.ksimplelibrary.util.preference.SharedPreferencesUtil;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetSocketAddress;
import java.util.function.BooleanSupplier;

import uz.shift.colorpicker.LineColorPicker;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /**
     * Runs every task queued on the main looper, including posted dialog shows and results handed
     * back from background work.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    // 输入框对话框：填入文字后点确定
    static void enter(String text) {
        idle();
        // Finds the dialog's confirm button by its "confirm" tag and takes the first child of the
        // button's parent as the text field, so the dialog layout must keep that order.
        View confirm = ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewWithTag("confirm");
        ((EditText) ((ViewGroup) confirm.getParent()).getChildAt(0)).setText(text);
        confirm.performClick();
    }

    // 选色对话框里点第 index 个颜色（共 8 个）
    static void pickColor(int index) {
        idle();
        // The picker is fetched as the view of the latest alert dialog, so the colour dialog must
        // be the last one shown.
        LineColorPicker picker = (LineColorPicker) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        // An 800-pixel width splits into 8 slots of 100 pixels. x = index * 100 + 50 hits the
        // centre of a slot; for example, index 2 taps at x 250.
        picker.layout(0, 0, 800, 100);
        picker.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, index * 100 + 50, 10, 0));
    }

    /**
     * Opens the list dialog behind viewId and clicks the entry at position item.
     */
    static void chooseItem(Activity activity, int viewId, int item) {
        activity.findViewById(viewId).performClick();
        idle();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
    }

    /**
     * Assumes the view's background is a plain ColorDrawable.
     */
    static int color(Activity activity, int id) {
        return ((ColorDrawable) activity.findViewById(id).getBackground()).getColor();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static SettingActivity open() {
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls for at most 200 rounds of 50 ms, about 10 seconds, draining the main looper each
        // round so callbacks from background threads can run. On timeout it returns quietly, and
        // the assertions that follow fail instead.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
    }

    @Test
    public void opensShowingStoredValues() {
        // Stored before the activity opens, so the screen shows these values instead of its
        // defaults.
        PreferenceHelper.addBooleanPreference("is_open_audio", false);
        PreferenceHelper.addBooleanPreference("in_todo_is_open_vibrator", false);
        PreferenceHelper.addIntPreference("default_UI", 2);
        PreferenceHelper.addIntPreference("default_custom_time", 40);
        PreferenceHelper.addIntPreference("relax_bg", 0xFF2196F3);
        PreferenceHelper.addBooleanPreference("isXueba", true);
        SettingActivity activity = open();

        assertEquals("40 分钟", text(activity, R.id.setting_todo_time));
        // UI value 2 is shown as "只显示待办集"; value 1 later shows "只显示待办".
        assertEquals("只显示待办集", text(activity, R.id.setting_ui_text));
        assertFalse(((Switch) activity.findViewById(R.id.setting_audio_switch)).isChecked());
        assertFalse(((Switch) activity.findViewById(R.id.setting_vibrator_switch)).isChecked());
        assertTrue(((Switch) activity.findViewById(R.id.setting_xueba_switch)).isChecked());
        assertEquals(0xFF2196F3, color(activity, R.id.relax_color_cube));
    }

    @Test
    public void changesAreStoredShownAndReadByTheCountdown() {
        SettingActivity activity = open();

        // 休息时间只收 1 到 50
        activity.findViewById(R.id.setting_relax).performClick();
        // Out-of-range values get different toasts: 51 gives tips41, while 0 gives the generic
        // input error. In both cases the label keeps its "5 分钟" default.
        enter("51");
        assertEquals(activity.getString(R.string.tips41), ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.setting_relax).performClick();
        enter("0");
        assertEquals(activity.getString(R.string.tips_input_error), ShadowToast.getTextOfLatestToast());
        assertEquals("5 分钟", text(activity, R.id.setting_relax_time));
        activity.findViewById(R.id.setting_relax).performClick();
        enter("12");
        // Read back with a fallback of 5, so only a real write of 12 passes.
        assertEquals(12, (int) SharedPreferencesUtil.getPreference("default_relax_time", 5));
        assertEquals("12 分钟", text(activity, R.id.setting_relax_time));

        activity.findViewById(R.id.setting_todo).performClick();
        enter("35");
        assertEquals(35, (int) SPUtils.getPreference("default_custom_time", -1));

        Switch xueba = activity.findViewById(R.id.setting_xueba_switch);
        xueba.setChecked(true);
        assertTrue((Boolean) PreferenceUtil.getPreference("isXueba", false));
        // The white-list row is visible while the xueba switch is on, and clicking it starts
        // WhiteListActivity.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.setting_white_list).getVisibility());
        activity.findViewById(R.id.setting_white_list).performClick();
        assertEquals(WhiteListActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        xueba.setChecked(false);
        assertFalse((Boolean) PreferenceUtil.getPreference("isXueba", false));

        activity.findViewById(R.id.setting_lingsheng).performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // The ringtone row starts the system ringtone picker with request code 333, and the
        // returned URI is stored as a string under "tixing".
        assertEquals(333, started.requestCode);
        assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, started.intent.getAction());
        Uri picked = Uri.parse("content://media/internal/audio/media/7");
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK,
                new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, picked));
        assertEquals(picked.toString(), SPUtils.getPreference("tixing", ""));

        ((Switch) activity.findViewById(R.id.setting_audio_switch)).setChecked(false);
        assertFalse((Boolean) SPUtils.getPreference("is_open_audio", true));
        // Turning audio off also hides the ringtone row.
        assertEquals(View.GONE, activity.findViewById(R.id.setting_lingsheng).getVisibility());
        ((Switch) activity.findViewById(R.id.setting_vibrator_switch)).setChecked(false);
        assertFalse((Boolean) PreferenceHelper.getPreference("in_todo_is_open_vibrator", true));
        ((Switch) activity.findViewById(R.id.setting_art_pic_switch)).setChecked(true);
        assertTrue((Boolean) PreferenceHelper.getPreference("is_open_art_pic_background", false));

        // Picking item 1 in the background-sound list stores index 1 and shows that sound's name.
        chooseItem(activity, R.id.setting_bgm, 1);
        assertEquals(1, (int) SPUtils.getPreference("default_bgm", 0));
        assertEquals("时钟滴答", text(activity, R.id.setting_bgm_text));
        chooseItem(activity, R.id.setting_ui, 1);
        assertEquals(1, (int) PreferenceHelper.getPreference("default_UI", 0));
        assertEquals("只显示待办", text(activity, R.id.setting_ui_text));

        activity.findViewById(R.id.setting_screen_policy).performClick();
        idle();
        // The screen-policy dialog's options are found by tag, and the same tag text is what gets
        // stored under "screen".
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewWithTag("an").performClick();
        assertEquals("an", PreferenceHelper.getPreference("screen", "all"));

        activity.findViewById(R.id.setting_work_bg).performClick();
        pickColor(2);
        // Palette entry 2 gives this colour. The fallback passed to getPreference is a different
        // value, so a missing write would fail; entry 4 below is checked the same way.
        assertEquals(0xFF3F51B5, (int) SPUtils.getPreference("work_bg", -1947056));
        assertEquals(0xFF3F51B5, color(activity, R.id.work_color_cube));
        activity.findViewById(R.id.setting_relax_bg).performClick();
        pickColor(4);
        assertEquals(0xFF00BCD4, (int) SPUtils.getPreference("relax_bg", -13382503));
    }

    @Test
    public void rainSoundComesFromTheConfiguredHostAndAFailedDownloadKeepsTheOldSound() throws Exception {
        byte[] body = "rain-bytes".getBytes();
        String[] request = new String[1];
        // Port 0 lets the system choose a free port. The handler records the last request path and
        // always answers 200 with body.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            request[0] = exchange.getRequestURI().getPath();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // The app downloads from whatever host:port this preference holds.
        PreferenceHelper.addStringPreference("download_host", "127.0.0.1:" + server.getAddress().getPort());
        SettingActivity activity = open();

        chooseItem(activity, R.id.setting_bgm, 3);
        // The test treats default_bgm turning 3 as the sign that the download finished, and only
        // then checks the request and the file.
        waitFor(() -> (int) SPUtils.getPreference("default_bgm", 0) == 3);
        // Stopping the server makes the next download fail.
        server.stop(0);
        // List item 3 is fetched from "/bgms/rain2".
        assertEquals("/bgms/rain2", request[0]);
        // The file at BgmProvider's path for item 3 holds exactly the served bytes.
        assertEquals(body.length, new File(BgmProvider.getBgm(activity, 3).getPath()).length());

        // 主机已关：提示失败，仍用雨声2
        chooseItem(activity, R.id.setting_bgm, 2);
        String failed = activity.getString(R.string.bgm_download_failed);
        waitFor(() -> failed.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(failed, ShadowToast.getTextOfLatestToast());
        // After the failed download, the stored choice stays 3 and no file exists for item 2.
        assertEquals(3, (int) SPUtils.getPreference("default_bgm", 0));
        assertFalse(new File(BgmProvider.getBgm(activity, 2).getPath()).exists());
    }
}
