package com.dorlaria.kot32.tomatotime.activity;

import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.NotificationCompat;
import android.text.InputType;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.avos.avoscloud.AVAnalytics;
import com.facebook.drawee.view.SimpleDraweeView;
import com.gc.materialdesign.views.ButtonFlat;
import com.kot32.ksimplelibrary.data.preference.SharedPreferencesHelper;
import com.kot32.ksimplelibrary.util.tools.IToolkit;
import com.liulishuo.magicprogresswidget.MagicProgressCircle;
import com.dorlaria.kot32.tomatotime.MyApplication;
import com.dorlaria.kot32.tomatotime.R;
import com.dorlaria.kot32.tomatotime.event.EventMessage;
import com.dorlaria.kot32.tomatotime.manager.ToDoTaskManager;
import com.dorlaria.kot32.tomatotime.manager.TimerListener;
import com.dorlaria.kot32.tomatotime.model.data.Achieve;
import com.dorlaria.kot32.tomatotime.model.data.MotosOld;
import com.dorlaria.kot32.tomatotime.model.data.Record;
import com.dorlaria.kot32.tomatotime.model.data.ToDoTasks;
import com.dorlaria.kot32.tomatotime.model.data.ToDoThings3;
import com.dorlaria.kot32.tomatotime.util.ButtonDialog;
import com.dorlaria.kot32.tomatotime.util.LockScreenReceiver;
import com.dorlaria.kot32.tomatotime.util.PausableCountDownTimer;
import com.dorlaria.kot32.tomatotime.util.achieve.AchieveManager;
import com.dorlaria.kot32.tomatotime.util.audio.BgmProvider;
import com.dorlaria.kot32.tomatotime.util.common.AppFlags;
import com.dorlaria.kot32.tomatotime.util.view.ColorHelper;
import com.dorlaria.kot32.tomatotime.util.view.ThemeColors;

import net.tsz.afinal.FinalDb;

import java.io.IOException;
import java.util.Date;
import java.util.List;
import java.util.Timer;

import de.greenrobot.event.EventBus;

public class CountActivity extends AppCompatActivity {
    TimerListener timerListener;
    ToDoTasks todoTasks;
    /**
     * Starts true, is set false in onCreate and true again in onDestroy, so other code can tell
     * whether this screen is alive.
     */
    public static boolean destroyed = true;
    MagicProgressCircle progressCircle;
    private PausableCountDownTimer countDownTimer;

    Button countDownButton;
    TextView motoView;

    private Button shareButton;

    /**
     * Passed to ShareActivity by shareResult; nothing in this class assigns them.
     */
    public static String shareTitle, shareContent, shareImagePath;
    public static float progressFraction;

    MediaPlayer bgmPlayer, dingPlayer, alarmPlayer;
    LockScreenReceiver screenReceiver;
    TextView thingsNameView, taskInfoView, motoYinView;
    SimpleDraweeView backgroundView;
    View musicView;

    /**
     * Percent-like position used by showPauseDialog: exactly 100 blocks pausing and shows a
     * message instead, and any other nonzero value is handed to seek on the pause countdown.
     */
    float seekPosition;
    /**
     * Position in taskIds of the item being timed. The launch extra defaults to -1, and nextTask
     * increments before reading, so -1 leads to index 0.
     */
    int currentChildIndex;
    Button screenButton, stopButton, skipButton, pauseButton;
    Button loopButton;
    TextView inputExpView;
    /**
     * -1 until setColor is first called; getColor returns it as the start value for the "color"
     * property animator.
     */
    private int bgColor = -1;
    ToDoThings3 currentThing;
    boolean pendingFlag;
    int[] taskIds;
    Handler handler = new UIHandler(this);
    boolean inForeground, isFromTask, hasRemainingLimit, paused, isLastTask = false, isSystemKilled, notifyDisabled;
    ToDoTaskManager taskManager;
    String buttonText;
    /**
     * Three hours, 10,800,000 ms. The to-do timer's remaining time is set to this minus the real
     * elapsed time, so elapsed time can be rebuilt from a saved start timestamp.
     */
    private int maxTimeMillis = 3 * 60 * 60 * 1000;
    PowerManager.WakeLock wakeLock;
    PendingIntent contentIntent;
    Notification ongoingNotification;
    PowerManager.WakeLock screenWakeLock;
    /**
     * When true, onBackPressed skips the "under 5 seconds" shortcut and always asks through the
     * give-up dialog.
     */
    boolean skipShortCheck = false;
    ColorHelper colorHelper = ColorHelper.getInstance(this);
    /**
     * Integer.MAX_VALUE until readIntentExtras copies a nonzero getI9 into it; updateExtraInfo
     * only prints the count when it is 110 or less.
     */
    int remainingTimes = Integer.MAX_VALUE;

    public static String defaultTitle;
    public static String defaultText;

    /**
     * Twelve seconds with a tick every two seconds gives six ticks. The instance is kept in
     * countDownTimer so onDestroy can cancel it.
     */
    void startCountDown() {
        countDownTimer = new StartCountDownTimer(this, 12000L, 2000L);
        countDownTimer.start();
    }

    private TextView extraInfoView;

