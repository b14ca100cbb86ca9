package com.dorlaria.kot32.tomatotime.activity;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.liulishuo.magicprogresswidget.MagicProgressCircle;
import com.dorlaria.kot32.tomatotime.R;
import com.dorlaria.kot32.tomatotime.model.data.ToDoThings3;
import com.dorlaria.kot32.tomatotime.util.AnimTextView;
import com.dorlaria.kot32.tomatotime.util.ConvertUtils;
import com.dorlaria.kot32.tomatotime.util.StatisticView;
import com.dorlaria.kot32.tomatotime.util.common.AppFlags;
import com.dorlaria.kot32.tomatotime.util.common.DateFormats;
import com.dorlaria.kot32.tomatotime.util.view.ThemeColors;

import java.text.ParseException;
import java.util.Date;

import net.tsz.afinal.FinalDb;

/**
 * 用于查看某项计划详情的统计信息
 */
public class TapInfoActivity extends Activity {

    /**
     * Read once in initViews and used as the base colour for every tinted view on the card.
     */
    int mainColor; //主题颜色


    double progress;//进度0-1

    private AnimTextView completedTimesView, countTimesView, todayTodoView, todayTimeView,
            totalTodoView, totalTimeView;

    private MagicProgressCircle demoProgress;
    private com.dorlaria.kot32.tomatotime.widget.AnimTextView demoTextView;

    private TextView deadlineDateView, deadlineDescView; //截止时间

    private StatisticView todayView, summaryView;

    private TextView measureText1, measureText2; //量化单位

    private StatisticView memoContentView;

    private Button historyButton, statisticButton;

    private TextView titleView; //计划名
    private TextView memoView; //备注

    private SimpleDraweeView cardBackground;


    ToDoThings3 todo;
    /**
     * Shown as-is by updateStats and never computed here, so they must be set before that call.
     */
    int totalTodo, todayTime, totalTime, todayTodo;



    /**
     * 用于执行动画(推进进度)
     */
    final void updateStats() {
        // The alpha of the completed count grows with progress but is clamped to 150..255:
        // progress 0.4 gives 102, raised to 150; 0.8 gives 204; 1.2 gives 306, lowered to 255.
        int colorAlpha = (int)  (255 * progress);
        if (colorAlpha < 150)
            colorAlpha = 150;
        if (colorAlpha > 255) {
            colorAlpha = 255;
        }

        completedTimesView.setTextColor(ThemeColors.makePainColor(mainColor, colorAlpha));

        demoProgress.setSmoothPercent((float) progress);
        demoTextView.setSmoothPercent((float) progress);
        // The true argument is passed on every counter so that the AnimTextView shows each new
        // value through its own text update.
        completedTimesView.setText(todo.getI4() + "", true);
        countTimesView.setText(todo.getI5() + "", true);
        todayTodoView.setText(todayTodo + "", true);
        todayTimeView.setText(todayTime + "", true);
        totalTodoView.setText(totalTodo + "", true);
        totalTimeView.setText(totalTime + "", true);

        //刷新截止时间
        if (!TextUtils.isEmpty((todo.getS4())) && todo.hasPlan()) {

            Date deadline = null;
            try {
                // A parse failure is only printed, leaving deadline null, so the whole deadline
                // block is skipped and the labels keep their previous text.
                deadline = DateFormats.parseFormat.parse(todo.getS4());
            } catch (ParseException e) {
                e.printStackTrace();
            }

            if (deadline != null) {
                // A finished plan shows a fixed completion string instead of a day count.
                if (progress >= 1) {
                    this.deadlineDescView.setText(getString(R.string.tips89));
                } else {
                    Date now = new Date();
                    // Integer division truncates toward zero before the plus one: 36 hours ahead
                    // gives 1 + 1 = 2 days left, 12 hours past gives 0 + 1 = 1, and 50 hours past
                    // gives -2 + 1 = -1.
                    long diff = (deadline.getTime() - now.getTime()) / (3600 * 24 * 1000) + 1;
                    // A negative value only appears once the deadline is more than a day past,
                    // because of the plus one; the Chinese text then shows it as a positive count.
                    if (diff < 0) {
                        if (AppFlags.isChinese())
                            deadlineDescView.setText("已超过计划时间 " + -diff + " 天");
                        else
                            deadlineDescView.setText("Reached deadline");
                    } else {
                        if (AppFlags.isChinese())
                            deadlineDescView.setText("离截止日期剩余:" +diff + "天");
                        else
                            deadlineDescView.setText(diff + " days left");
                    }
                }
                // The date is written whenever parsing succeeds, including when the plan is
                // finished.
                this.deadlineDateView.setText(DateFormats.displayFormat.format(deadline));
            }

        }


    }


