/*
 * Runs the app's main tabbed screen. Startup work makes sure a logo file exists on external
 * storage and resets or deletes repeating to-dos left from earlier days. Setup reads the
 * "default_UI" preference to pick one or two fragments and the matching tabs, and binds a shared
 * add button to whichever page is showing. Results from child screens and EventBus RefreshEvents
 * both come back here, where they trigger hint dialogs, drawer actions, widget refreshes and
 * navigation to the edit or countdown screens. The activity registers with EventBus in
 * initController and unregisters in onDestroy, and a Timer drives the press-back-twice-to-exit
 * rule.
 */
package com.dorlaria.kot32.tomatotime.activity;

import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import com.avos.avoscloud.feedback.FeedbackAgent;
import com.gc.materialdesign.widgets.Dialog;
import com.kot32.ksimplelibrary.activity.base.TabConfig;
import com.kot32.ksimplelibrary.activity.base.TabbedActivity;
import com.kot32.ksimplelibrary.activity.interfaces.NetworkDataCallback;
import com.kot32.ksimplelibrary.manager.preference.PreferenceHelper;
import com.kot32.ksimplelibrary.util.tools.NetworkUtil;
import com.kot32.ksimplelibrary.widgets.view.KTabBar;
import com.dorlaria.kot32.tomatotime.R;
import com.dorlaria.kot32.tomatotime.adapter.TaskChildInfo;
import com.dorlaria.kot32.tomatotime.adapter.ToDoClickInfo;
import com.dorlaria.kot32.tomatotime.drawer.DrawerManager;
import com.dorlaria.kot32.tomatotime.event.RefreshEvent;
import com.dorlaria.kot32.tomatotime.event.base.BaseEvent;
import com.dorlaria.kot32.tomatotime.fragment.TasksFragment;
import com.dorlaria.kot32.tomatotime.fragment.ToDoFragment;
import com.dorlaria.kot32.tomatotime.manager.ToDoTaskManager;
import com.dorlaria.kot32.tomatotime.model.data.ToDoThings2;
import com.dorlaria.kot32.tomatotime.util.TransitionHelper;
import com.dorlaria.kot32.tomatotime.util.UriUtil;
import com.dorlaria.kot32.tomatotime.util.update.UpdateChecker;
import com.dorlaria.kot32.tomatotime.widget.MyWidget;

import net.tsz.afinal.FinalDb;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import de.greenrobot.event.EventBus;

public class MainActivity extends TabbedActivity implements NetworkDataCallback {
    FeedbackAgent feedbackAgent;
    private Toolbar mToolbar;
    private Button addButton;
    /**
     * Set by the first back press and cleared by a TimerTask 2000 ms later; a second press while
     * it is still true finishes the activity.
     */
    boolean isQuit = false;
    /**
     * Replaced on every back press after the old one is cancelled, so at most one 2-second reset
     * is pending; also cancelled in onDestroy.
     */
    private Timer timer = null;
    private TimerTask task = null;
    /**
     * Filled by getFragmentList, which appends to it rather than replacing its contents.
     */
    private List<Fragment> fragmentList = new ArrayList<>();

    @Override
    public View getCustomContentView(View mCustomView) {
        // Wraps the base layout. The toolbar is inflated without a parent and inserted at index 0,
        // so it sits above the base content, and addButton is looked up in the same tree.
        // showAddButton and showAddTaskButton dereference addButton, so they rely on this method
        // having run first.
        final ViewGroup v = (ViewGroup) super.getCustomContentView(mCustomView);
        mToolbar = (Toolbar) getLayoutInflater().inflate(R.layout.toolbar, null);
        mToolbar.setTitleTextColor(Color.WHITE);
        v.addView(mToolbar, 0);
        addButton = (Button) v.findViewById(R.id.plus_button);
        return v;
    }

    @Override
    public List<Fragment> getFragmentList() {
        switch ((Integer) PreferenceHelper.getPreference("default_UI", 0)) {
            case 0:
                fragmentList.add(new ToDoFragment());
                fragmentList.add(new TasksFragment());
                break;
            case 1:
                fragmentList.add(new ToDoFragment());
                break;
            case 2:
                fragmentList.add(new TasksFragment());
                break;
        }

        return fragmentList;
    }

    @Override
    public TabConfig getTabConfig() {
        return new TabConfig(this, KTabBar.TabStyle.STYLE_GRADUAL, 9, 0.9f, 0.6f, 0.6f, 0.08f, 11);
    }