    /**
     * Goal and habit text is set only when AppFlags.isForeign is false. Neither branch runs for an
     * item with neither a plan nor a habit, so extraInfoView keeps whatever it showed before.
     */
    void updateExtraInfo() {
        if (!AppFlags.isForeign()) {
            if (currentThing.hasHabit()) {
                extraInfoView.setText("习惯-每" + currentThing.getHabitCycle() + "完成 " + currentThing.getI5() + " " + currentThing.getS5());
            } else if (currentThing.hasPlan()) {
                if (TextUtils.isEmpty(currentThing.getS4())) {
                    extraInfoView.setText("目标-完成 " + currentThing.getI5() + " " + currentThing.getS5());
                } else {
                    extraInfoView.setText("目标-在" + currentThing.getS4() + "前完成 " + currentThing.getI5() + " " + currentThing.getS5());
                }
            }
        }
        if (ToDoTaskManager.getInstance().getCurrentStatus() == ToDoTaskManager.TIMER_TAG.TODO) {
            if (isFromTask) {
                // One-based position, e.g. currentChildIndex 0 of three ids shows "1/3".
                taskInfoView.setText(MyApplication.app.getString(R.string.doing) + " " + (currentChildIndex + 1) + "/" + taskIds.length);
            } else if (hasRemainingLimit) {
                // Counts above 110 are shown as the generic tips60 string instead of a number,
                // which also covers the Integer.MAX_VALUE default.
                if (remainingTimes > 110) {
                    taskInfoView.setText(MyApplication.app.getString(R.string.doing) + " " + MyApplication.app.getString(R.string.tips60));
                } else if (AppFlags.isChinese()) {
                    taskInfoView.setText(MyApplication.app.getString(R.string.doing) + " 还剩 " + remainingTimes + " 次");
                } else {
                    taskInfoView.setText(MyApplication.app.getString(R.string.doing) + " left " + remainingTimes + "  times");
                }
            } else {
                taskInfoView.setText(MyApplication.app.getString(R.string.doing));
            }
        } else {
            if (isFromTask) {
                // isLastTask is set by nextTask when the last id of the sequence is reached, so
                // the final relax period is labelled as the long one.
                if (isLastTask) {
                    if (AppFlags.isChinese()) {
                        taskInfoView.setText("长休息中 " + (currentChildIndex + 1) + "/" + taskIds.length);
                    } else {
                        taskInfoView.setText("Long relaxing " + (currentChildIndex + 1) + "/" + taskIds.length);
                    }
                } else {
                    taskInfoView.setText(MyApplication.app.getString(R.string.relaxing) + " " + (currentChildIndex + 1) + "/" + taskIds.length);
                }
            } else if (hasRemainingLimit) {
                if (remainingTimes > 110) {
                    taskInfoView.setText(MyApplication.app.getString(R.string.relaxing) + " " + MyApplication.app.getString(R.string.tips60));
                } else if (AppFlags.isChinese()) {
                    taskInfoView.setText(MyApplication.app.getString(R.string.relaxing) + " 还剩 " + remainingTimes + " 次");
                } else {
                    taskInfoView.setText(MyApplication.app.getString(R.string.relaxing) + " left " + remainingTimes + " times");
                }
            } else {
                taskInfoView.setText(MyApplication.app.getString(R.string.relaxing));
            }
        }
    }

