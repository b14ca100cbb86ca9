/*
 * Builds and drives the main screen's side drawer. initDrawer moves the activity's existing
 * content view into a new DrawerLayout and adds a panel with a header, an avatar and a list of
 * entries. The same object listens for header and avatar clicks, toolbar navigation clicks, list
 * item clicks and drawer-open events. Three parallel arrays, indexed by list position, give each
 * entry its label, its target activity and whether it needs login. One shared instance is kept and
 * is rebound to a new activity on each initDrawer call.
 */
package com.dorlaria.kot32.tomatotime.drawer;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.provider.MediaStore;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.dorlaria.kot32.tomatotime.MyApplication;
import com.dorlaria.kot32.tomatotime.R;
import com.dorlaria.kot32.tomatotime.activity.AboutActivity;
import com.dorlaria.kot32.tomatotime.activity.AchieveActivity;
import com.dorlaria.kot32.tomatotime.activity.AsyncActivity;
import com.dorlaria.kot32.tomatotime.activity.CalenderActivity;
import com.dorlaria.kot32.tomatotime.activity.FutureTaskActivity;
import com.dorlaria.kot32.tomatotime.activity.HistoryActivity;
import com.dorlaria.kot32.tomatotime.activity.LoginActivity;
import com.dorlaria.kot32.tomatotime.activity.MotoSettingActivity;
import com.dorlaria.kot32.tomatotime.activity.MyActivity;
import com.dorlaria.kot32.tomatotime.activity.RankingActivity;
import com.dorlaria.kot32.tomatotime.activity.RemoveAdActivity;
import com.dorlaria.kot32.tomatotime.activity.SettingActivity;
import com.dorlaria.kot32.tomatotime.util.view.ThemeColors;
import com.kot32.ksimplelibrary.manager.preference.PreferenceHelper;

/**
 * 主页的侧边栏：头像和封面（点击换图，请求码 777/888，由 MainActivity 保存），下面是各页面的入口。
 */
