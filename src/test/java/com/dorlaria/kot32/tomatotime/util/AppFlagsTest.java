/*
 * Checks that AppFlags counts a SeasonCard only when it belongs to the signed-in user and its
 * deadline is still in the future. saveCard writes cards straight into the LeanCloud store.
 * isOnlineUserActived is then called, with or without a callback, and the result is read from
 * isSuperActive after idle(). Logging out must clear the flag.
 */
package com.dorlaria.kot32.tomatotime.util;

import static com.dorlaria.kot32.tomatotime.activity.Accounts.idle;
import static com.dorlaria.kot32.tomatotime.activity.Accounts.signUp;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVUser;
import com.dorlaria.kot32.tomatotime.model.domain.ToDoUser;
import com.dorlaria.kot32.tomatotime.util.common.AppFlags;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppFlagsTest {

    @Test
    public void onlyOwnValidSeasonCardCounts() {
        // Another user's card valid for one more day (86400000 ms) must not count for the user who
        // signs in next.
        saveCard(signUp("other_card"), System.currentTimeMillis() + 86400000L);
        ToDoUser me = signUp("me_card");
        // My own first card expired one second ago, so it must not count either.
        saveCard(me, System.currentTimeMillis() - 1000L);
        AppFlags.isOnlineUserActived(null);
        idle();
        assertFalse(AppFlags.isSuperActive());

        // Now an expired and a valid card are both stored for me, and the valid one must make me
        // paid.
        saveCard(me, System.currentTimeMillis() + 86400000L);
        final boolean[] result = new boolean[1];
        // The callback receives the same answer that isSuperActive gives afterwards.
        AppFlags.isOnlineUserActived(superActive -> result[0] = superActive);
        idle();
        assertTrue(result[0]);
        assertTrue(AppFlags.isSuperActive());

        // 退出登录后不再算付费
        AVUser.logOut();
        // No idle() comes before the check, so after logOut the flag must turn false at once,
        // without waiting for any query.
        AppFlags.isOnlineUserActived(null);
        assertFalse(AppFlags.isSuperActive());
    }

    private static void saveCard(AVUser user, long deadline) {
        AVObject card = new AVObject("SeasonCard");
        card.put("toDoUser", user);
        card.put("deadline", deadline);
        // A null callback is passed; idle() afterwards runs whatever the save queued.
        card.saveInBackground(null);
        idle();
    }
}
