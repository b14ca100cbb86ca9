package com.dorlaria.kot32.tomatotime.activity;

import static com.dorlaria.kot32.tomatotime.activity.Accounts.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.avos.avoscloud.AVUser;
import com.dorlaria.kot32.tomatotime.R;
import com.dorlaria.kot32.tomatotime.model.domain.ToDoUser;
import com.kot32.ksimplelibrary.manager.preference.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private static LoginActivity submit(String username, String password, int button) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.username)).setText(username);
        ((EditText) activity.findViewById(R.id.password)).setText(password);
        activity.findViewById(button).performClick();
        idle();
        return activity;
    }

    @Test
    public void registersAndIsLoggedIn() {
        LoginActivity activity = submit("tomato01", "secret1", R.id.regist);
        assertEquals("tomato01", AVUser.getCurrentUser(ToDoUser.class).getUsername());
        assertEquals("tomato01", PreferenceHelper.getPreference("us", ""));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tooShortNameIsRefused() {
        LoginActivity activity = submit("abc", "secret1", R.id.regist);
        assertEquals(activity.getString(R.string.tips_input_error), ShadowToast.getTextOfLatestToast());
        assertNull(AVUser.getCurrentUser(ToDoUser.class));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void onlyTheRightPasswordLogsIn() {
        ToDoUser stored = Accounts.signUp("tomato02");
        AVUser.logOut();
        assertFalse(submit("tomato02", "secret9", R.id.login).isFinishing());
        assertNull(AVUser.getCurrentUser(ToDoUser.class));
        assertTrue(submit("tomato02", "secret1", R.id.login).isFinishing());
        assertEquals(stored, AVUser.getCurrentUser(ToDoUser.class));
    }
}