public class DrawerManager extends DrawerLayout.SimpleDrawerListener
        implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * LABELS, TARGETS and NEED_LOGIN must keep the same length and order, since onItemClick
     * indexes all three by the same position.
     */
    private static final int[] LABELS = {R.string.drawer_my, R.string.drawer_history, R.string.drawer_calender,
            R.string.drawer_achieve, R.string.drawer_future, R.string.drawer_ranking, R.string.drawer_async,
            R.string.drawer_moto, R.string.drawer_setting, R.string.drawer_remove_ad, R.string.drawer_about};
    private static final Class<?>[] TARGETS = {MyActivity.class, HistoryActivity.class, CalenderActivity.class,
            AchieveActivity.class, FutureTaskActivity.class, RankingActivity.class, AsyncActivity.class,
            MotoSettingActivity.class, SettingActivity.class, RemoveAdActivity.class, AboutActivity.class};
    // 我的、排行、同步要先登录
    private static final boolean[] NEED_LOGIN = {true, false, false, false, false, true, true, false, false, false, false};

    /**
     * Created lazily by getInstance and kept for the life of the process.
     */
    private static DrawerManager instance;
    private Activity activity;
    private DrawerLayout drawer;
    private View header;
    private ImageView avatar;
    private ArrayAdapter<String> adapter;

    public static DrawerManager getInstance() {
        if (instance == null) {
            instance = new DrawerManager();
        }
        return instance;
    }

    /**
     * 把 Activity 已设置的内容放进 DrawerLayout，加上侧边栏，工具栏的导航按钮打开它。
     */
    public void initDrawer(Activity activity, Toolbar toolbar) {
        this.activity = activity;
        // setContentView must already have run: its layout is the first child of the content frame
        // and is moved into the drawer.
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        View main = content.getChildAt(0);
        content.removeView(main);
        drawer = new DrawerLayout(activity);
        // The main layout is added first and fills the drawer layout, so it is the content. The
        // panel added next gets LEFT gravity, which makes it the sliding drawer.
        drawer.addView(main, new DrawerLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        View panel = activity.getLayoutInflater().inflate(R.layout.drawer, drawer, false);
        ((DrawerLayout.LayoutParams) panel.getLayoutParams()).gravity = Gravity.LEFT;
        drawer.addView(panel);
        content.addView(drawer);
        // Registered so onDrawerOpened can refresh the header each time the drawer opens.
        drawer.setDrawerListener(this);

        header = panel.findViewById(R.id.drawer_header);
        header.setOnClickListener(this);
        avatar = (ImageView) panel.findViewById(R.id.drawer_avatar);
        avatar.setOnClickListener(this);
        adapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1);
        for (int label : LABELS) {
            adapter.add(activity.getString(label));
        }
        ListView list = (ListView) panel.findViewById(R.id.drawer_list);
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);

        toolbar.setTitle(R.string.app_name);
        toolbar.setBackgroundColor(ThemeColors.getMainColor());
        toolbar.setNavigationIcon(R.drawable.ic_drawer_menu);
        // The toolbar's navigation button reaches onClick. Since it is neither the avatar nor the
        // header, onClick opens the drawer.
        toolbar.setNavigationOnClickListener(this);
        // Must come after the adapter is filled, because refreshHeader replaces the entry at
        // position 0.
        refreshHeader();
    }

    public DrawerLayout getDrawer() {
        return drawer;
    }

    /**
     * 封面：path 为 null 时用保存的 "fengmian"。
     */
    public void setNewBg(String path) {
        if (path == null) {
            // An empty saved path makes loadImage return null, and the background is left as is.
            path = (String) PreferenceHelper.getPreference("fengmian", "");
        }
        Bitmap bitmap = loadImage(path);
        // A file that cannot be decoded also yields null, so the old background stays.
        if (bitmap != null) {
            header.setBackground(new BitmapDrawable(activity.getResources(), bitmap));
        }
    }

    final void refreshHeader() {
        Bitmap bitmap = loadImage((String) PreferenceHelper.getPreference("avator", ""));
        if (bitmap != null) {
            avatar.setImageBitmap(bitmap);
        }
        setNewBg(null);
        // Only the label of the first entry changes. Its target stays MyActivity, and onItemClick
        // still sends users who are not logged in to login, because NEED_LOGIN[0] is true.
        boolean logined = ((MyApplication) activity.getApplication()).isLogined();
        // Removing and reinserting at index 0 keeps the entry at the top whatever its old label
        // was.
        adapter.remove(adapter.getItem(0));
        adapter.insert(activity.getString(logined ? R.string.drawer_my : R.string.login), 0);
    }

    private static Bitmap loadImage(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decodes at a quarter of the width and height, so a 4000x3000 photo becomes 1000x750.
        // This cuts memory use by about sixteen times for a small avatar or cover.
        options.inSampleSize = 4;
        return BitmapFactory.decodeFile(path, options);
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        refreshHeader();
    }

    @Override
    public void onClick(View view) {
        // Any other view here is the toolbar navigation button.
        if (view == avatar || view == header) {
            Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            // 777 marks an avatar pick and 888 a cover pick, so the activity's result handler
            // knows which preference to update.
            activity.startActivityForResult(pick, view == avatar ? 777 : 888);
        } else {
            drawer.openDrawer(Gravity.LEFT);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Class<?> target = TARGETS[position];
        // For example, at position 5 (ranking) when not logged in, LoginActivity opens instead of
        // RankingActivity.
        if (NEED_LOGIN[position] && !((MyApplication) activity.getApplication()).isLogined()) {
            target = LoginActivity.class;
        }
        // Every entry uses request code 1, so the activity gets a result callback when any of them
        // returns.
        activity.startActivityForResult(new Intent(activity, target), 1);
        drawer.closeDrawers();
    }
}
