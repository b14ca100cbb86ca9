/*
 * Shows and edits the timer alert settings. initView finds the widgets, reads the seconds unit and
 * themes the toolbar. initController then calls refreshSettings and attaches a listener to each
 * row and switch. Each listener gets the activity. refreshSettings reads stored preferences and
 * redraws every row: rest time, audio switch, vibration switch and length, and the ringtone label.
 * A ringtone picked in the system picker comes back through onActivityResult. It is saved under
 * "tixing" and the screen is redrawn. refreshSettings uses the fields filled in initView, so
 * initView must run first.
 */
package com.dorlaria.kot32.tomatotime.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.kot32.ksimplelibrary.activity.callback.NetworkDataCallback;
import com.kot32.ksimplelibrary.activity.template.base.BaseTemplateActivity;
import com.kot32.ksimplelibrary.manager.preference.PreferenceHelper;
import com.kot32.ksimplelibrary.widgets.view.UniversalTapLayout;
import com.dorlaria.kot32.tomatotime.MyApplication;
import com.dorlaria.kot32.tomatotime.R;
import com.dorlaria.kot32.tomatotime.util.common.AppFlags;
import com.dorlaria.kot32.tomatotime.util.view.StatusBarUtil;
import com.dorlaria.kot32.tomatotime.util.view.ThemeColors;

import java.io.IOException;

public class TomatoSettingActivity extends BaseTemplateActivity implements NetworkDataCallback {

    private TextView relaxTimeText;
    private UniversalTapLayout relaxLayout;
    private Switch audioSwitch;

    /**
     * Localized "second" suffix, read in initView. refreshSettings appends it to the vibration
     * length, as in "0.5" + secondUnit.
     */
    String secondUnit;
    //震动 开关
    private Switch vibratorSwitch;

    //震动持续时间
    private TextView vibratorLengthText;


    private Button backButton;

    /**
     * Configured in initView as a determinate horizontal bar that a touch outside the dialog
     * cannot dismiss.
     */
    private ProgressDialog progressDialog;
    @Override
    public int getContentLayoutID() {
        return R.layout.activity_setting_tomato;
    }

    @Override
    public void initController() {
        // The switches get their stored states before any listener is attached, so setting them
        // here does not fire the change listeners.
        refreshSettings();

        backButton.setOnClickListener(new BackClickListener2(this));

        relaxLayout.setOnClickListener(new RelaxClickListener(this));

        audioSwitch.setOnCheckedChangeListener(new AudioCheckedListener(this));

        //震动
        vibratorSwitch.setOnCheckedChangeListener(new VibratorCheckedListener(this));

        findViewById(R.id.setting_lingsheng).setOnClickListener(new LingshengClickListener(this));

        findViewById(R.id.setting_vibrator_length).setOnClickListener(new VibratorLengthClickListener(this));

        findViewById(R.id.setting_moto).setOnClickListener(new MotoClickListener(this));
    }



    @Override
    public int initLocalData() {
        return 0;
    }

    @Override
    public void onLoadingNetworkData() {

    }

    @Override
    public void onLoadedNetworkData(View result) {

    }

    @Override
    public void initView(ViewGroup contentLayout) {
        // Must be read before refreshSettings builds the vibration length label.
        secondUnit = MyApplication.instance.getString(R.string.second);
        relaxTimeText = (TextView) findViewById(R.id.setting_relax_time);

        relaxLayout = (UniversalTapLayout) findViewById(R.id.setting_relax);

        vibratorSwitch = (Switch) findViewById(R.id.setting_vibrator_switch);

        vibratorLengthText = (TextView) findViewById(R.id.setting_vibrator_length_text);

        audioSwitch = (Switch) contentLayout.findViewById(R.id.setting_audio_switch);

        backButton = (Button) findViewById(R.id.toolbar_back);

        progressDialog = new ProgressDialog(TomatoSettingActivity.this);
        progressDialog.setTitle(MyApplication.instance.getString(R.string.tips127));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setIndeterminate(false);
        progressDialog.setCanceledOnTouchOutside(false);

        // The status bar and toolbar both take the theme's main color, so they match the other
        // themed screens.
        StatusBarUtil.setColor(TomatoSettingActivity.this, ThemeColors.getMainColor(), 0);
        findViewById(R.id.toolBar).setBackgroundColor(ThemeColors.getMainColor());
    }






