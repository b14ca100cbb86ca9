/*
 * Answers global questions from locale and stored preferences, and refreshes paid and login state
 * from the cloud service. Language checks drive isForeign and isLite. isActive and isSuperActive
 * read only local preferences, and isOnlineUserActived is what keeps the season card deadline
 * behind isSuperActive up to date. checkLogin restores a session from the stored account when none
 * is current.
 */
package com.dorlaria.kot32.tomatotime.util.common;

import android.text.TextUtils;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.FindCallback;
import com.avos.avoscloud.LogInCallback;
import com.kot32.ksimplelibrary.manager.preference.PreferenceHelper;

import java.util.List;
import java.util.Locale;

/**
 * 全局开关：语言、付费状态、登录与个人签名。
 * isActive：捐赠激活（RemoveAdActivity 查到 GoodPeople 后存的 "isActive"）。
 * isSuperActive：季度卡，截止时间由 isOnlineUserActived 从云端 "SeasonCard" 读到后存在 "season_card_deadline"。
 */
public class AppFlags {

    public interface ActiveCallback {
        void done(boolean superActive);
    }

    public static boolean isChinese() {
        // Compares only the language code, so every zh locale counts as Chinese whatever its
        // region.
        return "zh".equals(Locale.getDefault().getLanguage());
    }

    public static boolean isForeign() {
        return !isChinese();
    }

    // 面向海外的精简版
    public static boolean isLite() {
        // Lite is the same test as foreign; no separate setting is read.
        return isForeign();
    }

    public static boolean isActive() {
        // Defaults to false when the flag was never stored.
        return (Boolean) PreferenceHelper.getPreference("isActive", false);
    }

    public static boolean isSuperActive() {
        // A deadline that was never stored defaults to 0, so the card counts as expired; the check
        // uses the device clock.
        return (Long) PreferenceHelper.getPreference("season_card_deadline", 0L) > System.currentTimeMillis();
    }

    /**
     * 向云端查询当前用户未过期的季度卡，记下最晚的截止时间；没有登录则清除。callback 可为 null。
     */
    public static void isOnlineUserActived(final ActiveCallback callback) {
        AVUser user = AVUser.getCurrentUser(AVUser.class);
        if (user == null) {
            // Logging out clears any stored deadline, so isSuperActive turns false at once.
            PreferenceHelper.addLongPreference("season_card_deadline", 0L);
            if (callback != null) {
                callback.done(false);
            }
            return;
        }
        AVQuery<AVObject> query = new AVQuery<>("SeasonCard");
        query.whereEqualTo("toDoUser", user);
        // The server returns only cards that are still valid at query time.
        query.whereGreaterThan("deadline", System.currentTimeMillis());
        query.findInBackground(new FindCallback<AVObject>() {
            @Override
            public void done(List<AVObject> list, AVException e) {
                if (e == null) {
                    long deadline = 0L;
                    for (AVObject card : list) {
                        // Keeps the latest deadline among several overlapping cards; an empty list
                        // stores 0 and so clears the card.
                        deadline = Math.max(deadline, ((Number) card.get("deadline")).longValue());
                    }
                    PreferenceHelper.addLongPreference("season_card_deadline", deadline);
                }
                if (callback != null) {
                    // The callback reports the local result after the update, which after an error
                    // is the earlier stored state.
                    callback.done(isSuperActive());
                }
            }
        });
    }

    /**
     * 没有当前用户时，用本地保存的账号（"us" / "pa"）在后台重新登录。
     */
    public static void checkLogin() {
        if (AVUser.getCurrentUser(AVUser.class) != null) {
            return;
        }
        String username = (String) PreferenceHelper.getPreference("us", "");
        String password = (String) PreferenceHelper.getPreference("pa", "");
        // Both stored values must be present; otherwise nothing is attempted.
        if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {
            // The login result and any error are ignored, so callers can't tell whether it worked;
            // the SDK's current user is what changes on success.
            AVUser.logInInBackground(username, password, new LogInCallback<AVUser>() {
                @Override
                public void done(AVUser user, AVException e) {
                }
            });
        }
    }

    // 没选背景音时也不播放静音保活音
    public static boolean doNotPlayMusic() {
        // Defaults to false, so the keep-alive sound plays unless the user turned it off.
        return (Boolean) PreferenceHelper.getPreference("do_not_play_music", false);
    }

    public static String getIntro() {
        // Falls back to a fixed placeholder sentence when no intro is stored.
        return (String) PreferenceHelper.getPreference("intro", "这个人很懒，什么都没有写~");
    }
}