    /**
     * The pause is capped by a 3-minute (180,000 ms) dialog timer ticking each second. The to-do
     * timer is paused first, and the dialog cannot be dismissed by touch or back, so only
     * ContinueClickListener or PauseCountDownTimer ends it.
     */
    void showPauseDialog() {
        if (seekPosition == 100) {
            new android.support.v7.app.AlertDialog.Builder(CountActivity.this)
                    .setTitle(MyApplication.app.getString(R.string.tips))
                    .setMessage(MyApplication.app.getString(R.string.tips54))
                    .setNegativeButton(MyApplication.app.getString(R.string.ok), null).show();
        } else {
            paused = true;
            ToDoTaskManager.getInstance().getTodoCount().pause();
            final Dialog dialog = new Dialog(CountActivity.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            ViewGroup view = (ViewGroup) LayoutInflater.from(CountActivity.this).inflate(R.layout.dialog_pause, null);
            final TextView clock = (TextView) view.findViewById(R.id.clock);
            Button continueButton = (Button) view.findViewById(R.id.continue_time);
            final PausableCountDownTimer dialogCount = new PauseCountDownTimer(this, 180000L, 1000L, clock, dialog);
            continueButton.setOnClickListener(new ContinueClickListener(this, dialog, dialogCount));
            dialog.setContentView(view);
            dialog.show();
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            // The dialog timer is started before any seek, so the seek moves a running timer
            // rather than one that has not begun.
            dialogCount.start();
            if (seekPosition != 0) {
                dialogCount.seek(seekPosition);
            }
        }
    }

    /**
     * disPatchToDoTask runs first so getTodoCount returns the fresh timer that the correction
     * below adjusts. A zero timestamp means no saved start and leaves the timer as dispatched.
     */
    void restoreTimer() {
        taskManager.disPatchToDoTask(getApplicationContext(), currentThing, timerListener, todoTasks, isLastTask);
        if (currentThing != null) {
            long elapsedTime = (long) SharedPreferencesHelper.getPreference("current_time_count", 0L);
            if (elapsedTime != 0) {
                elapsedTime = System.currentTimeMillis() - elapsedTime;
                // Corrects only when real time is more than 5 s ahead of the timer. Example:
                // started 10 min ago, timer shows 2 min, drift 480 s, so remaining becomes
                // 10,800,000 - 600,000 = 10,200,000 ms.
                if (elapsedTime - taskManager.getTodoCount().getPeridTime() > 5 * 1000) {
                    // Past the three-hour cap the timer is moved to 99.99 instead of being given a
                    // negative remaining time.
                    if (elapsedTime > maxTimeMillis) {
                        taskManager.getTodoCount().seek(99.99f);
                    } else {
                        taskManager.getTodoCount().setmRemainTime(maxTimeMillis - elapsedTime);
                    }
                }
            }
        }
    }

    void shareResult() {
        // This screen is itself registered on EventBus, so the message also reaches onEvent here,
        // which cancels notification 333 and sets notifyDisabled before ShareActivity opens.
        EventBus.getDefault().post(new EventMessage("disable_notify"));
        ShareActivity.start(this, shareTitle, shareContent, shareImagePath, getElapsedMinutes());
    }

    /**
     * Shown by completeTodo only for items whose getI6 is 2. The dialog allows neither cancel nor
     * back, so one of the two buttons must be pressed.
     */
    private void showExpInputDialog() {
        ButtonDialog dialog = ButtonDialog.getInstance().init(this);
        if (AppFlags.isChinese()) {
            dialog.addEditText("您完成了多少" + currentThing.getS5() + "?", "number", InputType.TYPE_CLASS_NUMBER);
        } else {
            dialog.addEditText("How many " + currentThing.getS5() + " you've done?", "number", InputType.TYPE_CLASS_NUMBER);
        }
        dialog.addButton(MyApplication.app.getString(R.string.ok), "confirm", new ExpConfirmListener(this, dialog)).
                addButton(MyApplication.app.getString(R.string.cancel), "cancel", new ExpCancelListener(this, dialog))
                .setCanCancel(false).setCanBack(false).buildAndShow();

    }

    private void cancelNotification() {
        // 333 is the same id showNotification posts under, so this removes only that ongoing
        // notification.
        try {
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancel(333);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the packaged "ding" sound unless the "tixing" preference holds a URI. A prepare failure
     * is thrown to the caller, which warns that the sound may not play.
     */
    private void prepareAlarmSound() throws IOException {
        Uri alarmUri = Uri.parse("android.resource://com.dorlaria.kot32.tomatotime/raw/ding");
        String toDoAlarm = (String) SharedPreferencesHelper.getPreference("tixing", "");
        if (!TextUtils.isEmpty(toDoAlarm)) {
            alarmUri = Uri.parse(toDoAlarm);
        }
        // initTimerAndListeners calls this again for each item in a task sequence, so the earlier
        // player is released before a new one replaces it.
        if (dingPlayer != null) {
            dingPlayer.release();
        }
        dingPlayer = new MediaPlayer();
        //播放的资源
        dingPlayer.setDataSource(this, alarmUri);
        AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        // The stream type is set before prepare, as MediaPlayer requires.
        dingPlayer.setAudioStreamType(AudioManager.STREAM_NOTIFICATION);
        int maxVolume = audioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION);
        if (maxVolume <= 2) {
        }
        dingPlayer.setLooping(false);
        // prepare is synchronous; a bad or unreadable custom URI throws here, and the caller turns
        // that into the tips51 toast.
        dingPlayer.prepare();
    }

    /**
     * Brings the progress ring from 0 to 1 over 600 ms, after picking the item and the background
     * color.
     */
    private void startEnterAnimation() {
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator progressBarLoad = ObjectAnimator.ofFloat(progressCircle, "percent", 0.0f, 1.0f);
        progressBarLoad.setDuration(600);
        progressBarLoad.addListener(new EnterAnimationListener(this));
        // A null item here means readIntentExtras took the system-killed path, so the id saved
        // under "current_todo_id" is used instead.
        if (currentThing == null) {
            int todoId = (int) SharedPreferencesHelper.getPreference("current_todo_id", -1);
            if (todoId != -1) {
                List<ToDoThings3> todoList = FinalDb.create(getApplicationContext()).findAllByWhere(ToDoThings3.class, "id=" + todoId);
                if (todoList != null && todoList.size() > 0) {
                    currentThing = todoList.get(0);
                }
            }
        }
        // With no item found by either route the screen finishes; initTimerAndListeners then also
        // sees null and opens MainActivity.
        if (currentThing == null) {
            finish();
        } else {
            // A time of 0 marks a relax item and uses the relax background (default 0xff33cc99).
            // Any other value uses the work background.
            if (currentThing.getTime() == 0) {
                setColor((int) SharedPreferencesHelper.getPreference("relax_bg", 0xff33cc99));
            } else {
                setColor((int) SharedPreferencesHelper.getPreference("work_bg", ThemeColors.getMainColor()));
            }
            animatorSet.playTogether(
                    progressBarLoad
            );
            animatorSet.setInterpolator(new AccelerateInterpolator());
            // After a system kill the timer is rebuilt by restoreTimer and the animation, with its
            // EnterAnimationListener, is never started.
            if (isSystemKilled) {
                restoreTimer();
            } else {
                animatorSet.start();
            }
        }
    }

    /**
     * Truncates rather than rounds, e.g. 150,000 ms becomes 2.5 and then 2 minutes.
     */
    private int getElapsedMinutes() {
        return (int) (ToDoTaskManager.getInstance().getTodoCount().getPeridTime() / 60000f);
    }

    private void showGiveUpDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_giveup, null);
        ButtonFlat giveUpButton = (ButtonFlat) view.findViewById(R.id.give_up_button);
        ButtonFlat giveUpOverButton = (ButtonFlat) view.findViewById(R.id.give_up_over);
        ButtonFlat giveUpCancelButton = (ButtonFlat) view.findViewById(R.id.give_up_cancel);
        TextView giveUpTip = (TextView) view.findViewById(R.id.give_up_tip);
        giveUpTip.setText(MyApplication.app.getString(R.string.tips235));

        // The layout's third button is hidden, leaving two: give_up_over relabelled as cancel and
        // give_up_button as confirm.
        giveUpCancelButton.setVisibility(View.GONE);

        giveUpOverButton.setText(MyApplication.app.getString(R.string.cancel));
        giveUpButton.setText(MyApplication.app.getString(R.string.confirm));
        giveUpButton.setOnClickListener(new GiveUpConfirmListener(this, dialog));
        giveUpOverButton.setOnClickListener(new GiveUpCancelListener(this, dialog));

        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * The relax timer is paused first so the break does not run out while AddExpActivity is open.
     */
    void openAddExperience() {
        EventBus.getDefault().post(new EventMessage("disable_notify"));
        taskManager.getRelaxCount().pause();
        Intent intent = new Intent(CountActivity.this, AddExpActivity.class);
        // The name is quote-escaped before going into the SQL literal, e.g. O'Neil becomes
        // O''Neil. Newest first, so get(0) is the most recent record.
        List<Record> recordList = FinalDb.create(getApplicationContext()).findAllByWhere(Record.class, "name='" + escapeQuotes(currentThing.getName()) + "' order by createDate desc");
        // With no matching record nothing opens and inputExpView keeps its text.
        if (recordList != null && recordList.size() > 0) {
            intent.putExtra("id", recordList.get(0).getId());
            startActivity(intent);
            inputExpView.setText(MyApplication.app.getString(R.string.tips365));
        }
    }

    private void goToMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // getId on a null currentThing throws here; finish catches that and still closes the
        // screen.
        intent.putExtra("complete_id", currentThing.getId());
        startActivity(intent);
    }