    /**
     * Lite builds show the English prompt and other builds the Chinese one. The negative button
     * runs BuySeasonCardListener, and the positive button only closes the dialog.
     */
    final void showSeasonCardDialog() {

        String message = "";
        if(AppFlags.isLite()) {
           message = "Buy Season Card to unlock?";
        }else {
            message = "该提醒音乐开通季度卡方可选择";
        }
        new AlertDialog.Builder(this)
                .setTitle(MyApplication.instance.getString(R.string.tips))
                .setMessage(message)
                .setNegativeButton(MyApplication.instance.getString(R.string.tips236), new BuySeasonCardListener(this))
                .setPositiveButton(MyApplication.instance.getString(R.string.no), null)
                .show();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 333 is the request code this screen's ringtone picker result arrives with. A missing
        // Intent or extra throws inside the try and is swallowed, so no setting changes.
        if (requestCode == 333) {
            try {
                Uri uri = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
                if (uri != null) {
                    // The picked URI is stored as a string, and refreshSettings turns it back into
                    // a label. A null URI leaves the previous choice in place.
                    PreferenceHelper.addStringPreference("tixing", uri.toString());
                    showToast(MyApplication.instance.getString(R.string.tips160));
                    refreshSettings();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Plays a stored alert URI once, as a preview. Only URIs containing the app's package name are
     * played, so URIs to other audio are ignored.
     */
    final void playRingtone(String uri) {
        if (!TextUtils.isEmpty(uri)) {
            if (uri.contains("com.dorlaria.kot32.tomatotime")) {
                Uri Notification = Uri.parse(uri);
                MediaPlayer mNotifyPlayer = null;
                AudioManager audioManager = null;
                mNotifyPlayer = new MediaPlayer();
                try {
                    mNotifyPlayer.setDataSource(TomatoSettingActivity.this, Notification);
                    audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
                    mNotifyPlayer.setAudioStreamType(AudioManager.STREAM_NOTIFICATION);
                    // At notification volume 4 or lower the sound may be hard to hear, so the
                    // tips57 toast is shown before playing.
                    if (audioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION) <= 4) {
                        Toast.makeText(TomatoSettingActivity.this, MyApplication.instance.getString(R.string.tips57), Toast.LENGTH_SHORT).show();
                    }
                    mNotifyPlayer.setLooping(false);
                    mNotifyPlayer.prepare();
                    // The player releases itself once the sound has played.
                    mNotifyPlayer.setOnCompletionListener(MediaPlayer::release);
                    mNotifyPlayer.start();
                } catch (IOException e) {
                    e.printStackTrace();
                    // If setDataSource or prepare fails, the completion listener never runs, so
                    // the player is released here instead.
                    mNotifyPlayer.release();
                }
            }
        }
    }
    final void refreshSettings() {
        // Shows the stored rest time in minutes, or 5 if none is saved.
        relaxTimeText.setText(PreferenceHelper.getPreference("default_relax_time", 5) + " " + getString(R.string.min));
        audioSwitch.setChecked((Boolean) PreferenceHelper.getPreference("is_open_audio", true));
        // The vibration length row is shown only while vibration is on, so turning it off hides
        // the length choice.
        if ((boolean) PreferenceHelper.getPreference("in_todo_is_open_vibrator", true)) {
            vibratorSwitch.setChecked(true);
            findViewById(R.id.setting_vibrator_length).setVisibility(View.VISIBLE);
        } else {
            vibratorSwitch.setChecked(false);
            findViewById(R.id.setting_vibrator_length).setVisibility(View.GONE);
        }

        // The ringtone row follows the same audio flag that sets audioSwitch above.
        if ((boolean) PreferenceHelper.getPreference("is_open_audio", true)) {
            findViewById(R.id.setting_lingsheng).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.setting_lingsheng).setVisibility(View.GONE);
        }

        // The stored length is in milliseconds and defaults to 1000. For example, 2000 gives "2" +
        // secondUnit. A value not listed leaves the label as it was.
        int time = (int) PreferenceHelper.getPreference("vibrate_length", 1000);
        switch (time) {
            case 500:
                vibratorLengthText.setText("0.5"+secondUnit);
                break;
            case 1000:
                vibratorLengthText.setText("1"+secondUnit);
                break;
            case 2000:
                vibratorLengthText.setText("2"+secondUnit);
                break;
            case 3000:
                vibratorLengthText.setText("3"+secondUnit);
                break;
            case 10000:
                vibratorLengthText.setText("10"+secondUnit);
                break;
        }

        //声音信息
        TextView ringtoneText = (TextView) findViewById(R.id.setting_lingsheng_text);

        // With no choice saved, the default label tips162 is shown.
        String tixing = (String) PreferenceHelper.getPreference("tixing", "");
        if (TextUtils.isEmpty(tixing)) {
            ringtoneText.setText(MyApplication.instance.getString(R.string.tips162));
        } else {
            // Bundled sounds are matched by substring, in the order ding, short1, clear, piano,
            // kanoon, music_box. The first match sets the label. If none matches, the label keeps
            // its previous text.
            if(tixing.contains("com.dorlaria.kot32.tomatotime")){
                if(tixing.contains("ding")){
                    ringtoneText.setText("Ding");
                }
                else if(tixing.contains("short1")){
                    if(AppFlags.isChinese()){
                        ringtoneText.setText("短暂铃音");
                    }
                    else{
                        ringtoneText.setText("Short");
                    }
                }
                else if(tixing.contains("clear")){
                    if(AppFlags.isChinese()){
                        ringtoneText.setText("清脆");
                    }
                    else{
                        ringtoneText.setText("Clear");
                    }
                }
                else if(tixing.contains("piano")){
                    if(AppFlags.isChinese()){
                        ringtoneText.setText("钢琴");
                    }
                    else{
                        ringtoneText.setText("Piano");
                    }
                }
                else if(tixing.contains("kanoon")){
                    if(AppFlags.isChinese()){
                        ringtoneText.setText("优美卡农");
                    }
                    else{
                        ringtoneText.setText("Canon");
                    }
                }
                else if(tixing.contains("music_box")){
                    if(AppFlags.isChinese()){
                        ringtoneText.setText("八音盒");
                    }
                    else{
                        ringtoneText.setText("MusicBox");
                    }
                }




            }
            else{
                // Any other URI is shown by the title the media provider reports, or an empty
                // label if it has none.
                Uri uri = Uri.parse(tixing);
                ringtoneText.setText(getRingtoneTitle(uri));
            }
        }
    }

    /**
     * Looks up the TITLE column for the URI through the content resolver. It returns "" for a null
     * cursor, no rows, an empty title or any exception. The finally block closes the cursor on
     * every path.
     */
    private String getRingtoneTitle(Uri u) {
        Cursor cursor = null;
        try {
            cursor = this.getContentResolver().query(
                    u,
                    new String[]{MediaStore.Audio.Media.TITLE},
                    null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    String title = cursor.getString(0);
                    if (!TextUtils.isEmpty(title)) return title;
                }
            }
            return "";
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        } finally {
            if (cursor != null) cursor.close();
        }
    }

}
