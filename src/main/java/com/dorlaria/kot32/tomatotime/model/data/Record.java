/*
 * One finished pomodoro, stored locally through FinalDb and in the cloud class Record. saveToLocal
 * writes the plain fields. saveToServer copies them onto this object with fill and uploads it.
 * updateToServer looks up the cloud row by user and createDate and overwrites it, or falls back to
 * saveToServer when no row exists. Both cloud paths return at once when no user is logged in.
 */
package com.dorlaria.kot32.tomatotime.model.data;

import android.content.Context;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.FindCallback;
import com.dorlaria.kot32.tomatotime.model.domain.ToDoUser;

import net.tsz.afinal.FinalDb;

import java.util.Date;
import java.util.List;

/**
 * 一次完成的番茄：名称、分钟数、完成百分比；s2 为心得体会。
 * 本地存在 FinalDb，登录后同步到云端 "Record"，云端以用户与 createDate 对应本地记录。
 */
public class Record extends AVObject {
    public int id;
    public String name;
    public int time;
    public int percent;
    public Date createDate;
    public int i1;
    public String s2;

    public Record() {
        super("Record");
    }

    /**
     * createDate is stamped here, and updateToServer later matches on it. If it is changed after
     * an upload, the lookup misses the cloud row and a second copy is uploaded.
     */
    public Record(String name, int time, int percent) {
        this();
        this.name = name;
        this.time = time;
        this.percent = percent;
        this.createDate = new Date();
    }

    public void saveToLocal(Context context) {
        FinalDb.create(context, false).save(this);
    }

    /**
     * 未登录时不上传。
     */
    public void saveToServer() {
        AVUser user = AVUser.getCurrentUser(ToDoUser.class);
        if (user == null) {
            return;
        }
        // The fields are copied onto this object itself, so the background save writes this
        // object's own cloud row.
        fill(this, user);
        saveInBackground(null);
    }

    /**
     * 把本地的心得写到云端同一条记录上；云端还没有这条记录时上传整条。
     */
    public void updateToServer() {
        final AVUser user = AVUser.getCurrentUser(ToDoUser.class);
        if (user == null) {
            return;
        }
        AVQuery<AVObject> query = new AVQuery<>("Record");
        query.whereEqualTo("toDoUser", user);
        query.whereEqualTo("createDate", createDate);
        query.findInBackground(new FindCallback<AVObject>() {
            @Override
            public void done(List<AVObject> list, AVException e) {
                if (e != null) {
                    return;
                }
                // An empty result means the record was never uploaded. When several rows match,
                // only the first one is updated.
                if (list.isEmpty()) {
                    saveToServer();
                } else {
                    // The write goes to the fetched cloud object rather than to this one, so the
                    // existing row is updated instead of a new row being created.
                    fill(list.get(0), user);
                    list.get(0).saveInBackground(null);
                }
            }
        });
    }

    private void fill(AVObject object, AVUser user) {
        object.put("toDoUser", user);
        object.put("name", name);
        object.put("time", time);
        object.put("percent", percent);
        object.put("createDate", createDate);
        object.put("i1", i1);
        object.put("s2", s2);
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getTime() {
        return time;
    }

    public int getPercent() {
        return percent;
    }

    public Date getCreateDate() {
        return createDate;
    }
}