    @Override
    public void initController() {
        // initDrawer is handed mToolbar, which getCustomContentView has already assigned.
        initDrawer2();

        // Pairs with unregister in onDestroy. From here on onEvent receives posts, including the
        // one onActivityResult makes for result code 99.
        EventBus.getDefault().register(this);
        int UIType = (int) PreferenceHelper.getPreference("default_UI", 0);
        // Default binding made before the switch: mode 0 keeps it for page 0, mode 1 binds the
        // same button again, and mode 2 replaces it with the task button.
        showAddButton();
        switch (UIType) {
            case 0:
                // Tab order has to match the fragment order getFragmentList gives in mode 0,
                // because the page listener maps index 0 to to-dos and index 1 to tasks.
                addTab(R.drawable.todo_un_press, R.drawable.todo_press, "待办", 0xff717171, 0xff00695c);
                addTab(R.drawable.tasks_un_press, R.drawable.tasks_press, "待办集", 0xff717171, 0xff00695c);
                this.setPagerChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int i, float v, int i2) {

                    }

                    @Override
                    public void onPageSelected(int i) {
                        // Keeps the shared add button in step with the visible page: page 0 opens
                        // AddToDoActivity and page 1 opens AddTaskActivity.
                        switch (i) {
                            case 0:
                                showAddButton();
                                break;
                            case 1:
                                showAddTaskButton();
                                break;
                        }
                    }

                    @Override
                    public void onPageScrollStateChanged(int i) {

                    }
                });
                break;
            case 1:
                // With a single fragment there is nothing to switch between, so the tab bar is
                // hidden and no page listener is installed.
                hideTabBar();
                showAddButton();
                break;
            case 2:
                hideTabBar();
                showAddTaskButton();
                break;
        }

        // Created once and reused if initController runs again; sync is called on every run.
        if (feedbackAgent == null) {
            feedbackAgent = new FeedbackAgent(this.getApplicationContext());
        }
        feedbackAgent.sync();
        // Reaches the server only when NetworkUtil reports a connection.
        checkForUpdate();
        // Shown when PreferenceHelper.isFirstXXX reports true for this key. The dialog cannot be
        // cancelled, so its only way out is the button, which opens TextActivity with the guide
        // title and text.
        if (PreferenceHelper.isFirstXXX("app_keep_tips")) {
            new AlertDialog.Builder(this).setTitle("重要提示").setMessage("为保证App 能够正常使用，请务必点击 确定 按钮阅读使用帮助并进行相应设置,否则在某些机型上会出现计时不准，停止计时等问题")
                    .setCancelable(false).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    startActivity(new Intent(MainActivity.this, TextActivity.class).putExtra("title", getString(R.string.guide_title)).putExtra("content", getString(R.string.guide_content)));
                }
            }).create().show();
        }
    }

    @Override
    public int initLocalData() {
        // Three independent local steps; the method always returns 0.
        ensureLogoFile();
        resetRepeatingTasks();
        PreferenceHelper.addBooleanPreference("isSystemKilled", false);
        return 0;
    }

    @Override
    public void initView(ViewGroup group) {

    }

    @Override
    public void onLoadingNetworkData() {

    }

    @Override
    public void onLoadedNetworkData(View view) {

    }

    final void showAddButton() {
        // Each call replaces the previous click listener, so only the latest binding is active;
        // the child screen is started with request code 1.
        addButton.setBackgroundResource(R.drawable.ic_action_add);
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, AddToDoActivity.class);
                startActivityForResult(intent, 1);
            }
        });
    }

    final void showAddTaskButton() {
        // Same pattern as showAddButton, with the task icon and AddTaskActivity.
        addButton.setBackgroundResource(R.drawable.ic_action_add_task);
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityForResult(new Intent(MainActivity.this, AddTaskActivity.class), 1);
            }
        });
    }

    private void initDrawer2() {
        DrawerManager.getInstance().initDrawer(this, mToolbar);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result-code checks are separate ifs rather than else-ifs, and the request-code
        // checks come after them, so a single return can trigger both a result branch and a
        // request branch.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 12) {
            // Result code 12 shows the card-gesture hint when isFirstXXX reports true for its key.
            if (PreferenceHelper.isFirstXXX("add_todo_b")) {
                new AlertDialog.Builder(this).setTitle("使用提示").setMessage("可长按卡片查看呼出编辑菜单\n点击卡片查看完成情况")
                        .setCancelable(false).setNegativeButton("好的", null).show();

            }
        }
        if (resultCode == 0) {
            if (PreferenceHelper.isFirstXXX("menu_tips")) {
                new Dialog(this, getString(R.string.tips), getString(R.string.tips_menu)).show();
            }
        }
        if (resultCode == 2) {
            if (PreferenceHelper.isFirstXXX("task_tips")) {
                new Dialog(this, getString(R.string.tips), "点击待办集卡片上的 + 号，可以为其添加子ToDo").show();
            }
        }
        if (resultCode == 88) {
            // The Handler is created on the main thread, so the drawer opens on that thread after
            // a 500 ms delay.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    DrawerManager.getInstance().getDrawer().openDrawer(Gravity.LEFT);
                }
            }, 500);
        }
        if (resultCode == 99) {
            // Posted to EventBus; this activity is registered, so its own onEvent receives the
            // post and refreshes the widget.
            EventBus.getDefault().post(new RefreshEvent("REFLUSH"));
        }
        if (requestCode == 777) {
            // With no data nothing is stored, but the drawer is closed all the same.
            if (data != null) {
                Uri uri = data.getData();

                // From KITKAT on, UriUtil.getPath resolves the URI; older versions use
                // getRealFilePath below. The resolved path is stored as a string preference under
                // "avator".
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    PreferenceHelper.addStringPreference("avator", UriUtil.getPath(getSimpleApplicationContext(), uri));
                } else {
                    PreferenceHelper.addStringPreference("avator", getRealFilePath(getSimpleApplicationContext(), uri));
                }

            }
            DrawerManager.getInstance().getDrawer().closeDrawers();
        }
        if (requestCode == 888) {
            if (data != null) {
                Uri uri = data.getData();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    PreferenceHelper.addStringPreference("fengmian", UriUtil.getPath(getSimpleApplicationContext(), uri));
                } else {
                    PreferenceHelper.addStringPreference("fengmian", getRealFilePath(getSimpleApplicationContext(), uri));
                }
                // Called only when an image came back; the drawer is closed in either case.
                DrawerManager.getInstance().setNewBg(null);
            }
            DrawerManager.getInstance().getDrawer().closeDrawers();
        }
    }

    public static String getRealFilePath(final Context context, final Uri uri) {
        if (null == uri) return null;
        final String scheme = uri.getScheme();
        String data = null;
        if (scheme == null)
            data = uri.getPath();
        else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }

                // Closed whether or not a row was found.
                cursor.close();
            }
        }
        return data;
    }

    @Override
    public void onBackPressed() {
        // Every press cancels the previous timer and starts a fresh one, so only the latest reset
        // task can fire.
        if (timer != null)
            timer.cancel();
        timer = new Timer();
        // On the second press isQuit is still true, because fewer than 2000 ms have passed since
        // the first press, so the activity finishes.
        if (isQuit) {
            finish();
        } else {
            isQuit = true;

            Toast.makeText(this, getResources().getString(R.string.click_again_to_exit), Toast.LENGTH_SHORT).show();

            // Runs on the Timer's own thread after 2000 ms and restores the first-press state.
            task = new TimerTask() {
                @Override
                public void run() {
                    isQuit = false;
                }
            };

            timer.schedule(task, 2000);
        }
    }

    /**
     * ensure we have the logo in our sdcard
     */
    private void ensureLogoFile() {
        // Both paths are built from the external storage root, giving <root>/tomato/ and
        // <root>/tomato/logo.jpg.
        String imagePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/tomato/logo.jpg";
        String tomato = Environment.getExternalStorageDirectory().getAbsolutePath() + "/tomato/";
        File file = new File(tomato);
        // mkdir creates only the last directory level and its result is not checked; a failure
        // surfaces later as an IOException from createNewFile.
        if (!file.exists())
            file.mkdir();
        file = new File(imagePath);

        // An existing file is left as it is, so the copy happens only while logo.jpg is absent.
        if (!file.exists()) {
            try {
                file.createNewFile();
                copyLogoTo(imagePath);
            } catch (IOException e) {
                e.printStackTrace();
                // A failed create or copy removes the partial file, so the next run finds it
                // missing and tries again.
                file.delete();
            }
        }
    }

    /**
     * copy the logo
     *
     * @param imagePath the path to save logo
     * @throws IOException
     */
    private void copyLogoTo(String imagePath) throws IOException {
        // try-with-resources closes both streams even when read or write throws; the IOException
        // then propagates to ensureLogoFile.
        int readCount;
        try (OutputStream out = new FileOutputStream(imagePath);
             InputStream in = getAssets().open("logo.jpg")) {
            byte[] buffer = new byte[1024];

            // Copies in 1024-byte chunks; read returns -1 at the end of the stream, which ends the
            // loop.
            readCount = in.read(buffer);
            while (readCount > 0) {
                out.write(buffer, 0, readCount);
                readCount = in.read(buffer);
            }
            out.flush();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null)
            timer.cancel();
        ToDoTaskManager.getInstance().cancelCurrentTask();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 每日清空已完成的重复计划，把已完成的重复计划 重置为为完成状态
     */
    private void resetRepeatingTasks() {
        FinalDb db = FinalDb.create(getSimpleApplicationContext(), false);
        List<ToDoThings2> todoThingsList = db.findAll(ToDoThings2.class);
        for (ToDoThings2 todoThings : todoThingsList) {
            Calendar now = Calendar.getInstance();
            Calendar createTime = Calendar.getInstance();
            createTime.setTime(todoThings.getCreateTime());
            // An earlier day means an earlier year, or the same year with a smaller day of year. A
            // row created at 23:59 on day 40 and checked at 00:01 on day 41 qualifies even though
            // only two minutes have passed; a row created earlier on the same day never does.
            if (now.get(Calendar.YEAR) > createTime.get(Calendar.YEAR)
                    || (now.get(Calendar.YEAR) == createTime.get(Calendar.YEAR)
                    && now.get(Calendar.DAY_OF_YEAR) > createTime.get(Calendar.DAY_OF_YEAR))) {
                // Rows with repeatMode 0 are marked uncompleted and their createTime moved to now,
                // so they are not reset again until the next day. Rows with repeatMode 1 are
                // deleted, and any other mode is left alone.
                if (todoThings.getRepeatMode() == 0) {
                    todoThings.setIsComplied(0);
                    todoThings.setCreateTime(new Date());
                    db.update(todoThings);
                } else if (todoThings.getRepeatMode() == 1) {
                    db.delete(todoThings);
                }
            }
        }
    }

    private void checkForUpdate() {
        if (NetworkUtil.isAvailable(this)) {
            UpdateChecker updateTask = new UpdateChecker(this);
            updateTask.checkUrl("http://updates.example/php/update.php").build().check();
        }
    }

    private boolean openedWithTask = false;

    /**
     * EventBus calls this method by its name for each posted BaseEvent. Only RefreshEvent actions
     * are handled, and unknown actions do nothing.
     */
    public void onEvent(BaseEvent event) {
        if (event instanceof RefreshEvent) {
            switch (((RefreshEvent) event).action) {
                case "REFLUSH":
                case "REFLUSH_TASK":
                    // 列表页重新读取，桌面小部件也跟着刷新
                    sendBroadcast(new Intent("refresh").setClass(this, MyWidget.class));
                    break;
                case "START_ACTIVITY":
                    Intent intent = new Intent(this, EditActivity.class);
                    // The event data must be an Integer to-do id; EditActivity is started with
                    // request code 1.
                    intent.putExtra("id", ((Integer) ((RefreshEvent) event).data).intValue());
                    this.startActivityForResult(intent, 1);
                    break;
                case "OPEN_ACTIVITY_WITH_TASK":
                    // No break here: the flag is set and execution continues into OPEN_ACTIVITY,
                    // which adds the task extras when it sees the flag.
                    openedWithTask = true;
                case "OPEN_ACTIVITY":
                    Intent intent2 = new Intent(this, CountDownActivity.class);
                    intent2.putExtra("todoThings", ((ToDoClickInfo) ((RefreshEvent) event).data).todoThings);
                    intent2.putExtra("buttonText", ((ToDoClickInfo) ((RefreshEvent) event).data).button.getText());
                    if (openedWithTask) {
                        // For task launches, extra must be a TaskChildInfo that supplies the
                        // current child index and the id array.
                        TaskChildInfo info = (TaskChildInfo) ((RefreshEvent) event).extra;
                        intent2.putExtra("isFromTask", true);
                        intent2.putExtra("currentChildIndex", info.currentChildIndex);
                        intent2.putExtra("idArray", info.idArray);
                    }
                    int listItemLayout = R.layout.list_item;
                    int countDownLayout = R.layout.activity_count_down;
                    // TransitionHelper runs a 500 ms transition from the list_item layout to
                    // activity_count_down and starts CountDownActivity with request code 1.
                    TransitionHelper.getInstance(this).withIntentAndRequestCode(intent2, 1).withAction(new CountDownTransitionAction(this))
                            .setDuration(500).startActivity(this, CountDownActivity.class, listItemLayout, countDownLayout, ((ToDoClickInfo) ((RefreshEvent) event).data).button);
                    // Reset so a later plain OPEN_ACTIVITY does not carry the task extras.
                    openedWithTask = false;

            }
        }
    }
}
