package com.dorlaria.kot32.tomatotime.activity;

import static com.dorlaria.kot32.tomatotime.activity.Accounts.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.Button;
import android.widget.EditText;

import com.avos.avoscloud.AVObject;
import com.dorlaria.kot32.tomatotime.R;
import com.dorlaria.kot32.tomatotime.util.AdPolicy;
import com.dorlaria.kot32.tomatotime.util.common.AppFlags;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RemoveAdActivityTest {

    // 测试自己记下一笔赞助
    @Before
    public void storePayment() {
        AVObject payment = new AVObject("GoodPeople");
        payment.put("ZfbName", "李雷");
        payment.saveInBackground(null);
    }

    private static void activate(Activity activity, String name) {
        ((EditText) activity.findViewById(R.id.evenDesc)).setText(name);
        activity.findViewById(R.id.afternoon).performClick();
        idle();
    }

    @Test
    public void oldScreenRefusesAnUnknownName() {
        activate(Robolectric.buildActivity(RemoveAdOldActivity.class).setup().get(), "韩梅梅");
        assertEquals("激活失败，这个名字尚未录入", ShadowToast.getTextOfLatestToast());
        assertFalse(AppFlags.isActive());
        assertTrue(AdPolicy.shouldShowAd());
    }

    @Test
    public void oldScreenActivatesAStoredName() {
        RemoveAdOldActivity activity = Robolectric.buildActivity(RemoveAdOldActivity.class).setup().get();
        activate(activity, "李雷");
        assertTrue(AppFlags.isActive());
        assertFalse(AdPolicy.shouldShowAd());

        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
        RemoveAdOldActivity again = Robolectric.buildActivity(RemoveAdOldActivity.class).setup().get();
        assertEquals("当前已激活", ((Button) again.findViewById(R.id.afternoon)).getText().toString());
    }

    @Test
    public void donationScreenChecksGoodPeople() {
        RemoveAdActivity activity = Robolectric.buildActivity(RemoveAdActivity.class).setup().get();
        activate(activity, "韩梅梅");
        assertFalse(AppFlags.isActive());
        activate(activity, "李雷");
        assertTrue(AppFlags.isActive());
        assertFalse(AdPolicy.shouldShowAd());
    }
}
