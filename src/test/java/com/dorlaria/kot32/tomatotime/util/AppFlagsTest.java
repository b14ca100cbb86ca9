package com.dorlaria.kot32.tomatotime.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;


import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.SignUpCallback;
import com.dorlaria.kot32.tomatotime.model.domain.ToDoUser;
import com.dorlaria.kot32.tomatotime.util.common.AppFlags;
import com.kot32.ksimplelibrary.manager.preference.PreferenceHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppFlagsTest {

    @Before
    public void setUp() {
        PreferenceHelper.init(RuntimeEnvironment.getApplication());
        AVUser.logOut();
    }

    @Test
    public void unpaidWithoutPayment() {
        assertFalse(AppFlags.isActive());
        assertFalse(AppFlags.isSuperActive());
        assertTrue(AdPolicy.shouldShowAd());
        AppFlags.isOnlineUserActived(null);
        idle();
        assertFalse(AppFlags.isSuperActive());
    }

    @Test
    public void activationRemovesAds() {
        // RemoveAdActivity 在 GoodPeople 查到捐赠后存的值
        PreferenceHelper.addBooleanPreference("isActive", true);
        assertTrue(AppFlags.isActive());
        assertFalse(AdPolicy.shouldShowAd());
        assertFalse(AppFlags.isSuperActive());
    }

    @Test
    public void onlyOwnValidSeasonCardCounts() {
        ToDoUser other = signUp("other_card");
        saveCard(other, System.currentTimeMillis() + 86400000L);
        ToDoUser me = signUp("me_card");
        saveCard(me, System.currentTimeMillis() - 1000L);
        AppFlags.isOnlineUserActived(null);
        idle();
        assertFalse(AppFlags.isSuperActive());

        saveCard(me, System.currentTimeMillis() + 86400000L);
        final boolean[] result = new boolean[1];
        AppFlags.isOnlineUserActived(new AppFlags.ActiveCallback() {
            @Override
            public void done(boolean superActive) {
                result[0] = superActive;
            }
        });
        idle();
        assertTrue(result[0]);
        assertTrue(AppFlags.isSuperActive());

        // 退出登录后不再算付费
        AVUser.logOut();
        AppFlags.isOnlineUserActived(null);
        assertFalse(AppFlags.isSuperActive());
    }

    @Test
    public void checkLoginUsesSavedAccount() {
        signUp("saved_user");
        AVUser.logOut();
        PreferenceHelper.addStringPreference("us", "saved_user");
        PreferenceHelper.addStringPreference("pa", "secret1");
        AppFlags.checkLogin();
        idle();
        assertTrue(AVUser.getCurrentUser(ToDoUser.class) != null);
    }

    private static ToDoUser signUp(String name) {
        ToDoUser user = new ToDoUser();
        user.setUsername(name);
        user.setPassword("secret1");
        user.signUpInBackground(new SignUpCallback() {
            @Override
            public void done(AVException e) {
            }
        });
        idle();
        return user;
    }

    private static void saveCard(AVUser user, long deadline) {
        AVObject card = new AVObject("SeasonCard");
        card.put("toDoUser", user);
        card.put("deadline", deadline);
        card.saveInBackground(null);
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
