package com.dorlaria.kot32.tomatotime.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Context;
import android.net.Uri;


import com.dorlaria.kot32.tomatotime.util.audio.BgmProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BgmProviderTest {

    @Test
    public void soundsByNumber() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("android.resource://com.dorlaria.kot32.tomatotime/raw/ticking", BgmProvider.getBgm(context, 1).toString());
        // 2 到 5 是下载的雨声 rain1 到 rain4
        File rain2 = new File(context.getDir("tomatodo_bgms", Context.MODE_PRIVATE), "rain2");
        assertEquals(Uri.fromFile(rain2), BgmProvider.getBgm(context, 3));
        assertNull(BgmProvider.getBgm(context, 0));
        assertNull(BgmProvider.getBgm(context, 6));
    }
}
