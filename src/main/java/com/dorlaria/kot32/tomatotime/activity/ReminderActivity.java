/*
 * Full-screen alarm for a Remind passed as the "remind" serializable extra. It shows the to-do
 * name, then vibrates, plays a sound or both, depending on two preferences. Cancel just finishes;
 * Go looks the to-do up by id in the local FinalDb, opens CountDownActivity with it and finishes
 * 800 ms later. Back presses are ignored. onStop and onDestroy stop the sound, but the repeating
 * vibration ends only when onDestroy removes its message.
 */
package com.dorlaria.kot32.tomatotime.activity;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.kot32.ksimplelibrary.manager.preference.PreferenceHelper;
import com.kot32.ksimplelibrary.widgets.view.UniversalTapButton;
import com.dorlaria.kot32.tomatotime.R;
import com.dorlaria.kot32.tomatotime.model.data.Remind;
import com.dorlaria.kot32.tomatotime.model.data.ToDoThings2;
import com.dorlaria.kot32.tomatotime.util.VibratorUtil;

import net.tsz.afinal.FinalDb;

import java.io.IOException;

public class ReminderActivity extends Activity {

    private Remind remind;
    private TextView titleView;
    private UniversalTapButton cancelButton;
    private UniversalTapButton goButton;
    private MediaPlayer mediaPlayer;
    private Vibrator vibrator;
    /**
     * Message 1 re-sends itself every 600 ms and vibrates for 400 ms each time, so vibration
     * repeats until removeMessages(1) runs in onDestroy.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    sendEmptyMessageDelayed(1, 600l);
                    VibratorUtil.vibrate(ReminderActivity.this, 400l);
                    break;
            }
        }
    };

    private void playRingtone() {

        Uri alert = Uri.parse("android.resource://com.dorlaria.kot32.tomatotime/raw/ding");
        // A non-empty "tixing" preference is parsed as the sound URI; otherwise the bundled raw
        // ding resource is used.
        Uri uri = !TextUtils.isEmpty((String) PreferenceHelper.getPreference("tixing", ""))
                ? Uri.parse((String) PreferenceHelper.getPreference("tixing", "")) : alert;
        mediaPlayer = new MediaPlayer();
        // Errors from setDataSource are only printed. The player is then not ready, and the
        // prepare below fails too; that failure is also caught, so the alarm carries on without
        // sound.
        try {
            mediaPlayer.setDataSource(this, uri);
            mediaPlayer.setVolume(3.0f, 3.0f);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        // Plays only when the alarm stream volume is not zero, on that stream, once and without
        // looping.
        if (audioManager.getStreamVolume(AudioManager.STREAM_ALARM) != 0) {
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_ALARM);
            mediaPlayer.setLooping(false);
            try {
                mediaPlayer.prepare();
                mediaPlayer.start();
            } catch (IOException | IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    private void triggerAlarm() {
        // Both settings default to true when they have never been stored.
        if ((boolean) PreferenceHelper.getPreference("is_open_vibrator", true)) {
            // Vibrates once now and queues message 1, which keeps the 600 ms cycle going.
            handler.sendEmptyMessageDelayed(1, 600l);
            VibratorUtil.vibrate(this, 400l);
        }
        if ((boolean) PreferenceHelper.getPreference("is_open_audio", true)) {
            playRingtone();
        }

    }

    final void stopAlarm() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();

        }
        if (vibrator != null) {
            vibrator.cancel();
        }
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();

        // Lets the window draw the system bar backgrounds itself.
        window.setFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS,
                WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        setContentView(R.layout.activity_reminder);
        setTitle(getString(R.string.title_activity_reminder));
        remind = (Remind) getIntent().getSerializableExtra("remind");
        titleView = (TextView) findViewById(R.id.alarm_title);
        cancelButton = (UniversalTapButton) findViewById(R.id.alarm_cancel);
        goButton = (UniversalTapButton) findViewById(R.id.alarm_go);
        // The concatenation turns a null name into the text "null" instead of throwing.
        titleView.setText("" + remind.getTodoThingName());
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        goButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 提醒记的是本地数据库里 ToDo 的 id
                ToDoThings2 todoThings = FinalDb.create(getApplicationContext()).findById(remind.getTodoThingsId(), ToDoThings2.class);
                // If the id no longer matches a stored to-do, the tap does nothing and the alarm
                // stays open.
                if (todoThings != null) {
                    Intent intent = new Intent(ReminderActivity.this, CountDownActivity.class);
                    intent.putExtra("todoThings", todoThings);
                    startActivity(intent);
                    // Finishing waits 800 ms after CountDownActivity starts; leaving the screen
                    // also triggers onStop, which stops the sound.
                    goButton.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, 800);
                }
            }
        });
        triggerAlarm();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // stopAlarm runs before release, because stop cannot be called on a player that has been
        // released.
        stopAlarm();
        handler.removeMessages(1);
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns true for KEYCODE_HOME to consume it; all other keys get the default handling.
        return keyCode == KeyEvent.KEYCODE_HOME ? true : super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStop() {
        super.onStop();
        stopAlarm();
    }
}
