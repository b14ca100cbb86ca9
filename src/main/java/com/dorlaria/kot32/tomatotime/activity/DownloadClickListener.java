package com.dorlaria.kot32.tomatotime.activity;

import android.view.View;
import android.widget.TextView;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.FindCallback;
import com.dorlaria.kot32.tomatotime.R;
import com.dorlaria.kot32.tomatotime.model.data.ToDoTasks;
import com.dorlaria.kot32.tomatotime.model.data.ToDoThings2;
import com.dorlaria.kot32.tomatotime.model.domain.ToDoUser;

import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 恢复：把当前用户云端有、本地没有的待办和待办集存回本地
 */
public class DownloadClickListener implements View.OnClickListener {
    private final AsyncActivity activity;

    public DownloadClickListener(AsyncActivity activity) {
        this.activity = activity;
    }

    /**
     * Reads a numeric field as an int; a missing or non-numeric value becomes 0 instead of
     * throwing.
     */
    private static int intOf(AVObject o, String key) {
        Object value = o.get(key);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    @Override
    public void onClick(View v) {
        ToDoUser user = AVUser.getCurrentUser(ToDoUser.class);
        // Without a logged-in user there is no owner to query, so nothing is fetched.
        if (user == null) {
            activity.sendMessage("请先登录");
            return;
        }
        // The two queries run independently, so their callbacks can arrive in either order.
        activity.progressDialog.show();
        UploadClickListener.userQuery("Tasks", user).findInBackground(new FindCallback<AVObject>() {
            @Override
            public void done(List<AVObject> list, AVException e) {
                if (e != null) {
                    return;
                }
                Set<String> names = new HashSet<>();
                for (ToDoTasks task : activity.database.findAll(ToDoTasks.class)) {
                    names.add(task.getName());
                }
                for (AVObject o : list) {
                    // Set.add returns false for a name already present, which also skips a name
                    // repeated within the downloaded list itself.
                    if (names.add(o.getString("name"))) {
                        ToDoTasks task = new ToDoTasks();
                        task.setName(o.getString("name"));
                        task.setColor(intOf(o, "color"));
                        activity.database.save(task);
                    }
                }
            }
        });
        UploadClickListener.userQuery("Things", user).findInBackground(new FindCallback<AVObject>() {
            @Override
            public void done(List<AVObject> list, AVException e) {
                if (e != null) {
                    activity.sendMessage("网络出错啦>_<");
                    return;
                }
                Set<String> keys = new HashSet<>();
                for (ToDoThings2 thing : activity.database.findAll(ToDoThings2.class)) {
                    keys.add(UploadClickListener.key(thing.getName(), thing.getCreateTime()));
                }
                int count = 0;
                for (AVObject o : list) {
                    // The key set grows as rows are saved, so two remote copies with the same name
                    // and createTime add only one local row.
                    if (keys.add(UploadClickListener.key(o.getString("name"), (Date) o.get("createTime")))) {
                        activity.database.save(toLocal(o));
                        count++;
                    }
                }
                // Read back from the database so the shown count includes the rows just saved.
                activity.todoThings = activity.database.findAll(ToDoThings2.class);
                ((TextView) activity.findViewById(R.id.upload_text)).setText("备份到服务器(目前本地" + activity.todoThings.size() + "条)");
                activity.sendMessage("恢复成功，新增" + count + "条");
            }
        });
    }

    private static ToDoThings2 toLocal(AVObject o) {
        ToDoThings2 thing = new ToDoThings2();
        thing.setName(o.getString("name"));
        thing.setType(intOf(o, "type"));
        thing.setCreateTime((Date) o.get("createTime"));
        thing.setTime(intOf(o, "time"));
        thing.setSituation(intOf(o, "situation"));
        thing.setIsComplied(intOf(o, "isComplied"));
        thing.setRemindDate((Date) o.get("remindDate"));
        thing.setRepeatMode(intOf(o, "repeatMode"));
        thing.setI1(intOf(o, "i1"));
        thing.setI2(intOf(o, "i2"));
        thing.setI3(intOf(o, "i3"));
        thing.setS1(o.getString("s1"));
        thing.setS2(o.getString("s2"));
        thing.setS3(o.getString("s3"));
        return thing;
    }
}
