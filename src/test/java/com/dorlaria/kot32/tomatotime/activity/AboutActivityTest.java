package com.dorlaria.kot32.tomatotime.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorlaria.kot32.tomatotime.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @Test
    public void opensWithVersionAndHidesTheEmptyBanner() {
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        String about = ((TextView) activity.findViewById(R.id.about_text)).getText().toString();
        assertTrue(about, about.startsWith("番茄ToDo v"));

        // 未付费：放了广告条，广告 SDK 回报没有广告后收起
        ViewGroup banner = (ViewGroup) activity.findViewById(R.id.bannerContainer);
        assertEquals(1, banner.getChildCount());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void linksOpenHelpDonationAndMarket() {
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();

        activity.findViewById(R.id.aboutMe).performClick();
        Intent help = shadowOf(activity).getNextStartedActivity();
        assertEquals(TextActivity.class.getName(), help.getComponent().getClassName());
        assertEquals(activity.getString(R.string.misc_help_title), help.getStringExtra("title"));

        activity.findViewById(R.id.jzList).performClick();
        assertEquals(RemoveAdActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.findViewById(R.id.hp).performClick();
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=" + activity.getPackageName(), market.getDataString());
    }
}
