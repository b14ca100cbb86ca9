package com.dorlaria.kot32.tomatotime.activity;

import android.view.View;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.FindCallback;
import com.dorlaria.kot32.tomatotime.model.data.ToDoTasks;
import com.dorlaria.kot32.tomatotime.model.data.ToDoThings2;
import com.dorlaria.kot32.tomatotime.model.domain.ToDoUser;

import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 备份：把云端还没有的本地待办（"Things"）和待办集（"Tasks"）传给当前用户
 */
public class UploadClickListener implements View.OnClickListener {
    private final AsyncActivity activity;

    public UploadClickListener(AsyncActivity activity) {
        this.activity = activity;
    }

    // 以名称和创建时间认出同一条待办
    static String key(String name, Date createTime) {
        return name + "@" + (createTime == null ? 0 : createTime.getTime());
    }

    static AVQuery<AVObject> userQuery(String className, ToDoUser user) {
        AVQuery<AVObject> query = new AVQuery<>(className);
        query.whereEqualTo("toDoUser", user);
        return query;
    }

    @Override
    public void onClick(View v) {
        final ToDoUser user = AVUser.getCurrentUser(ToDoUser.class);
        if (user == null) {
            activity.sendMessage("请先登录");
            return;
        }
        activity.progressDialog.show();
        userQuery("Tasks", user).findInBackground(new FindCallback<AVObject>() {
            @Override
            public void done(List<AVObject> list, AVException e) {
                if (e != null) {
                    return;
                }
                Set<String> names = new HashSet<>();
                for (AVObject o : list) {
                    names.add(o.getString("name"));
                }
                for (ToDoTasks task : activity.todoTasks) {
                    // add returns false for names already in the cloud or already queued in this
                    // pass, so each name is uploaded at most once.
                    if (names.add(task.getName())) {
                        AVObject cloudTask = new AVObject("Tasks");
                        cloudTask.put("name", task.getName());
                        cloudTask.put("color", task.getColor());
                        cloudTask.put("toDoUser", user);
                        cloudTask.saveInBackground(null);
                    }
                }
            }
        });
        userQuery("Things", user).findInBackground(new FindCallback<AVObject>() {
            @Override
            public void done(List<AVObject> list, AVException e) {
                if (e != null) {
                    activity.sendMessage("网络出错啦>_<");
                    return;
                }
                Set<String> keys = new HashSet<>();
                for (AVObject o : list) {
                    keys.add(key(o.getString("name"), (Date) o.get("createTime")));
                }
                int count = 0;
                for (ToDoThings2 thing : activity.todoThings) {
                    if (keys.add(key(thing.getName(), thing.getCreateTime()))) {
                        putFields(thing, user);
                        thing.saveInBackground(null);
                        count++;
                    }
                }
                // The count includes saves only started, not confirmed: 5 rows in the cloud plus 2
                // new shows 7.
                QueryCallback.showCloudCount(activity, list.size() + count);
                activity.sendMessage("备份成功，新上传" + count + "条");
            }
        });
    }

    /**
     * Copies the local getter values into the object's cloud fields before it is saved.
     */
    private static void putFields(ToDoThings2 thing, ToDoUser user) {
        thing.put("toDoUser", user);
        thing.put("name", thing.getName());
        thing.put("type", thing.getType());
        thing.put("createTime", thing.getCreateTime());
        thing.put("time", thing.getTime());
        thing.put("situation", thing.getSituation());
        thing.put("isComplied", thing.getIsComplied());
        thing.put("remindDate", thing.getRemindDate());
        thing.put("repeatMode", thing.getRepeatMode());
        thing.put("i1", thing.getI1());
        thing.put("i2", thing.getI2());
        thing.put("i3", thing.getI3());
        thing.put("s1", thing.getS1());
        thing.put("s2", thing.getS2());
        thing.put("s3", thing.getS3());
    }
}
