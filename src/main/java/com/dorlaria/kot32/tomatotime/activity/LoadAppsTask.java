/*
 * Loads the installed-app rows off the main thread and then binds them to the activity's list.
 * onPreExecute shows the progress dialog. doInBackground sets up the white-list manager before it
 * fills activity.appList. onPostExecute dismisses the dialog and wires one AppCheckListener as
 * both the view binder and the item click listener.
 */
package com.dorlaria.kot32.tomatotime.activity;

import android.widget.SimpleAdapter;

import com.dorlaria.kot32.tomatotime.R;
import com.dorlaria.kot32.tomatotime.util.WhiteListManager;
import com.kot32.ksimplelibrary.manager.task.base.SimpleTask;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 后台读已安装应用，读完列出来，点一行加入或移出白名单。
 */
class LoadAppsTask extends SimpleTask<List<Map<String, Object>>> {

    private final WhiteListActivity activity;

    LoadAppsTask(WhiteListActivity activity, String tag) {
        super(activity, tag);
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        activity.progressDialog.show();
    }

    @Override
    protected List<Map<String, Object>> doInBackground() {
        WhiteListManager.getInstance().init();
        // A fresh list is created on every run, so rows from an earlier load are not mixed in;
        // fillAppList runs after this reset, and the same field is returned as the result.
        activity.appList = new ArrayList<>();
        activity.fillAppList();
        return activity.appList;
    }

    @Override
    protected void onPostExecute(List<Map<String, Object>> apps) {
        activity.progressDialog.dismiss();
        // The "pname" key is bound twice, once to the package text and once to the check view; the
        // listener's view binder decides how the check view shows it.
        SimpleAdapter adapter = new SimpleAdapter(activity, apps, R.layout.item_white_list,
                new String[]{"appname", "pname", "pname"}, new int[]{R.id.app_name, R.id.app_pkg, R.id.app_check});
        AppCheckListener listener = new AppCheckListener(activity);
        adapter.setViewBinder(listener);
        activity.listView.setAdapter(adapter);
        activity.listView.setOnItemClickListener(listener);
    }
}
