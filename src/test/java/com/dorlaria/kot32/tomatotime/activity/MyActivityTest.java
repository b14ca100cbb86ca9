package com.dorlaria.kot32.tomatotime.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlaria.kot32.tomatotime.R;
import com.dorlaria.kot32.tomatotime.model.domain.ToDoUser;
import com.soundcloud.android.crop.CropImageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MyActivityTest {

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsNickAndCropsThePickedAvatar() {
        Accounts.signUp("profile01").nick = "番茄君";
        MyActivity activity = Robolectric.buildActivity(MyActivity.class).setup().get();
        assertEquals("番茄君", text(activity, R.id.nick));
        assertEquals("这个人很懒，什么都没有写~", text(activity, R.id.sign));

        activity.findViewById(R.id.avatar).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        Uri picked = Uri.parse("file:///sdcard/picked.jpg");
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        Intent crop = shadowOf(activity).getNextStartedActivity();
        assertEquals(CropImageActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals(picked, crop.getData());
        assertEquals(500, crop.getIntExtra("max_x", 0));
        assertEquals(1, crop.getIntExtra("aspect_x", 0));
    }

    @Test
    public void nickAndSignAreEdited() {
        ToDoUser user = Accounts.signUp("profile01");
        MyActivity activity = Robolectric.buildActivity(MyActivity.class).setup().get();
        assertEquals("profile01", text(activity, R.id.nick)); // 没有昵称时显示用户名

        activity.findViewById(R.id.nick).performClick();
        fill("番茄君");
        activity.findViewById(R.id.sign).performClick();
        fill("每天四个番茄");
        assertEquals("番茄君", text(activity, R.id.nick));
        assertEquals("番茄君", user.nick);
        assertEquals("每天四个番茄", text(activity, R.id.sign));
    }

    private static void fill(String value) {
        View ok = ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewWithTag("ok");
        ((EditText) ((LinearLayout) ok.getParent()).getChildAt(0)).setText(value);
        ok.performClick();
    }
}
