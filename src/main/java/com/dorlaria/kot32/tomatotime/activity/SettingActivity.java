/*
 * Settings screen. initView binds every widget to a field, then initController calls updateViews
 * to show the saved values and gives each control a listener object built with this activity.
 * updateViews turns stored values into labels, switch states, color swatches and row visibility.
 * onActivityResult takes the ringtone chosen under request code 333. downloadBgm and
 * showBrightnessDialog are package-private, so the listener classes in this package can reach
 * them.
 */
package com.dorlaria.kot32.tomatotime.activity;

import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.kot32.ksimplelibrary.widgets.view.UniversalTapLayout;
import com.dorlaria.kot32.tomatotime.R;
import com.dorlaria.kot32.tomatotime.util.DownloadUtil;
import com.dorlaria.kot32.tomatotime.util.InputDialogBuilder;

import java.io.File;

/**
 * 设置
 */
public class SettingActivity extends com.kot32.ksimplelibrary.a.c.a.a implements com.kot32.ksimplelibrary.a.b.a {
    private Button backButton;
    private TextView bgmText;
    private Switch audioSwitch;
    private Switch xuebaSwitch;
    private UniversalTapLayout bgmLayout;
    private TextView relaxTimeText;
    private RelativeLayout workBgLayout;
    private RelativeLayout relaxBgLayout;
    private View workColorCube;
    private View relaxColorCube;

    private Switch artPicSwitch;
    private UniversalTapLayout artPicLayout;

    private UniversalTapLayout appWallLayout;

    private Switch vibratorSwitch;

    private UniversalTapLayout uiLayout;
    private TextView uiText;

    /**
     * The local file goes in the app-private directory "tomatodo_bgms", which getDir creates if it
     * is missing. The remote name and the local name are both des, so "rain1.mp3" is saved as
     * <dir>/rain1.mp3. type goes only to BgmDownloadListener, and error is passed to DownloadUtil
     * unchanged.
     */
    void downloadBgm(String des, final int type, int error) {

        File dir = getDir("tomatodo_bgms", Context.MODE_PRIVATE);
        final String filePath = dir.getAbsolutePath() + File.separator + des;

        DownloadUtil.downLoadFile(this, "http://downloads.example/bgms/" + des, filePath, new BgmDownloadListener(this, type), error);

    }

    /**
     * The button keys "all" and "an" are the same strings that updateViews compares with the
     * "screen" value. Both listeners get the same builder instance that is then shown.
     */
    final void showBrightnessDialog() {
        InputDialogBuilder builder = InputDialogBuilder.getInstance().init(this);
        builder.addButton("全部亮度", "all", new BrightnessAllListener(this, builder)).addButton("较暗", "an", new BrightnessAnListener(this, builder)).buildAndShow();
    }


    @Override
    public int getContentLayoutID() {
        return R.layout.activity_setting;
    }


    @Override
    public int initLocalData() {
        return 0;
    }


    /**
     * Every field used by updateViews and initController is assigned here, so this must run before
     * initController or those calls fail with a NullPointerException.
     */
    @Override
    public void initView(ViewGroup contentView) {
        todoTimeText = ((TextView) this.findViewById(R.id.setting_todo_time));
        relaxTimeText = ((TextView) this.findViewById(R.id.setting_relax_time));
        bgmText = ((TextView) findViewById(R.id.setting_bgm_text));
        todoLayout = ((UniversalTapLayout) findViewById(R.id.setting_todo));
        relaxLayout = ((UniversalTapLayout) findViewById(R.id.setting_relax));
        bgmLayout = (UniversalTapLayout) findViewById(R.id.setting_bgm);
        workBgLayout = ((RelativeLayout) findViewById(R.id.setting_work_bg));
        relaxBgLayout = ((RelativeLayout) findViewById(R.id.setting_relax_bg));
        artPicLayout = ((UniversalTapLayout) findViewById(R.id.setting_art_pic));
        artPicSwitch = ((Switch) findViewById(R.id.setting_art_pic_switch));
        vibratorSwitch = ((Switch) findViewById(R.id.setting_vibrator_switch));
        appWallLayout = (UniversalTapLayout) findViewById(R.id.app_wall);
        uiLayout = ((UniversalTapLayout) findViewById(R.id.setting_ui));
        // This is the only lookup done through contentView. The others search the whole activity
        // window.
        audioSwitch = (Switch) contentView.findViewById(R.id.setting_audio_switch);
        xuebaSwitch = ((Switch) findViewById(R.id.setting_xueba_switch));
        workColorCube = findViewById(R.id.work_color_cube);
        relaxColorCube = findViewById(R.id.relax_color_cube);
        backButton = ((Button) findViewById(R.id.toolbar_back));

        uiText = ((TextView) findViewById(R.id.setting_ui_text));
    }

    /**
     * Package-private and side-effect free apart from the views, so it can be called again to
     * refresh the screen after a setting changes.
     */
    final void updateViews() {
        // Shows the relax time followed by the localized minute unit, for example "5" plus the min
        // string when nothing was stored.
        relaxTimeText.setText(com.kot32.ksimplelibrary.d.a.a.getPreference("default_relax_time", 5) + " " + getString(R.string.min));
        audioSwitch.setChecked((boolean) com.kot32.ksimplelibrary.d.a.a.getPreference("is_open_audio", true));
        vibratorSwitch.setChecked((boolean) com.kot32.ksimplelibrary.d.a.a.getPreference("in_todo_is_open_vibrator", true));

        // Uses the same key and default as the audio switch, so the ringtone row is shown exactly
        // when the switch is on.
        if (((boolean) com.kot32.ksimplelibrary.d.a.a.getPreference("is_open_audio", true))) {
            findViewById(R.id.setting_lingsheng).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.setting_lingsheng).setVisibility(View.GONE);
        }

