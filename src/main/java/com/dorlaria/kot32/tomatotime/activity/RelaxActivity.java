/*
 * Relax screen that loops an optional background track, rotates art pictures and needs two back
 * presses to leave. The track id comes from the "default_bgm" preference, where 0 means no music.
 * initLocalData prepares the player from that id, and initController dims or lights the music
 * button and picks its listener from the same value. Picture rotation runs ArtPicTask on a
 * one-thread scheduler, and online art is requested through MotosOld with ArtPicCallback.
 * onDestroy releases the player, stops the scheduler and cancels the exit timer.
 */
package com.dorlaria.kot32.tomatotime.activity;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.kot32.ksimplelibrary.activity.interfaces.BaseActivityCallbacks;
import com.kot32.ksimplelibrary.activity.template.base.SimpleBaseActivity;
import com.kot32.ksimplelibrary.util.preference.PreferenceHelper;
import com.dorlaria.kot32.tomatotime.MyApplication;
import com.dorlaria.kot32.tomatotime.R;
import com.dorlaria.kot32.tomatotime.model.data.MotosOld;
import com.dorlaria.kot32.tomatotime.util.audio.BgmProvider;
import com.dorlaria.kot32.tomatotime.util.view.ColorHelper;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 放松页面，播放背景音并轮换美术图片
 */
public class RelaxActivity extends SimpleBaseActivity
        implements BaseActivityCallbacks {
    MediaPlayer mediaPlayer;
    TextView motoText;
    SimpleDraweeView bgView;
    /**
     * Obtained while the field is initialised, using this activity as the argument.
     */
    ColorHelper viewHelper = ColorHelper.getInstance(RelaxActivity.this);
    /**
     * This flag is true after a first back press. A further press while it is still true finishes
     * the activity.
     */
    boolean exitPending = false;
    /**
     * Replaced on every back press. Only the newest timer can run ExitResetTask.
     */
    private Timer exitTimer = null;
    private TimerTask exitTask = null;
    ScheduledThreadPoolExecutor scheduler;
    Button closeButton;
    Button musicButton;
    int bgmState = 0;

    /**
     * 启动图片定时轮换
     */
    final void startPicRotation() {
        // The scheduler is created lazily and reused, so each call adds another fixed-rate
        // ArtPicTask to the same single thread.
        if (scheduler == null)
            scheduler = new ScheduledThreadPoolExecutor(1);

        // The task runs at once and then every 5000 ms, for example at 0 s, 5 s and 10 s, until
        // shutdownNow in onDestroy.
        scheduler.scheduleAtFixedRate(
                new ArtPicTask(this),
                0L,/*初始化异步刷新时间*/
                5000L,/*每次刷新的频率*/
                TimeUnit.MILLISECONDS);
    }

    /**
     * 开始加载在线美术图片
     */
    void loadOnlineArtPic() {
        MotosOld.getInstance().getOnlineArtPic(new ArtPicCallback(this), this);
    }

    /**
     * 播放背景音
     */
    private void playBgm(int bgmId) throws IOException {
        // A new player is built on each call. It is set to loop at 40% volume on both channels.
        // prepare() blocks until the source is ready and throws on an unreadable one; the caller
        // catches that.
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setDataSource(this, BgmProvider.getBgm(this, bgmId));
        mediaPlayer.setVolume(0.4f, 0.4f);
        mediaPlayer.setLooping(true);
        mediaPlayer.prepare();
        AudioManager mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Warns when the music stream volume is 2 steps or fewer. Volumes 0, 1 and 2 show the tip,
        // and 3 does not.
        if (mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC) <= 2)
            Toast.makeText(this, MyApplication.instance.getString(R.string.tips58), Toast.LENGTH_SHORT).show();
    }


    @Override
    public int getContentLayoutID() {
        return R.layout.activity_relax;
    }

    @Override
    public void initController() {
        // getPreference returns an Object that is cast to int, with 0 meaning no track.
        int defaultBgm = (int) PreferenceHelper.getPreference("default_bgm", 0);
        if (defaultBgm != 0) {
            // Full opacity marks music as on, and 0.3 alpha marks it as off. Each state gets its
            // own listener.
            musicButton.setAlpha(1f);
            musicButton.setOnClickListener(new MusicOnClickListener(this));
        } else {
            musicButton.setAlpha(0.3f);
            musicButton.setOnClickListener(new MusicOffClickListener(this));
        }
        closeButton.setOnClickListener(new CloseClickListener(this));
        loadOnlineArtPic();
        viewHelper.setOnClick(R.id.exit, new ExitClickListener(this));
        if (closeButton != null) {
            // Keeps the display awake while this screen is visible.
            closeButton.setKeepScreenOn(true);
        }
    }

    @Override
    public int initLocalData() {
        int defaultBgm = (int) PreferenceHelper.getPreference("default_bgm", 0);
        if (defaultBgm != 0) {
            try {
                playBgm(defaultBgm);
            } catch (Exception e) {
                e.printStackTrace();
                runOnUiThread(new BgmErrorRunnable(this));
            }
        }
        return 0;
    }

    @Override
    public void initView(ViewGroup containerView) {
        motoText = (TextView) findViewById(R.id.moto);
        bgView = (SimpleDraweeView) findViewById(R.id.bg);
        closeButton = (Button) findViewById(R.id.xiaoqi);
        musicButton = (Button) findViewById(R.id.music);
    }


    @Override
    public void onBackPressed() {
        // The previous timer is cancelled before a new one is made, so an older pending
        // ExitResetTask never fires after a later press.
        if (exitTimer != null)
            exitTimer.cancel();
        exitTimer = new Timer();
        if (exitPending)
            finish();
        else {
            exitPending = true;
            Toast.makeText(
                    this,
                    MyApplication.instance.getString(R.string.click_again_to_exit),
                    Toast.LENGTH_SHORT).show();
            exitTask = new ExitResetTask(this);
            // ExitResetTask gets a 2000 ms window. A second press inside that window, while
            // exitPending is still true, finishes the activity.
            exitTimer.schedule(exitTask, 2000L);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is stopped before it is released. It is null when no track was configured.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
        }
        if (scheduler != null)
            scheduler.shutdownNow();
        if (exitTimer != null)
            exitTimer.cancel();
    }


    @Override
    public void onLoadedNetworkData(View loadingView) {

    }

    @Override
    public void onLoadingNetworkData() {

    }

}
