/*
 * Settings screen for the app's look: default UI choice, art background switches, screen
 * brightness policy, main, work and relax colours, and a cropped main-page picture. It fills hooks
 * of its library base class. initLocalData creates the ColorHelper that initController wires
 * listeners through and that refreshSettings uses, so it has to run before both. refreshSettings
 * reads every setting from preferences, with defaults, and writes it into the views; initView
 * calls it once all views are found. The picture flow goes from onActivityResult to startCrop,
 * then back through onActivityResult to handleCropResult, which stores the output path.
 */
package com.dorlaria.kot32.tomatotime.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.kot32.ksimplelibrary.widgets.view.UniversalTapLayout;
import com.dorlaria.kot32.tomatotime.MyApplication;
import com.dorlaria.kot32.tomatotime.R;
import com.dorlaria.kot32.tomatotime.util.common.AppFlags;
import com.dorlaria.kot32.tomatotime.util.view.ColorHelper;
import com.dorlaria.kot32.tomatotime.util.view.StatusBarUtil;
import com.dorlaria.kot32.tomatotime.util.view.ThemeColors;
import com.dorlaria.kot32.tomatotime.util.ButtonDialog;
import com.soundcloud.android.crop.Crop;

import java.io.File;

public class ThemeSettingActivity
        extends com.kot32.ksimplelibrary.a.c.a.a implements com.kot32.ksimplelibrary.a.b.a {

    /**
     * Rows that open dialogs or colour pickers when tapped; the cubes below preview the chosen
     * colours.
     */
    private UniversalTapLayout uiLayout, workBg, relaxBg;
    private TextView uiText;
    private Switch artPicSwitch, artBgSwitch;
    Switch artBgMoreSwitch;
    private View workColorCube;
    private View mainColorCube, relaxColorCube;

    ColorHelper settings;
    final void showUiDialog() {
        // Stored values 0, 1 and 2 select the three radio buttons; any other value leaves none
        // checked.
        int defaultUi = (Integer) com.kot32.ksimplelibrary.d.a.a.getPreference("default_UI", 0);
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(this).inflate(R.layout.setting_ui, null);
        RadioGroup ui = (RadioGroup) view.findViewById(R.id.setting_ui_rg);
        switch (defaultUi) {
            case 0:
                ui.check(R.id.setting_ui_default);
                break;
            case 1:
                ui.check(R.id.setting_ui_todo);
                break;
            case 2:
                ui.check(R.id.setting_ui_tasks);
                break;
        }
        ui.setOnCheckedChangeListener(new UiCheckListener(this));
        dialog.setContentView(view);
        dialog.show();
    }
    final void refreshSettings() {
        if (artPicSwitch != null) {
            // The null checks let this run even if a switch is absent from the layout; both
            // switches default to on.
            artPicSwitch.setChecked((Boolean) com.kot32.ksimplelibrary.d.a.a.getPreference("is_open_art_pic_background", true));
        }

        if (artBgSwitch != null) {
            artBgSwitch.setChecked((Boolean) com.kot32.ksimplelibrary.d.a.a.getPreference("is_open_todo_art_bg", true));
        }

        // The extra-poster row is shown only while the art background preference is on, which
        // defaults to true.
        if ((Boolean) com.kot32.ksimplelibrary.d.a.a.getPreference("is_open_todo_art_bg", true))
            settings.setVisibility(R.id.setting_art_bg_more, true);
        else settings.setVisibility(R.id.setting_art_bg_more, false);


        // Defaults to off when the preference has never been stored.
        artBgMoreSwitch.setChecked((Boolean) com.kot32.ksimplelibrary.d.a.a.getPreference("more_haibao", false));

        int defaultUi = (Integer) com.kot32.ksimplelibrary.d.a.a.getPreference("default_UI", 0);
        // Same 0..2 mapping as showUiDialog; other values leave the label text unchanged.
        switch (defaultUi) {
            case 0:
                uiText.setText(MyApplication.context.getString(R.string.tips222));
                break;
            case 1:
                uiText.setText(MyApplication.context.getString(R.string.tips223));
                break;
            case 2:
                uiText.setText(MyApplication.context.getString(R.string.tips225));
                break;
        }

        TextView textView = (TextView) findViewById(R.id.setting_screen_policy_text);

        // Only the keys "all" and "an" are recognised, the same keys that showScreenPolicyDialog
        // stores; any other key keeps the layout's text.
        String key = (String) com.kot32.ksimplelibrary.d.a.a.getPreference("screen", "all");
        if (key.equals("all")) {
            textView.setText("开启全部亮度");
        }
        if (key.equals("an")) {
            textView.setText("较暗亮度");
        }


        // Work falls back to the main colour and relax to a fixed constant when nothing is stored.
        workColorCube.setBackgroundColor((Integer) com.kot32.ksimplelibrary.d.a.a.getPreference("work_bg", ThemeColors.getMainColor()));
        relaxColorCube.setBackgroundColor((Integer) com.kot32.ksimplelibrary.d.a.a.getPreference("relax_bg", 0xff33cc99));
        mainColorCube.setBackgroundColor(ThemeColors.getMainColor());


    }


    final void showPosterDialog() {
        String msg;
        // Lite builds get the English message and all others the Chinese one.
        msg = AppFlags.isLite() ?
                "You can only use 4 posters for Free now,Buy Season Card to unlock."
                : "目前仅随机4张固定海报，开启此功能后可展示N张海报（不断更新）\n" +
                "您需要先移除广告（即捐赠）后方可使用更多海报哦~";
        new AlertDialog.Builder(this).setTitle(MyApplication.context.getString(R.string.tips))
                .setMessage(msg)
                .setNegativeButton(MyApplication.context.getString(R.string.tips236),
                        new CancelDialogListener(this))
                .setPositiveButton(MyApplication.context.getString(R.string.preview_post),
                        new PreviewDialogListener(this))
                .show();
    }


    private void handleCropResult(int resultCode, Intent result) {
        if (resultCode == RESULT_OK) {
            // Crop.getOutput gives the cropped image's URI, and its file path is stored under
            // "main_page_pic". The message is then passed to 香港.
            com.kot32.ksimplelibrary.d.a.a.addStringPreference("main_page_pic", Crop.getOutput(result).getPath());
            香港("重启App后生效");
        } else if (resultCode == Crop.RESULT_ERROR) {
            // A crop error shows its message in a toast; cancellation and other codes do nothing.
            Toast.makeText(this, Crop.getError(result).getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    private void startCrop(Uri source) {
        // The destination is a fixed file in internal storage, so each new crop replaces the
        // previous picture.
        Uri destination = Uri.fromFile(new File(getFilesDir(), "cropped_main_page"));
        // Sets a 1:2 aspect ratio and a maximum size of 700 by 900, and returns the result to
        // onActivityResult with Crop.REQUEST_CROP.
        Crop.of(source, destination).withAspect(1, 2).withMaxSize(700, 900).start(this);
    }

    final void showScreenPolicyDialog() {
        // Each button's key, "all" or "an", matches the keys read back in refreshSettings.
        ButtonDialog buttonDialog = ButtonDialog.getInstance().init(this);
        buttonDialog.addButton("全部亮度", "all", new BrightnessAllListener(this, buttonDialog))
                .addButton("较暗", "an", new BrightnessDimListener(this, buttonDialog)).buildAndShow();
    }

    @Override
    public int getContentLayoutID() {
        return com.dorlaria.kot32.tomatotime.R.layout.activity_setting_theme;
    }

    @Override
    public void initController() {

        // Each call returns the helper so the calls chain; views are passed either directly or by
        // ID.
        settings.setOnCheck(artPicSwitch, new ArtPicCheckListener(this))
                .setOnCheck(R.id.setting_art_bg_switch, new ArtBgCheckListener(this))
                .setOnCheck(R.id.setting_art_bg_switch_more, new ArtBgMoreCheckListener(this))
                .setOnClick(R.id.toolbar_back, new ToolbarBackClickListener(this))
                .setOnClick(uiLayout, new UiClickListener(this))
                .setOnClick(R.id.setting_screen_policy, new ScreenPolicyClickListener(this))
                .setOnClick(R.id.setting_main_color, new MainColorClickListener(this))
                .setOnClick(workBg, new WorkBgClickListener(this))
                .setOnClick(relaxBg, new RelaxBgClickListener(this))
                .setOnClick(R.id.setting_ui_pic, new UiPicClickListener(this));

    }

    @Override
    public int initLocalData() {
        settings = ColorHelper.getInstance(this);
        return 0;
    }

    @Override
    public void initView(ViewGroup view) {


        artPicSwitch = (Switch) findViewById(R.id.setting_art_pic_switch);
        uiLayout = (UniversalTapLayout) findViewById(R.id.setting_ui);
        uiText = (TextView) findViewById(R.id.setting_ui_text);


        workBg = (UniversalTapLayout) findViewById(R.id.setting_work_bg);
        relaxBg = (UniversalTapLayout) findViewById(R.id.setting_relax_bg);
        workColorCube = findViewById(R.id.work_color_cube);
        relaxColorCube = findViewById(R.id.relax_color_cube);
        artBgSwitch = (Switch) findViewById(R.id.setting_art_bg_switch);
        artBgMoreSwitch = (Switch) findViewById(R.id.setting_art_bg_switch_more);

        mainColorCube = findViewById(R.id.main_color_cube);


        // Runs only after every view above is bound, since it writes into them.
        refreshSettings();


        StatusBarUtil.setColor(this, ThemeColors.getMainColor().intValue(), 0);
        findViewById(R.id.toolBar).setBackgroundColor(ThemeColors.getMainColor());

        // Foreign builds hide the brightness row and both background colour rows.
        if (AppFlags.isForeign()) {
            findViewById(R.id.setting_screen_policy).setVisibility(View.GONE);
            findViewById(R.id.setting_work_bg).setVisibility(View.GONE);
            findViewById(R.id.setting_relax_bg).setVisibility(View.GONE);
        }

    }

    @Override
    public void onLoadedNetworkData(View view) {

    }

    @Override
    public void onLoadingNetworkData() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A successful pick starts the crop on the returned URI. Every crop result, success or
        // not, goes to handleCropResult. Other requests are ignored.
        if (requestCode == Crop.REQUEST_PICK && resultCode == RESULT_OK)
            startCrop(data.getData());
        else if (requestCode == Crop.REQUEST_CROP)
            handleCropResult(resultCode, data);
    }

}
