package com.dorlaria.kot32.tomatotime.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.jmavarez.materialcalendar.CalendarView;
import com.kot32.ksimplelibrary.activity.base.BaseActivity;
import com.kot32.ksimplelibrary.activity.interfaces.InitProcess;
import com.kot32.ksimplelibrary.util.tools.FirstTimeChecker;
import com.dorlaria.kot32.tomatotime.MyApplication;
import com.dorlaria.kot32.tomatotime.R;
import com.dorlaria.kot32.tomatotime.adapter.HistoryAdapter;
import com.dorlaria.kot32.tomatotime.model.data.Record;
import com.dorlaria.kot32.tomatotime.util.common.AppFlags;
import com.dorlaria.kot32.tomatotime.util.common.DateFormats;
import com.dorlaria.kot32.tomatotime.util.view.StatusBarUtil;
import com.dorlaria.kot32.tomatotime.util.view.ThemeColors;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.tsz.afinal.FinalDb;

public class CalenderActivity extends BaseActivity implements InitProcess {

    CalendarView calendarView;
    TextView currentDateText;
    ListView historyList;
    ProgressDialog progressDialog;

    /**
     * Start as an empty list, today's date and true; nothing in this file changes them after
     * construction.
     */
    List<Record> recordList = new ArrayList<>();
    FinalDb database;
    Date selectedDate = new Date();
    boolean firstLoad = true;
    HistoryAdapter historyAdapter;

    @Override
    public int initLocalData() {
        // Returns 0 and loads nothing; records come from the task started in initController.
        return 0;
    }

    @Override
    public void initView(ViewGroup rootContainer) {
        // Created here in initView, so the database exists before initController starts the load
        // task.
        database = FinalDb.create(getApplicationContext(), false);
        //设置状态栏颜色
        StatusBarUtil.setColor(CalenderActivity.this, ThemeColors.getMainColor(), 0);
        //设置主题颜色
        findViewById(R.id.toolBar).setBackgroundColor(ThemeColors.getMainColor());
        currentDateText = getView(R.id.currentDate);
        calendarView = getView(R.id.calendarView);
        // 主题颜色的背景
        calendarView.setBackgroundColor(ThemeColors.makePressColor(ThemeColors.getMainColor(), 255));
        historyList = (ListView) findViewById(R.id.historyList);
        // Chinese locales get chineseDateFormat; all others get defaultDateFormat.
        if (AppFlags.isChinese()) {
            currentDateText.setText(DateFormats.chineseDateFormat.format(new Date()));
        } else {
            currentDateText.setText(DateFormats.defaultDateFormat.format(new Date()));
        }
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle(MyApplication.instance.getString(R.string.waiting));
        progressDialog.setMessage(MyApplication.instance.getString(R.string.loading));
        String todoName = getIntent().getStringExtra("todoName");
        TextView toolbar_title = (TextView) findViewById(R.id.toolbar_title);
        if (!TextUtils.isEmpty(todoName)) {
            // Names longer than 5 characters are cut. For example, "ReadingBooks" becomes
            // "Readi...", and the title reads "<title>-Readi...".
            if (todoName.length() > 5) {
                todoName = todoName.substring(0, 5) + "...";
            }
            toolbar_title.setText(toolbar_title.getText().toString() + "-" + todoName);
        }
    }

    @Override
    public void initController() {
        new LoadRecordsTask(this, getTaskTag()).execute();
        calendarView.setOnMonthChangedListener(new MonthChangeListener(this));
        calendarView.setOnDateChangedListener(new DateChangeListener(this));
        findViewById(R.id.toolbar_back).setOnClickListener(new CalenderBackClickListener(this));
        // The tips215 dialog appears only when FirstTimeChecker reports the key "into_calender" as
        // first-time.
        if (FirstTimeChecker.isFirstXXX("into_calender")) {
            showMsg(MyApplication.instance.getString(R.string.tips215));
        }

    }

    @Override
    public int getContentLayoutID() {
        return R.layout.activity_calender;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this request code triggers a reload; all other results are ignored.
        if(requestCode == 878){
            new ReloadRecordsTask(this,this.getTaskTag()).execute();
        }
    }

    @Override
    public void onLoadingNetworkData() {

    }

    @Override
    public void onLoadedNetworkData(View contentView) {

    }


    /**
     * The OK button has a null listener, so pressing it just dismisses the dialog.
     */
    public void showMsg(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(msg);
        builder.setTitle(MyApplication.instance.getString(R.string.tips));
        builder.setPositiveButton(MyApplication.instance.getString(R.string.ok), null);
        builder.create().show();

    }
}
