/*
 * White-list screen that lists installed apps. initView prepares a non-cancelable progress dialog
 * and the list. initController starts LoadAppsTask with this activity and the task tag.
 * fillAppList turns package data into maps keyed "appname" and "pname". The first time, a tip
 * explains that white-listed apps are not blocked when focus mode is on.
 */
package com.dorlaria.kot32.tomatotime.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dorlaria.kot32.tomatotime.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WhiteListActivity extends com.kot32.ksimplelibrary.a.c.a.a implements com.kot32.ksimplelibrary.a.b.a {


    @Override
    public int getContentLayoutID() {
        return R.layout.activity_white_list;
    }

    ProgressDialog progressDialog;

    @Override
    public int initLocalData() {

        return 0;
    }

    @Override
    public void initView(ViewGroup contentView) {
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("请稍等");
        progressDialog.setMessage("正在读取已安装应用列表");
        // Non-cancelable, so the user cannot dismiss it while the app list is read.
        progressDialog.setCancelable(false);
        listView = (ListView) findViewById(R.id.list);
    }


    /**
     * Goes through getInstalledPackages(0) in the order it returns. With isAll false, packages
     * whose versionName is null are left out. The label and icon are loaded for every package
     * kept, which can take a while for a long list.
     */
    private ArrayList<AppInfo> getAppInfos(boolean isAll) {
        ArrayList<AppInfo> appInfos = new ArrayList<AppInfo>();
        PackageManager pm = getPackageManager();
        List<PackageInfo> packageInfos = pm.getInstalledPackages(0);
        for (int i = 0; i < packageInfos.size(); i++) {
            PackageInfo packageInfo = packageInfos.get(i);
            if (isAll || packageInfo.versionName != null) {
                AppInfo appInfo = new AppInfo(this);
                String appName = packageInfo.applicationInfo.loadLabel(getPackageManager()).toString(); // 获取程序名
                appInfo.name = appName;
                appInfo.packageName = packageInfo.packageName;
                appInfo.versionName = packageInfo.versionName;
                appInfo.versionCode = packageInfo.versionCode;
                appInfo.icon = packageInfo.applicationInfo.loadIcon(getPackageManager());
                appInfos.add(appInfo);
            }
        }
        return appInfos;
    }


    /**
     * appList is not created here. It must be non-null before fillAppList runs, because
     * fillAppList adds to it directly.
     */
    ListView listView = null;
    List<Map<String, Object>> appList;
    /**
     * A single field that is replaced by a new HashMap for each app, so each list entry is a
     * separate map.
     */
    Map<String, Object> appItem;

    final void fillAppList() {
        // Passes false, so only packages with a version name are listed.
        ArrayList<AppInfo> appInfos = getAppInfos(false);
        for (int i = 0, count = appInfos.size(); i < count; i++) {
            // prepare() is called on each AppInfo before its name and package name are copied into
            // the map.
            appInfos.get(i).prepare();
            appItem = new HashMap<String, Object>();
            appItem.put("appname", appInfos.get(i).name);
            appItem.put("pname", appInfos.get(i).packageName);
            appList.add(appItem);
        }
    }

    @Override
    public void initController() {

        // The task is started before the tip dialog, so loading is not held up while the tip is
        // shown.
        new LoadAppsTask(this, getTaskTag()).execute();

        if (com.kot32.ksimplelibrary.d.a.a.isFirstXXX("white_list")) {
            // Passing a null listener to the positive button means a tap only closes the dialog.
            new AlertDialog.Builder(this).setTitle("提示").setMessage("在学霸模式开启时，不会限制白名单中的App 打开").setCancelable(true).setPositiveButton("好的", null).show();
        }

        findViewById(R.id.toolbar_back).setOnClickListener(new WhiteListBackListener(this));
    }


    @Override
    public void onLoadingNetworkData() {

    }

    @Override
    public void onLoadedNetworkData(View view) {

    }
}
