package com.dorlaria.kot32.tomatotime.activity;

import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gc.materialdesign.views.ButtonFlat;
import com.kot32.ksimplelibrary.util.preference.SPUtils;
import com.liulishuo.magicprogresswidget.MagicProgressCircle;
import com.dorlaria.kot32.tomatotime.MyApplication;
import com.dorlaria.kot32.tomatotime.R;
import com.dorlaria.kot32.tomatotime.manager.TimerCallback;
import com.dorlaria.kot32.tomatotime.manager.ToDoTaskManager;
import com.dorlaria.kot32.tomatotime.model.data.Achieve;
import com.dorlaria.kot32.tomatotime.model.data.Motos;
import com.dorlaria.kot32.tomatotime.model.data.ToDoThings2;
import com.dorlaria.kot32.tomatotime.util.AdPolicy;
import com.dorlaria.kot32.tomatotime.util.WXShareUtil;
import com.dorlaria.kot32.tomatotime.util.achieve.AchieveManager;
import com.dorlaria.kot32.tomatotime.util.audio.BgmProvider;
import com.qq.e.ads.banner.ADSize;
import com.qq.e.ads.banner.BannerView;

import net.tsz.afinal.FinalDb;

import java.io.IOException;
import java.util.Date;

public class CountDownActivity extends AppCompatActivity {
    // 锁屏界面读取当前的励志语句与背景图
    public static String currentMoto;
    public static String currentBgUrl;
    boolean isPaused;
    BannerView dialogBanner;
    PowerManager.WakeLock wakeLock;
    boolean fromTask;
    /**
     * currentIndex and idArray are set only for launches from a task; currentIndex falls back to
     * -1 when the extra is missing.
     */
    int currentIndex;
    int[] idArray;
    ToDoTaskManager taskManager;
    ToDoThings2 thing;
    private TimerCallback timerCallback;
    MediaPlayer bgmPlayer;
    TextView thingsName;
    private TextView taskInfo;
    /**
     * Starts at -1 and is then driven by the "color" ObjectAnimator in startAnimations, which
     * writes through setColor.
     */
    private int color = -1;
    MagicProgressCircle progressCircle;
    RelativeLayout background;
    Handler handler = new CountDownHandler(this);
    Button countDownText;
    Button screenButton;
    private Button stopButton;
    TextView motoText;
    Button shareButton;
    String buttonText;
    MediaPlayer ringPlayer;
    /**
     * The uri comes from BgmProvider: type 1 is the bundled ticking sound, 2-5 the rain sounds
     * downloaded into the private bgms directory.
     */
    private void playBgm(int type) throws IOException {
        //1滴答声，2-5雨声
        Uri uri = BgmProvider.getBgm(this, type);
        // A new player is created per call and released in onDestroy; here it is only prepared,
        // with looping enabled, and not started.
        bgmPlayer = new MediaPlayer();
        bgmPlayer.setDataSource(this, uri);
        bgmPlayer.setVolume(0.4f, 0.4f);
        bgmPlayer.setLooping(true);
        bgmPlayer.prepare();
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // A media volume of 2 or less only triggers a warning toast; preparation has already
        // succeeded.
        if (volume <= 2) {
            Toast.makeText(this,"当前媒体音量过小，可能会影响背景音播放，请适量按音量加键增加音量",Toast.LENGTH_SHORT).show();
        }

    }