        // Values 0 to 5 each have a label. Any other value leaves bgmText as the layout set it.
        int bgm = (int) com.kot32.ksimplelibrary.d.a.a.getPreference("default_bgm", 0);
        switch (bgm) {
            case 0: {
                bgmText.setText("无声");
                break;
            }
            case 1: {
                bgmText.setText("时钟滴答");
                break;
            }
            case 2: {
                bgmText.setText("雨声1");
                break;
            }
            case 3: {
                bgmText.setText("雨声2");
                break;
            }
            case 4: {
                bgmText.setText("雨声3");
                break;
            }
            case 5: {
                bgmText.setText("雨声4");
                break;
            }
        }

        // Only 0, 1 and 2 have labels. Any other value leaves uiText unchanged.
        int ui = (int) com.kot32.ksimplelibrary.d.a.a.getPreference("default_UI", 0);
        switch (ui) {
            case 0: {
                uiText.setText("待办&待办集");
                break;
            }
            case 1: {
                uiText.setText("只显示待办");
                break;
            }
            case 2: {
                uiText.setText("只显示待办集");
                break;
            }
        }

        // -1 is the marker for no custom time, so it shows "not set yet" instead of "-1 min".
        int customTime = (int) com.kot32.ksimplelibrary.d.a.a.getPreference("default_custom_time", -1);
        if (customTime == -1) {
            todoTimeText.setText("尚未设置");
        } else {
            todoTimeText.setText(customTime + " " + getString(R.string.min));
        }

        // The defaults are opaque ARGB colors (alpha FF), used when no color has been saved.
        workColorCube.setBackgroundColor((int) com.kot32.ksimplelibrary.d.a.a.getPreference("work_bg", 0XFFE24A50));
        relaxColorCube.setBackgroundColor((int) com.kot32.ksimplelibrary.d.a.a.getPreference("relax_bg", 0XFF33CC99));
        artPicSwitch.setChecked((boolean) com.kot32.ksimplelibrary.d.a.a.getPreference("is_open_art_pic_background", false));

        TextView screenPolicy = (TextView) findViewById(R.id.setting_screen_policy_text);
        String policy = (String) com.kot32.ksimplelibrary.d.a.a.getPreference("screen", "all");
        // Only "all" and "an" change the label. Any other string keeps the layout text.
        if (policy.equals("all")) {
            screenPolicy.setText("开启全部亮度");
        }
        if (policy.equals("an")) {
            screenPolicy.setText("较暗亮度");
        }

        // When the flag is on, the white-list row is made visible. The off branch does not touch
        // the row, so it keeps whatever visibility the layout gave it.
        if ((boolean) com.kot32.ksimplelibrary.d.a.a.getPreference("isXueba", false)) {
            xuebaSwitch.setChecked(true);
            findViewById(R.id.setting_white_list).setVisibility(View.VISIBLE);
        } else {
            xuebaSwitch.setChecked(false);
        }
    }

    /**
     * Bound in initView like the fields above. Where they are declared does not affect when they
     * are set.
     */
    private UniversalTapLayout todoLayout;
    private UniversalTapLayout relaxLayout;
    private TextView todoTimeText;

    @Override
    public void initController() {

        // Runs before any change listener is attached, so the setChecked calls in updateViews do
        // not fire the new OnCheckedChangeListeners.
        updateViews();

        backButton.setOnClickListener(new BackButtonListener(this));

        todoLayout.setOnClickListener(new TodoLayoutListener(this));

        relaxLayout.setOnClickListener(new RelaxLayoutListener(this));

        bgmLayout.setOnClickListener(new BgmLayoutListener(this));

        audioSwitch.setOnCheckedChangeListener(new AudioSwitchListener(this));

        workBgLayout.setOnClickListener(new WorkBgClickListener(this));

        relaxBgLayout.setOnClickListener(new RelaxBgClickListener(this));

        artPicSwitch.setOnCheckedChangeListener(new ArtPicSwitchListener(this));

        vibratorSwitch.setOnCheckedChangeListener(new VibratorSwitchListener(this));

        appWallLayout.setOnClickListener(new AppWallListener(this));

        uiLayout.setOnClickListener(new UiLayoutListener(this));

        findViewById(R.id.ad_kill).setOnClickListener(new AdKillListener(this));

        findViewById(R.id.setting_lingsheng).setOnClickListener(new LingshengListener(this));

        xuebaSwitch.setOnCheckedChangeListener(new XuebaSwitchListener(this));

        findViewById(R.id.setting_white_list).setOnClickListener(new WhiteListOpenListener(this));

        (findViewById(R.id.setting_screen_policy)).setOnClickListener(new ScreenPolicyListener(this));
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 333 is handled here. A null URI leaves the stored "tixing" value
        // unchanged. Any exception is caught with no action, including the NullPointerException
        // thrown when data is null.
        if (requestCode == 333) {
            try {
                Uri uri = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
                if (uri != null) {
                    com.kot32.ksimplelibrary.d.a.a.addStringPreference("tixing", uri.toString());
                    b("设置成功!铃声强度和手机提示音一致");
                }
            } catch (Exception e) {

            }
        }
    }

    @Override
    public void onLoadingNetworkData() {

    }

    @Override
    public void onLoadedNetworkData(View view) {

    }
}