    /**
     * Runs when a to-do finishes: background change, completion counters, achievement, plan or
     * habit progress, then a Record saved locally and to the server.
     */
    void completeTodo() {
        boolean isOpenOnlineArt = (boolean) SharedPreferencesHelper.getPreference("is_open_todo_art_bg", true);
        if (!isOpenOnlineArt) {
            // Animates the "color" property through getColor and setColor. ArgbEvaluator blends
            // each channel separately, which plain int interpolation of the packed values would
            // not.
            ObjectAnimator function = ObjectAnimator.ofInt(this, "color",
                    (int) SharedPreferencesHelper.getPreference("work_bg", ThemeColors.getMainColor()), (int) SharedPreferencesHelper.getPreference("relax_bg", 0xff33cc99));
            function.setEvaluator(new ArgbEvaluator());
            function.setDuration(1000);
            function.start();
        } else {
            loadOnlineArt();
        }
        currentThing.addTodayCompletedTimes();
        // i3 is the lifetime completion count, e.g. 19 becomes 20, which addAchievement maps to
        // the 20-to-99 tier.
        int num = currentThing.getI3() + 1;
        currentThing.setI3(num);
        addAchievement(num);
        if (isFromTask) {
            currentThing.setI2(1);
        }
        // For plans and habits, i6 picks how progress in i4 grows: 0 adds the elapsed minutes, 1
        // adds one, and 2 leaves i4 unchanged here and asks through showExpInputDialog below.
        if (currentThing.hasPlan() || currentThing.hasHabit()) {
            if (currentThing.getI6() == 0) {
                currentThing.setI4(currentThing.getI4() + getElapsedMinutes());
            } else if (currentThing.getI6() == 1) {
                currentThing.setI4(currentThing.getI4() + 1);
            }
        }
        // The item is written before the Record is created so the database already holds the new
        // counts.
        FinalDb.create(getApplicationContext()).update(currentThing);
        Record record = new Record(currentThing.getName(), getElapsedMinutes(), 100);
        record.i1 = 0;
        record.saveToLocal(getApplicationContext());
        record.saveToServer();
        if (currentThing.getI6() == 2) {
            showExpInputDialog();
        }
    }