    /**
     * The tiers are half-open and do not overlap, so at most one achievement is built. For
     * example, 20 falls in [20,100) and gives "初有成效", while 361 gives "多一度热爱". Values below 5 or
     * at 1500 and above add nothing.
     */
    final void unlockAchievement(int value) {
        Achieve achieve = null;
        if (value >= 5 && value < 20) {
            achieve = new Achieve("小试牛刀", "单项ToDo完成5次获得", new Date());
        }
        if (value >= 20 && value < 100) {
            achieve = new Achieve("初有成效", "单项ToDo完成20次获得", new Date());
        }
        if (value >= 100 && value < 361) {
            achieve = new Achieve("100次的坚持", "单项ToDo完成100次获得", new Date(), 1);
        }
        if (value >= 361 && value < 500) {
            achieve = new Achieve("多一度热爱", "单项ToDo完成361次获得", new Date(), 1);
        }
        if (value >= 500 && value < 1000) {
            achieve = new Achieve("优秀是一种习惯", "单项ToDo完成500次获得", new Date(), 2);
        }
        if (value >= 1000 && value < 1500) {
            achieve = new Achieve("1000 次坚持", "单项ToDo完成1000次获得", new Date(), 3);
        }
        if (achieve != null)
            AchieveManager.addAchieve(getApplicationContext(), achieve, new AchieveCallback(this,achieve));
    }

    /**
     * Prefixes a zero only to one-character strings: "7" becomes "07", while "12" and "" come back
     * unchanged.
     */
    static String padTwo(String origin) {
        if (origin.length() == 1)
            return "0" + origin;
        else
            return origin;
    }