    private void setupContent() {
        titleView.setText(todo.getName());
        if (AppFlags.isChinese()) {
            todayView.setTitle("今日数据");
            summaryView.setTitle("累计数据");
            memoContentView.setTitle("备注");

        } else {
            todayView.setTitle("Today");
            summaryView.setTitle("Summary");
            memoContentView.setTitle("Note");
        }

        todayView.setTitleTextSize(10);
        summaryView.setTitleTextSize(10);
        memoContentView.setTitleTextSize(10);


        // Each listener is handed this activity so it can act on it when clicked.
        findViewById(R.id.close).setOnClickListener(new CloseClickListener2(this));

        findViewById(R.id.history).setOnClickListener(new HistoryClickListener(this));
        findViewById(R.id.statistic).setOnClickListener(new StatisticClickListener(this));

        //异步获取其他信息
        new TodoLoadTask(this, getClass().getName()).execute();
        //加载封面
        loadCover();

    }

    private void loadCover() {
        // An S9 value containing "http" is loaded as an image URI into the Drawee view. Any other
        // value is converted to an int and used as a plain background colour.
        if (todo.getS9().contains("http")) {
            cardBackground.setImageURI(Uri.parse(todo.getS9()));
        } else {
            cardBackground.setBackgroundColor(ConvertUtils.convertToInt(todo.getS9()));
        }
    }


    /**
     * 初始化界面控件
     */
    private void initViews() {
        mainColor = ThemeColors.getMainColor();

        this.titleView = this.getView(R.id.title);

        todayView = this.getView(R.id.today);
        summaryView = this.getView(R.id.summary);
        memoContentView = this.getView(R.id.memo_content);

        demoProgress = this.getView(R.id.demo_mpc);
        demoTextView = this.getView(R.id.demo_tv);
        completedTimesView = this.getView(R.id.completedTimes);
        countTimesView = this.getView(R.id.countTimes);


        measureText1 = this.getView(R.id.measureText1);
        measureText2 = this.getView(R.id.measureText2);
        // Both unit labels show the same S5 text.
        measureText1.setText(todo.getS5());
        measureText2.setText(todo.getS5());

        measureText1.setTextColor(mainColor);
        measureText2.setTextColor(mainColor);

        todayTodoView = this.getView(R.id.todayTotalTodo);
        todayTimeView = this.getView(R.id.todayTotalTime);
        totalTodoView = this.getView(R.id.totalTodo);
        totalTimeView = this.getView(R.id.totalTime);

        deadlineDateView = this.getView(R.id.deadLineDate);
        deadlineDescView = this.getView(R.id.deadLineDesc);

        historyButton = this.getView(R.id.history);
        statisticButton = this.getView(R.id.statistic);

        cardBackground = (SimpleDraweeView) this.findViewById(R.id.cardBackground);

        memoView = this.getView(R.id.memo);


        demoTextView.setTextColor(mainColor);
        // Starts at alpha 150, the same floor that updateStats applies, so the first animation
        // does not jump.
        completedTimesView.setTextColor(ThemeColors.makePainColor(mainColor, 150));
        countTimesView.setTextColor(mainColor);

        demoProgress.setStartColor(ThemeColors.makePainColor(mainColor, 150));
        demoProgress.setEndColor(ThemeColors.makePressColor(mainColor, 255));

        this.findViewById(R.id.title_container).setBackgroundColor(ThemeColors.makePressColor(mainColor, 255));

        // The plan section only makes sense for plan or habit records and is removed for all
        // others.
        if (!todo.hasPlan() && !todo.hasHabit()) {
            this.findViewById(R.id.plan_content).setVisibility(View.GONE);
        }

        // A plan with no deadline string loses its whole deadline row, matching the empty-S4 check
        // in updateStats.
        if (todo.hasPlan() && TextUtils.isEmpty(todo.getS4())) {
            this.findViewById(R.id.deadline).setVisibility(View.GONE);

        }

        if (!todo.hasPlan() && !todo.hasHabit()) {

        }

        if (TextUtils.isEmpty(todo.getS6())) {
            memoContentView.setVisibility(View.GONE);
        } else {
            memoView.setText(todo.getS6());
        }

        // For habits the deadline label is relabelled and its description shows the S7 to S8
        // range, each converted to a long millisecond time. updateStats only rewrites this text
        // for plan records, so the range stays in place.
        if (todo.hasHabit()) {
            ((TextView) findViewById(R.id.asdasdqw)).setText(getString(R.string.tips87));
            deadlineDescView.setText(getString(R.string.tips88) + "\n"
                    + DateFormats.displayFormat.format(new Date(ConvertUtils.convertToLong(todo.getS7()))) +
                    " -- "
                    + DateFormats.displayFormat.format(new Date(ConvertUtils.convertToLong(todo.getS8())))
            );
        }

    }

    /**
     * Casts to whatever view type the assignment target expects, so initViews needs no explicit
     * casts.
     */
    public final <E extends View> E getView(int id) {
        try {
            @SuppressWarnings("unchecked")
            E view = (E) findViewById(id);
            return view;
        } catch (ClassCastException ex) {
            ex.printStackTrace();
            throw ex;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_tap_info);
        // -1 is the fallback when the extra is missing.
        int id = getIntent().getIntExtra("id", -1);
        todo = FinalDb.create(getApplicationContext()).findById(id, ToDoThings3.class);
        if (todo == null) {
            this.finish();
            return;
        }
        this.initViews();
        this.setupContent();
    }
}
