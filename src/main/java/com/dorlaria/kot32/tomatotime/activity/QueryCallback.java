/*
 * Receives the cloud query for stored to-dos and writes the row count into the restore button's
 * text; on error it sends a network-error message through the activity.
 */
package com.dorlaria.kot32.tomatotime.activity;

import android.widget.TextView;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.FindCallback;
import com.dorlaria.kot32.tomatotime.R;

import java.util.List;

/**
 * 显示云端已有的待办条数
 */
public class QueryCallback extends FindCallback<AVObject> {
    private final AsyncActivity activity;

    public QueryCallback(AsyncActivity activity) {
        this.activity = activity;
    }

    @Override
    public void done(List<AVObject> list, AVException e) {
        if (e == null) {
            showCloudCount(activity, list.size());
        } else {
            activity.sendMessage("网络出错啦>_<");
        }
    }

    /**
     * Shared writer for the restore label; a count of 12 gives text ending in (目前云端12条).
     */
    static void showCloudCount(AsyncActivity activity, int count) {
        ((TextView) activity.findViewById(R.id.download_text)).setText("从服务器恢复(目前云端" + count + "条)");
    }
}