    private void readIntent(){
        // Without extras there is nothing to count down, so the notification is cleared and the
        // screen closes. onCreate still goes on to bindViews and start afterwards.
        if (getIntent() == null || getIntent().getExtras() == null) {
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            manager.cancel(333);
            finish();
        } else {
            // The flag defaults to true when never stored, and in that case the intent's item is
            // ignored.
            boolean i = (boolean) SPUtils.getPreference("isSystemKilled", true);
            if (!i) {
                this.thing = getIntent().getExtras().getParcelable("todoThings");
                buttonText = getIntent().getStringExtra("buttonText");
                if (getIntent().getBooleanExtra("isFromTask", false)) {
                    fromTask = true;
                    currentIndex = getIntent().getIntExtra("currentChildIndex", -1);
                    idArray = getIntent().getIntArrayExtra("idArray");
                }
            }
            Intent intent2 = new Intent(this, CountDownActivity.class);
            intent2.putExtra("aa", "aa");
            // pendingIntent is assigned only on this branch; it becomes the tap target of the
            // notification built in showNotification.
            pendingIntent = PendingIntent.getActivity(this, 0, intent2, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        }
    }

    private void bindViews(){
        progressCircle = (MagicProgressCircle) findViewById(R.id.demo_mpc);
        background = (RelativeLayout) findViewById(R.id.count_down_bg);
        countDownText = (Button) findViewById(R.id.count_down_text);
        motoText = (TextView) findViewById(R.id.moto);
        screenButton = (Button) findViewById(R.id.screen);
        stopButton = (Button) findViewById(R.id.stop);
        thingsName = (TextView) findViewById(R.id.things_name);
        shareButton = (Button) findViewById(R.id.count_down_share);
        taskInfo = (TextView) findViewById(R.id.task_info);
        // This must run after taskInfo is found and after readIntent has set fromTask. For
        // example, index 0 of a three-id array shows "1/3".
        updateTaskInfo();
    }

    final void updateTaskInfo() {
        if (fromTask) {
            taskInfo.setVisibility(View.VISIBLE);
            taskInfo.setText((currentIndex + 1) + "/" + idArray.length);
        }
    }

    PendingIntent pendingIntent;
    Notification notification;

    private void showNotification(){
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        notification = new Notification.Builder(this).setContentTitle("番茄钟正在运行")
                .setContentText(thing.getTime() + ":00").setContentIntent(pendingIntent).build();
        notification.icon = R.drawable.logo;
        notification.sound = null;
        // FLAG_NO_CLEAR keeps the notification from being removed by a clear-all. Id 333 is the
        // same id that readIntent and onDestroy cancel.
        notification.flags = notification.flags | Notification.FLAG_NO_CLEAR; //设置常驻

        notificationManager.notify(333, notification);
    }

    final void start() {
        // taskManager is fetched before anything else because saveProgress and onDestroy call it.
        taskManager = ToDoTaskManager.getInstance();

        // startAnimations may load thing from preferences, or finish the screen when none is
        // found.
        startAnimations();
        initTimerCallback();
        String loginLabel = (String) getString(R.string.login);
        // The online moto is requested only when the login string resolves to the Chinese text;
        // any other value gets the fixed English line.
        if (loginLabel.equals("登录")) {
            Motos.getInstance().getOnlineMoto(new MotoCallback(this), this);
        } else {
            motoText.setText("Do Your Best.");
        }
        // Reached when neither the intent nor the stored id supplied an item; MainActivity is
        // opened and setup stops here.
        if (thing == null) {
            Intent intent2 = new Intent(this, MainActivity.class);
            startActivity(intent2);
            finish();
            return;
        }

        thingsName.setText(thing.getName());
        screenButton.setOnClickListener(new ScreenClickListener(this));
        stopButton.setOnClickListener(new StopClickListener(this));

        // The alarm is prepared unless "is_open_audio" was stored as false. A failure only shows a
        // toast, and ringPlayer may then be left unprepared.
        boolean isAudioOpen = (Boolean) SPUtils.getPreference("is_open_audio", true);
        if (isAudioOpen) {
            try {
                prepareAlarm();
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this, "初始化铃声失败，可能无法播放提醒铃声", Toast.LENGTH_SHORT).show();
            }
        }
        // A value of 0 means no background sound; values 1 to 5 are passed to playBgm.
        int bgmFlag = (int) SPUtils.getPreference("default_bgm", 0);
        if (bgmFlag != 0) {
            try {
                playBgm(bgmFlag);
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this, "初始化背景音乐失败，可能无法播放背景音乐", Toast.LENGTH_SHORT).show();
            }

        }
        if (fromTask && SPUtils.isFirstXXX("from_task")) {
            new com.gc.materialdesign.widgets.Dialog(this, getString(R.string.tips), "在待办集里开始的任务，会按照顺序的连续执行").show();
        }
        if (AdPolicy.shouldShowAd()){
            // The delayed ad runnable fires 2000 ms later through AdDelayRunnable.
            new Handler().postDelayed(new AdDelayRunnable(this),2000);
        }
        // The wake lock is acquired last, after every early return, and is released in onDestroy.
        acquireWakeLock();
    }

    private void startAnimations() {
        AnimatorSet set = new AnimatorSet();
        // The progress circle fills from 0 to 1 in 600 ms, and AnimatorEndListener is told when it
        // ends.
        ObjectAnimator progressAnim = ObjectAnimator.ofFloat(progressCircle, "percent", 0f, 1f);
        progressAnim.setDuration(600);
        progressAnim.addListener(new AnimatorEndListener(this));

        int colorFrom = Color.WHITE;
        ObjectAnimator colorAnimation;
        if (thing == null) {
            // This fallback uses the id kept in preferences when readIntent skipped the intent, as
            // happens after a recreate while "isSystemKilled" is true.
            int thingID = (int) SPUtils.getPreference("current_todo_id", -1);
            if (thingID != -1) {
                FinalDb database = FinalDb.create(getApplicationContext());
                thing = database.findById(thingID, ToDoThings2.class);
            }
        }
        if (thing == null){
            finish();
            return;
        }
        // A time of 0 animates to the "relax_bg" colour and any other time to "work_bg". Both
        // start from white and fall back to the ints shown when unset.
        if (thing.getTime() == 0) {
            colorAnimation = ObjectAnimator.ofInt(this, "color", new int[]{colorFrom, (int) SPUtils.getPreference("relax_bg", -13382503)});
        } else {
            colorAnimation = ObjectAnimator.ofInt(this, "color", new int[]{colorFrom, (int) SPUtils.getPreference("work_bg", -1947056)});
        }
        colorAnimation.setEvaluator(new ArgbEvaluator());
        colorAnimation.setDuration(1000);
        set.playTogether(progressAnim, colorAnimation);
        // Both animators start together; the 1000 ms colour change outlasts the 600 ms fill, and
        // both accelerate.
        set.setInterpolator(new AccelerateInterpolator());
        set.start();
    }

    final void saveProgress() {
        int currentPercent = (int) SPUtils.getPreference("current_percent", 0);
        Long currentTime = (Long) SPUtils.getPreference("current_time", 0l);
        // Add the minutes that passed since the progress was last saved
        if (!(currentTime == 0)) {
            int total = thing.getTime();
            Long deltaTime = System.currentTimeMillis() - currentTime;
            // Integer division keeps whole minutes only, so 90 seconds counts as 1.
            Long deltaMin = deltaTime / 1000 / 60;
            // For example, at 40% of a 25-minute item with 10 minutes passed, 40 + 10/25*100 = 80.
            // With 20 minutes passed the sum would be 120, so it is capped at 99.
            if (currentPercent + (double) deltaMin / total * 100 > 100) {
                currentPercent = 99;
            } else {
                currentPercent += (int) (((double) deltaMin) / total * 100);
            }
        }
        boolean i = (boolean) SPUtils.getPreference("isSystemKilled", true);
        // While the flag is false the stored progress is discarded and counting starts at 0.
        if (!i) {
            currentPercent = 0;
        }
        // The flag is set to true before dispatch, so a recreated screen resumes from preferences
        // rather than from intent extras.
        SPUtils.addBooleanPreference("isSystemKilled", true);
        taskManager.disPatchToDoTask(getApplicationContext(), thing, timerCallback);
        if (thing != null) {
            // The manager's counter is moved to the computed percent after the task is dispatched.
            taskManager.getTodoCount().seek(currentPercent);
        }
    }

    private void showGiveUpDialog() {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_giveup, null);
        ButtonFlat giveUpButton = (ButtonFlat) view.findViewById(R.id.give_up_button);
        ButtonFlat giveUpOver = (ButtonFlat) view.findViewById(R.id.give_up_over);
        ButtonFlat giveUpCancel = (ButtonFlat) view.findViewById(R.id.give_up_cancel);

        ViewGroup container = (ViewGroup) view.findViewById(R.id.bannerContainer);
        // The dialog banner is built once and reused on later opens of this dialog.
        if (dialogBanner ==null){
            initDialogBanner();

        }
        container.addView(dialogBanner);

        giveUpButton.setOnClickListener(new GiveUpClickListener(this, dialog));
        giveUpOver.setOnClickListener(new GiveUpOverClickListener(this, dialog));
        giveUpCancel.setOnClickListener(new GiveUpCancelClickListener(this, dialog));

        // With ads off the container is hidden, but the banner is still added and loadAD still
        // runs below.
        if (!AdPolicy.shouldShowAd()){
            container.setVisibility(View.GONE);
        }
        dialog.setContentView(view);
        dialog.show();
        // The dismiss listener receives the container so it can act on the banner's parent.
        dialog.setOnDismissListener(new DialogDismissListener(this,container));
        dialogBanner.loadAD();
    }

    final void share() {
        // Joins tip6, the item's minutes, tip7, the item name and "！", then shares the text to the
        // PENGYOUQUAN scene.
        String text = getString(R.string.tip6) + thing.getTime() + this.getString(R.string.tip7) + thing.getName() + "！";
        WXShareUtil.shareToWeixin(WXShareUtil.SCENE.PENGYOUQUAN, text, this, "");
    }


    private void prepareAlarm() throws IOException {
        // The bundled "ding" raw resource is the default; a non-empty "tixing" preference URI
        // replaces it.
        Uri alarmUri = Uri.parse("android.resource://com.dorlaria.kot32.tomatotime/raw/ding");
        if (!TextUtils.isEmpty((String) SPUtils.getPreference("tixing", ""))) {
            alarmUri = Uri.parse((String) SPUtils.getPreference("tixing", ""));
        }
        ringPlayer = new MediaPlayer();
        ringPlayer.setDataSource(this, alarmUri);
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // The default sound uses the notification stream and warns at volume 2 or less. A custom
        // sound uses the alarm stream at volume 0.6.
        if (TextUtils.isEmpty((String) SPUtils.getPreference("tixing", ""))) {
            ringPlayer.setAudioStreamType(AudioManager.STREAM_NOTIFICATION);
            int volume = audioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION);
            if (volume <= 2) {
                Toast.makeText(this,"当前铃声音量过小，可能会影响提示音播放，请适量增加铃声音量（不是媒体音量）",Toast.LENGTH_SHORT).show();
            }
        } else {
            ringPlayer.setVolume(0.6f, 0.6f);
            ringPlayer.setAudioStreamType(AudioManager.STREAM_ALARM);
        }
        // Looping is off, so each start of ringPlayer plays the sound once.
        ringPlayer.setLooping(false);
        // A prepare failure goes to the caller, which warns that the ringtone may not play.
        ringPlayer.prepare();
    }


    final void initDialogBanner(){
         dialogBanner = new BannerView(this, ADSize.BANNER, "YOUR_GDT_APP_ID", "YOUR_GDT_DIALOG_BANNER_POS_ID");
        dialogBanner.setRefresh(30);
        dialogBanner.setADListener(new DialogBannerAdListener(this));
    }

    private void acquireWakeLock() {
        PowerManager pm = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
        // An existing lock object is reused, and its tag is the activity's canonical class name.
        if (wakeLock == null) {
            wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, this.getClass().getCanonicalName());
        }
        // A partial lock keeps the CPU running while the screen is off; it is held without a
        // timeout until onDestroy releases it.
        wakeLock.acquire();
    }

    private void initTimerCallback() {
        timerCallback = new TimerCallbackImpl(this);
    }


    @Override
    public void finish() {
        // The result is 88 for task launches and 99 otherwise. Because this override sets it, any
        // result set earlier, such as 11 in onBackPressed, is replaced.
        if (fromTask) {
            this.setResult(88);
        } else {
            this.setResult(99);
        }
        // Resetting the flag lets the next launch read its item from the intent.
        SPUtils.addBooleanPreference("isSystemKilled", false);
        Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TOP brings an existing MainActivity forward and removes the activities above it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        super.finish();
    }

    public int getColor() {
        return color;
    }

    @Override
    public void onBackPressed() {
        if (taskManager.getCurrentStatus() == ToDoTaskManager.TIMER_TAG.TODO) {
            showGiveUpDialog();
        } else {
            countDownText.setText(getString(R.string.tip2));
            taskManager.cancelCurrentTask();
            setResult(11);
            finish();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters: readIntent sets thing and fromTask, bindViews needs fromTask, start
        // needs the views, and the notification needs thing.
        setContentView(R.layout.activity_count_down);
        readIntent();
        bindViews();
        start();
        if (thing != null) {
            showNotification();
        }
    }

    /**
     * Called on each frame of the colour animator through the "color" property, which repaints the
     * background.
     */
    public void setColor(int color) {
        this.color = color;
        background.setBackgroundColor(color);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The players are stopped and released only if they were created, since preparation is
        // optional.
        if (bgmPlayer != null) {
            bgmPlayer.stop();
            bgmPlayer.release();
        }
        if (ringPlayer != null){
            ringPlayer.stop();
            ringPlayer.release();
        }
        // The running task is cancelled and notification 333 removed before the wake lock is
        // released and the flag reset.
        taskManager.cancelCurrentTask();
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        manager.cancel(333);
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
            wakeLock = null;
        }
        SPUtils.addBooleanPreference("isSystemKilled", false);
        MyApplication.instance.stopXueba();
    }
}
