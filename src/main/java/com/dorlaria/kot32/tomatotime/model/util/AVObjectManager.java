/*
 * Pushes local data to the cloud in the background and never reports the result. Things are
 * uploaded as given. The single statistics row per user is found by a query and then either
 * updated or created.
 */
package com.dorlaria.kot32.tomatotime.model.util;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.FindCallback;
import com.dorlaria.kot32.tomatotime.model.data.StatisticData;
import com.dorlaria.kot32.tomatotime.model.data.ToDoThings2;

import java.util.List;

/**
 * 把本地对象保存到云端（"Things" 与 "StatisticData"），都以 "toDoUser" 关联用户。
 */
public class AVObjectManager {

    public static void addAThingsToServer(AVUser user, ToDoThings2 thing) {
        if (user == null) {
            return;
        }
        // The fields are copied onto the thing itself, so repeated calls keep saving that same
        // cloud object.
        thing.put("toDoUser", user);
        thing.put("name", thing.getName());
        thing.put("time", thing.getTime());
        thing.put("type", thing.getType());
        thing.put("situation", thing.getSituation());
        thing.saveInBackground(null);
    }

    /**
     * 每个用户只有一条统计数据：已有就更新，没有就新建。
     */
    public static void updateStatisDataToServer(final StatisticData data) {
        // Uses the current session rather than a user passed in, so nothing is sent while logged
        // out.
        final AVUser user = AVUser.getCurrentUser(AVUser.class);
        if (user == null) {
            return;
        }
        AVQuery<AVObject> query = new AVQuery<>("StatisticData");
        query.whereEqualTo("toDoUser", user);
        query.findInBackground(new FindCallback<AVObject>() {
            @Override
            public void done(List<AVObject> list, AVException e) {
                // A failed query drops the update silently and it is not retried.
                if (e != null) {
                    return;
                }
                // When no row exists yet, data itself becomes the new row. Otherwise only the
                // first fetched row is overwritten, and any further duplicates are left untouched.
                AVObject target = list.isEmpty() ? data : list.get(0);
                target.put("toDoUser", user);
                target.put("TotalToDo", data.TotalToDo);
                target.put("TotalCompleteToDo", data.TotalCompleteToDo);
                target.put("TotalTime", data.TotalTime);
                target.saveInBackground(null);
            }
        });
    }
}