    /**
     * wakeLock is a screen-dim lock with ACQUIRE_CAUSES_WAKEUP, so acquiring it turns the screen
     * on. WakeLockReleaseTask is scheduled on a new java.util.Timer 3000 ms later. If
     * readIntentExtras never built the lock, the null call lands in the catch.
     */
    void acquireWakeLockAndSchedule() {
        try {
            wakeLock.acquire();
            new Timer().schedule(new WakeLockReleaseTask(this), 3000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void loadOnlineArt() {
        MotosOld.getInstance().getOnlineArtPic(new OnlineArtCallback(this), this);
    }

    private void createTimerListener() {
        timerListener = new CountTimerListener(this);
    }

    /**
     * Left-pads one-character strings only: "5" gives "05", while "12" and "" come back unchanged.
     */
    static String padTwoDigits(String pString) {
        return pString.length() == 1 ? "0" + pString : pString;
    }

    // Doubles single quotes so a value can be placed inside a quoted SQL literal
    private static String escapeQuotes(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Binds every view this screen uses, then sizes the ring and countdown text for the display
     * height.
     */
    private void bindViews() {
        progressCircle = (MagicProgressCircle) findViewById(R.id.demo_mpc);
        countDownButton = (Button) findViewById(R.id.count_down_text);
        motoView = (TextView) findViewById(R.id.moto);
        screenButton = (Button) findViewById(R.id.screen);
        stopButton = (Button) findViewById(R.id.stop);
        thingsNameView = (TextView) findViewById(R.id.things_name);
        shareButton = (Button) findViewById(R.id.count_down_share);
        taskInfoView = (TextView) findViewById(R.id.task_info);
        backgroundView = (SimpleDraweeView) findViewById(R.id.bg);
        motoYinView = (TextView) findViewById(R.id.moto_yin);
        musicView = findViewById(R.id.count_down_music);
        loopButton = (Button) findViewById(R.id.count_down_loop);
        skipButton = (Button) findViewById(R.id.skip);
        pauseButton = (Button) findViewById(R.id.pause);
        inputExpView = (TextView) findViewById(R.id.input_exp);
        extraInfoView = (TextView) findViewById(R.id.extra_info);
        loopButton.setAlpha(0.7f);

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int width = metrics.widthPixels;
        // Displays under 810 px tall get a 180 dp ring, 28 sp text and a 10 dp bottom margin on
        // content_1; taller ones keep the layout size with 42 sp text.
        if (metrics.heightPixels < 810) {
            ViewGroup.LayoutParams params = progressCircle.getLayoutParams();
            params.width = IToolkit.dip2px(this, 180);
            params.height = IToolkit.dip2px(this, 180);
            progressCircle.setLayoutParams(params);
            countDownButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) findViewById(R.id.content_1).getLayoutParams();
            layoutParams.setMargins(0, 0, 0, IToolkit.dip2px(this, 10));
            findViewById(R.id.content_1).setLayoutParams(layoutParams);
        } else {
            countDownButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 42);
        }
        // The ring starts fully transparent, and nothing in this method makes it visible again.
        progressCircle.setAlpha(0.0f);
    }

    private void addAchievement(int num) {
        Achieve achieve = null;
        // The ranges do not overlap, so at most one tier is built. Counts below 5 or at 1500 and
        // above build none, and every count inside a range, not only its first, passes an
        // achievement to AchieveManager.
        if (num >= 5 && num < 20) {
            achieve = new Achieve("小试牛刀", "单项ToDo完成5次获得", new Date());
        }
        if (num >= 20 && num < 100) {
            achieve = new Achieve("初有成效", "单项ToDo完成20次获得", new Date());
        }
        if (num >= 100 && num < 361) {
            achieve = new Achieve("100次的坚持", "单项ToDo完成100次获得", new Date(), 1);
        }
        if (num >= 361 && num < 500) {
            achieve = new Achieve("多一度热爱", "单项ToDo完成361次获得", new Date(), 1);
        }
        if (num >= 500 && num < 1000) {
            achieve = new Achieve("优秀是一种习惯", "单项ToDo完成500次获得", new Date(), 2);
        }
        if (num >= 1000 && num < 1500) {
            achieve = new Achieve("1000 次坚持", "单项ToDo完成1000次获得", new Date(), 3);
        }
        if (achieve != null) {
            AchieveManager.addAchieve(getApplicationContext(), achieve, new AchieveCallback(this, achieve));
        }
    }

    /**
     * Advances to the next id in taskIds. Deleted items and items whose time is 0 or less are
     * skipped by recursing, so one call may advance several positions.
     */
    void nextTask() {
        // Once the index passes the end nothing happens, and the recursion ends there.
        currentChildIndex++;
        if (currentChildIndex < taskIds.length) {
            List<ToDoThings3> todoList = FinalDb.create(getApplicationContext(), false).findAllByWhere(ToDoThings3.class, "id=" + taskIds[currentChildIndex]);
            if (todoList != null && todoList.size() > 0) {
                currentThing = todoList.get(0);
                if (currentThing.getTime() <= 0) {
                    nextTask();
                } else {
                    // isLastTask is set only when the final id is actually reached and timed;
                    // updateExtraInfo reads it for the long-rest label.
                    if (currentChildIndex == taskIds.length - 1) {
                        isLastTask = true;
                    }
                    // Reruns the whole setup for the new item: listener, animation, sounds, wake
                    // lock and click handlers.
                    initTimerAndListeners();
                }
            } else {
                nextTask();
            }
        }
    }

    /**
     * A PARTIAL_WAKE_LOCK keeps the CPU running while the screen is off. The lock is created once,
     * not reference counted, so acquiring it on every call to initTimerAndListeners holds it once.
     */
    private void acquireScreenWakeLock() {
        PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
        if (screenWakeLock == null) {
            screenWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, this.getClass().getCanonicalName());
            screenWakeLock.setReferenceCounted(false);
        }
        // Called on every initTimerAndListeners, but since the lock is not reference counted one
        // release in onDestroy frees it.
        screenWakeLock.acquire();
    }

    private void showNotification() {
        try {
            NotificationManager mNotifyMgr = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            // The content text is the item's minutes plus ":00", e.g. time 25 shows "25:00".
            // Tapping opens CountActivity through contentIntent.
            ongoingNotification = new NotificationCompat.Builder(this)
                    .setSmallIcon(R.drawable.logo)
                    .setContentTitle(getString(R.string.tips46))
                    .setContentText(currentThing.getTime() + ":00")
                    .setSound(null)
                    .setContentIntent(contentIntent)
                    .build();
            // FLAG_NO_CLEAR stops "clear all" from removing it, so only cancelNotification takes
            // it away.
            ongoingNotification.flags |= Notification.FLAG_NO_CLEAR;
            mNotifyMgr.notify(333, ongoingNotification);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the item and sequence state from the launch intent. An intent without extras cancels
     * the notification and finishes at once.
     */
    private void readIntentExtras() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            // Defaults to true when the flag was never saved; finish writes false, so a normal
            // exit leads to a normal start next time.
            isSystemKilled = (boolean) SharedPreferencesHelper.getPreference("isSystemKilled", true);
            if (!isSystemKilled) {
                currentThing = getIntent().getExtras().getParcelable("todoThings");
                if (currentThing != null) {
                    // The parcel's copy is replaced by the stored row so later counters start from
                    // the database values.
                    List<ToDoThings3> list = FinalDb.create(getApplicationContext()).findAllByWhere(ToDoThings3.class, "id=" + currentThing.getId());
                    if (list != null && list.size() > 0) {
                        currentThing = list.get(0);
                        // A nonzero i9 caps how many runs are left and switches updateExtraInfo to
                        // show that count.
                        if (currentThing.getI9() != 0) {
                            hasRemainingLimit = true;
                            remainingTimes = currentThing.getI9();
                        }
                    }
                }
                buttonText = getIntent().getStringExtra("buttonText");
                if (getIntent().getBooleanExtra("isFromTask", false)) {
                    isFromTask = true;
                    currentChildIndex = getIntent().getIntExtra("currentChildIndex", -1);
                    taskIds = getIntent().getIntArrayExtra("idArray");
                    try {
                        todoTasks = FinalDb.create(getApplicationContext()).findAllByWhere(ToDoTasks.class, "name='" + escapeQuotes(getIntent().getStringExtra("taskName")) + "'").get(0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // Built on both the normal and killed paths, so the notification always has a tap
            // target. FLAG_UPDATE_CURRENT with request code 0 replaces the extras of any earlier
            // intent of the same form.
            Intent resultIntent = new Intent(this, CountActivity.class);
            resultIntent.putExtra("aa", "aa");
            contentIntent = PendingIntent.getActivity(this, 0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
            // Only created here; it is acquired in acquireWakeLockAndSchedule and released in
            // onDestroy if held.
            wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK |
                    PowerManager.ACQUIRE_CAUSES_WAKEUP, "SimpleTimer");
            SharedPreferencesHelper.addStringPreference("countType", "count");
        } else {
            cancelNotification();
            finish();
        }
    }

    /**
     * Prepares a looping background track at 40% volume; it does not call start. A music stream
     * volume of 2 or less only shows the tips58 toast.
     */
    private void playBgm(int which) throws IOException {
        bgmPlayer = new MediaPlayer();
        bgmPlayer.setDataSource(this, BgmProvider.getBgm(this, which));
        bgmPlayer.setVolume(0.4f, 0.4f);
        bgmPlayer.setLooping(true);
        bgmPlayer.prepare();

        AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        int maxVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        if (maxVolume <= 2) {
            Toast.makeText(this, MyApplication.app.getString(R.string.tips58), Toast.LENGTH_SHORT).show();
        }

    }

    void initTimerAndListeners() {
        // Sets up everything for the current item; readIntentExtras and bindViews must have run,
        // and nextTask calls it again for each later item.
        AppFlags.checkLogin();
        AppFlags.isOnlineUserActived(null);
        taskManager = ToDoTaskManager.getInstance();
        createTimerListener();
        // Runs before the null check below because it may load the item from "current_todo_id".
        startEnterAnimation();
        MotosOld.getInstance().getOnlineMoto(new OnlineMotoCallback(this), this);

        if (currentThing == null) {
            startActivity(new Intent(CountActivity.this, MainActivity.class));
            finish();
        } else {
            // Reloads the row so a sequence item picks up its newest stored counters.
            List<ToDoThings3> list = FinalDb.create(getApplicationContext()).findAllByWhere(ToDoThings3.class, "id=" + currentThing.getId());
            if (list != null && list.size() > 0) {
                currentThing = list.get(0);
            }
        }
        // The receiver is created and registered only once, so the repeat calls from nextTask do
        // not register it again.
        if (screenReceiver == null) {
            screenReceiver = new LockScreenReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            filter.addAction(Intent.ACTION_SCREEN_ON);
            screenReceiver.registerListener(new ScreenStateListener(this));
            try {
                registerReceiver(screenReceiver, filter);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        shareButton.setOnClickListener(new ShareClickListener(this));

        musicView.setOnClickListener(new MusicClickListener(this));
        if (currentThing != null) {
            thingsNameView.setText(currentThing.getName());
        }

        screenButton.setOnClickListener(new ScreenClickListener(this));
        skipButton.setOnClickListener(new SkipClickListener(this));
        loopButton.setOnClickListener(new LoopClickListener(this));
        stopButton.setOnClickListener(new StopClickListener(this));
        pauseButton.setOnClickListener(new PauseClickListener(this));
        if ((boolean) SharedPreferencesHelper.getPreference("is_open_audio", true)) {
            try {
                prepareAlarmSound();
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this, getString(R.string.tips51), Toast.LENGTH_SHORT).show();
            }
        }
        // The music player of an earlier item in a task sequence is let go before the next is made.
        if (bgmPlayer != null) {
            bgmPlayer.release();
            bgmPlayer = null;
        }
        int savedBgm = (int) SharedPreferencesHelper.getPreference("default_bgm", 0);
        // A saved choice of 0 means no background music. Only the chosen-music branch shows
        // musicView; the other hides it.
        if (savedBgm != 0) {
            try {
                playBgm(savedBgm);
                musicView.setVisibility(View.VISIBLE);
                musicView.setAlpha(1.0f);
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this, getString(R.string.tips52), Toast.LENGTH_SHORT).show();
            }
        } else {
            musicView.setVisibility(View.GONE);
            if (!AppFlags.doNotPlayMusic()) {
                // With no chosen music, a looping track is started at volume 0 unless
                // AppFlags.doNotPlayMusic says otherwise.
                try {
                    bgmPlayer = new MediaPlayer();
                    //播放的资源
                    bgmPlayer.setDataSource(this, Uri.parse("android.resource://com.dorlaria.kot32.tomatotime/raw/keepalive"));
                    bgmPlayer.setVolume(0f, 0f);
                    bgmPlayer.setLooping(true);
                    bgmPlayer.prepare();
                    bgmPlayer.start();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // isFirstXXX gates one-time tips, so this dialog only appears on the first run from a
        // task.
        if (isFromTask && SharedPreferencesHelper.isFirstXXX("from_task")) {
            new com.gc.materialdesign.widgets.Dialog(CountActivity.this, getString(R.string.tips), getString(R.string.tips53)).show();
        }
        acquireScreenWakeLock();

        boolean isOpenOnlineArt = (boolean) SharedPreferencesHelper.getPreference("is_open_todo_art_bg", true);
        if (isOpenOnlineArt) {
            // Art loading is delayed 1000 ms on a new Handler bound to the main thread.
            new Handler().postDelayed(new LoadArtRunnable(this), 1000);
        }
        if (SharedPreferencesHelper.isFirstXXX("know_share") && AppFlags.isChinese()) {
            new android.support.v7.app.AlertDialog.Builder(CountActivity.this)
                    .setTitle(MyApplication.app.getString(R.string.tips))
                    .setMessage("右上角分享按钮->生成漂亮的图片分享到朋友圈吧~")
                    .setCancelable(false)
                    .setNegativeButton(MyApplication.app.getString(R.string.ok), null).show();
        }
    }

    /**
     * Read by the "color" ObjectAnimator in completeTodo as its getter.
     */
    public int getColor() {
        return bgColor;
    }

    @Override
    public void finish() {
        // Clearing both values makes the next launch skip restoreTimer and the drift correction in
        // onResume.
        SharedPreferencesHelper.addBooleanPreference("isSystemKilled", false);
        SharedPreferencesHelper.addLongPreference("current_time_count", 0L);
        // 88 for a task sequence and 99 for a single item; any result set before this call is
        // replaced.
        if (isFromTask) {
            setResult(88);
        } else {
            setResult(99);
        }
        // MainActivity is opened with CLEAR_TOP and receives the completed id. When that throws,
        // as with no current item, the catch still finishes the screen.
        try {
            goToMainActivity();
            super.finish();
        } catch (Exception e) {
            e.printStackTrace();
            super.finish();
        }
    }

    @Override
    public void onBackPressed() {
        // During the to-do phase, a run of 5000 ms or less ends without the give-up dialog and
        // with only a toast, unless skipShortCheck is set.
        if (taskManager.getCurrentStatus() == ToDoTaskManager.TIMER_TAG.TODO) {
            if (!skipShortCheck && ToDoTaskManager.getInstance().getTodoCount().getPeridTime() <= 5000L) {
                if (AppFlags.isChinese()) {
                    Toast.makeText(CountActivity.this, "不记录5秒钟以下的Todo", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(CountActivity.this, "Too short~", Toast.LENGTH_SHORT).show();
                }
                finish();
            } else {
                showGiveUpDialog();
            }
        } else {
            // Outside the to-do phase (relaxing) back cancels the current timer and leaves
            // directly.
            countDownButton.setText(getString(R.string.tip2));
            taskManager.cancelCurrentTask();
            setResult(11);
            finish();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        destroyed = false;
        setContentView(R.layout.activity_count_down);

        // readIntentExtras must run first because the setup below reads currentThing and the
        // sequence fields, and bindViews must run before initTimerAndListeners attaches click
        // handlers.
        readIntentExtras();
        bindViews();
        initTimerAndListeners();
        showNotification();
        try {
            // Registration comes after setup, so EventBus messages posted while
            // initTimerAndListeners runs do not reach this screen.
            EventBus.getDefault().register(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (SharedPreferencesHelper.isFirstXXX("count")) {
            showMsg(MyApplication.app.getString(R.string.tips234));
        }
    }

    @Override
    protected void onDestroy() {
        // Each player is stopped and released, the receiver unregistered, the shared timer
        // cancelled and both wake locks released if held.
        super.onDestroy();
        destroyed = true;
        if (bgmPlayer != null) {
            bgmPlayer.stop();
            bgmPlayer.release();
        }
        if (dingPlayer != null) {
            dingPlayer.stop();
            dingPlayer.release();
        }
        if (alarmPlayer != null) {
            alarmPlayer.stop();
            alarmPlayer.release();
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        try {
            if (screenReceiver != null) {
                unregisterReceiver(screenReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        taskManager.cancelCurrentTask();
        cancelNotification();
        if (screenWakeLock != null && screenWakeLock.isHeld()) {
            screenWakeLock.release();
            screenWakeLock = null;
        }
        if (wakeLock != null && wakeLock.isHeld()) {
            // wakeLock is not nulled, so a later isHeld check still works on the same object.
            wakeLock.release();
        }
        EventBus.getDefault().unregister(this);
        MyApplication.app.stopXueba();
    }

    /**
     * EventBus calls onEvent methods on the posting thread. The two messages switch the ongoing
     * notification off and on, with notifyDisabled kept in step.
     */
    public void onEvent(EventMessage eventMessage) {
        if (eventMessage.type.equals("disable_notify")) {
            cancelNotification();
            notifyDisabled = true;
        } else if (eventMessage.type.equals("init_notify")) {
            showNotification();
            notifyDisabled = false;
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // The countdown text is hidden while in the background; onResume shows it again, or leaves
        // it hidden while a correction settles.
        countDownButton.setAlpha(0.0f);
    }

    @Override
    protected void onResume() {
        super.onResume();
        inForeground = false;
        ScreenLockActivity.isDestroyed = true;

        // Posting init_notify reaches this screen's onEvent, which shows the notification again
        // and clears notifyDisabled.
        EventBus.getDefault().post(new EventMessage("init_notify"));

        // A relax timer paused by openAddExperience resumes when the user comes back.
        if (taskManager.getCurrentStatus() == ToDoTaskManager.TIMER_TAG.RELAX && taskManager.getRelaxCount() != null) {
            if (taskManager.getRelaxCount().isPaused()) {
                taskManager.getRelaxCount().resume();
            }
        }
        if (taskManager.getTodoCount() != null && taskManager.getCurrentStatus() == ToDoTaskManager.TIMER_TAG.TODO
                && !paused) {
            long savedTime = (long) SharedPreferencesHelper.getPreference("current_time_count", 0L);
            long countTime = System.currentTimeMillis() - savedTime;
            long currentTime = taskManager.getTodoCount().getPeridTime();
            /*比较两时间差距，大于某数值就思考在校正一次*/
            if (savedTime != 0 && (countTime - currentTime > 60 * 1000)) {
                AVAnalytics.onEvent(this, "正计时-计时已校准");
                Toast.makeText(this, MyApplication.app.getString(R.string.tips238), Toast.LENGTH_SHORT).show();
                // Past three hours the timer is moved to 99.99, as in restoreTimer.
                if (countTime > maxTimeMillis) {
                    taskManager.getTodoCount().seek(99.99f);
                } else {
                    taskManager.getTodoCount().setmRemainTime(maxTimeMillis - countTime);
                }
                // countDownButton stays hidden here; ResumeCountRunnable is posted to run 800 ms
                // later.
                new Handler().postDelayed(new ResumeCountRunnable(this), 800);
            } else {
                countDownButton.setAlpha(1.0f);
            }

        } else {
            countDownButton.setAlpha(1.0f);
        }

    }

    /**
     * Also the setter for the "color" property animator in completeTodo, so it runs on each
     * animation frame.
     */
    public void setColor(int c) {
        bgColor = c;
        backgroundView.setBackgroundColor(c);
    }

    /**
     * Plain dialog with the tips title and one OK button that only closes it.
     */
    public void showMsg(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(msg);
        builder.setTitle(MyApplication.app.getString(R.string.tips));
        builder.setPositiveButton(MyApplication.app.getString(R.string.ok), null);
        builder.create().show();
    }

}
