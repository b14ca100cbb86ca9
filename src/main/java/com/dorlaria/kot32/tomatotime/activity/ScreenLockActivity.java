/*
 * Lock-style screen shown during a countdown to prevent stray touches: back is ignored, and
 * unlocking needs a long press handled by UnlockLongClickListener. The background is
 * CountDownActivity.currentBgUrl when that is set, or else an online art picture fetched through
 * MotosOld. Either image is loaded by a Fresco controller that has DraweeControllerListener
 * attached. ClockTask runs every second on a one-thread executor. The static isDestroyed flag is
 * false from initView until onDestroy, so other code can tell whether an instance is alive.
 */
package com.dorlaria.kot32.tomatotime.activity;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.kot32.ksimplelibrary.activity.interfaces.BaseActivityCallbacks;
import com.kot32.ksimplelibrary.activity.template.base.SimpleBaseActivity;
import com.kot32.ksimplelibrary.util.preference.PreferenceHelper;
import com.liulishuo.magicprogresswidget.MagicProgressCircle;
import com.dorlaria.kot32.tomatotime.R;
import com.dorlaria.kot32.tomatotime.model.data.MotosOld;
import com.dorlaria.kot32.tomatotime.util.view.ColorHelper;
import com.dorlaria.kot32.tomatotime.util.view.ThemeColors;

import java.text.SimpleDateFormat;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 显示的锁屏活动，防止错按
 */
public class ScreenLockActivity extends SimpleBaseActivity
        implements BaseActivityCallbacks {
    /**
     * Static and shared by all instances. It starts true, so no instance counts as alive before
     * initView runs.
     */
    public static boolean isDestroyed = true;
    MagicProgressCircle progressCircle;
    TextView motoText;
    private ColorHelper viewHelper = ColorHelper.getInstance(ScreenLockActivity.this);
    private SimpleDraweeView bgView;
    TextView thingsNameText;
    TextView taskInfoText;
    TextView motoYinText;
    public ScheduledThreadPoolExecutor clockExecutor;
    Button countDownButton;
    SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    /**
     * 更新背景，使用图片
     *
     */
    private void loadBackground() {
        // TextUtils.isEmpty covers both null and "". Either one falls back to fetching an online
        // picture.
        if (!TextUtils.isEmpty(CountDownActivity.currentBgUrl)) {
            applyBackground(Uri.parse(CountDownActivity.currentBgUrl));
        } else {
            MotosOld.getInstance().getOnlineArtPic(new BackgroundArtCallback(this), this);
        }
    }

    /**
     * 应用背景图
     */

    void applyBackground(Uri uri) {
        // A new controller and listener are built for every call, and setController replaces any
        // request already in flight on bgView.
        DraweeControllerListener listener = new DraweeControllerListener(this);
        DraweeController builder = Fresco.newDraweeControllerBuilder()
                .setControllerListener(listener)
                .setUri(uri).build();
        bgView.setController(builder);
    }


    @Override
    public int getContentLayoutID() {
        return R.layout.activity_lock;
    }

    @Override
    public void initController() {
        loadBackground();
        // initView always assigns a new executor, so this branch only creates one if the field was
        // cleared in between.
        if (clockExecutor == null)
            clockExecutor = new ScheduledThreadPoolExecutor(1);
        findViewById(R.id.jiesuo).setOnLongClickListener(new UnlockLongClickListener(this));
        // ClockTask runs at once and then every 1000 ms, for example at 0 s, 1 s and 2 s.
        clockExecutor.scheduleAtFixedRate(
                new ClockTask(this),
                0L, /*初始化异步刷新时间*/
                1000L, /*每次刷新的频率*/
                TimeUnit.MILLISECONDS);
    }

    @Override
    public int initLocalData() {
        return 0;
    }

    @Override
    public void initView(ViewGroup containerView) {
        clockExecutor = new ScheduledThreadPoolExecutor(1);
        isDestroyed = false;
        // Only when "isSuoPing" is true do these window flags let the screen show above the
        // keyguard and dismiss a non-secure keyguard.
        if ((boolean) PreferenceHelper.getPreference("isSuoPing", false)) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        }
        // The text is set through viewHelper before motoText is bound. Both refer to the same
        // R.id.moto view.
        viewHelper.setText(R.id.moto, CountDownActivity.currentMoto);
        motoText = (TextView) findViewById(R.id.moto);
        thingsNameText = (TextView) findViewById(R.id.things_name);
        taskInfoText = (TextView) findViewById(R.id.task_info);
        bgView = (SimpleDraweeView) findViewById(R.id.bg);
        motoYinText = (TextView) findViewById(R.id.moto_yin);
        progressCircle = (MagicProgressCircle) findViewById(R.id.demo_mpc);
        countDownButton = (Button) findViewById(R.id.count_down_text);
        // This colour shows behind the image until it loads. It is read from "work_bg", falling
        // back to the theme's main colour, and cast to int.
        bgView.setBackgroundColor((int) PreferenceHelper.getPreference("work_bg", ThemeColors.getMainColor()));
    }

    /**
     * Left empty so the back key cannot leave this screen.
     */
    @Override
    public void onBackPressed() {

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Set after super.onDestroy, so the flag turns true only once teardown has begun.
        isDestroyed = true;
    }


    @Override
    public void onLoadedNetworkData(View loadingView) {

    }

    @Override
    public void onLoadingNetworkData() {

    }
}
