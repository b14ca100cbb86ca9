package com.dorlaria.kot32.tomatotime.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlaria.kot32.tomatotime.R;
import com.dorlaria.kot32.tomatotime.util.WhiteListManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class WhiteListActivityTest {

    private static final String GAME = "com.example.game";

    @Before
    public void setUp() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        PackageInfo info = new PackageInfo();
        info.packageName = GAME;
        info.versionName = "1.0";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = GAME;
        info.applicationInfo.nonLocalizedLabel = "小游戏";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    private ListView openList() {
        WhiteListActivity activity = Robolectric.buildActivity(WhiteListActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.progressDialog.isShowing());
        return (ListView) activity.findViewById(R.id.list);
    }

    private int rowOf(ListView list, String pkg) {
        for (int i = 0; i < list.getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (pkg.equals(((TextView) row.findViewById(R.id.app_pkg)).getText().toString())) {
                return i;
            }
        }
        throw new AssertionError(pkg + " not listed");
    }

    private boolean checked(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        return ((CheckBox) row.findViewById(R.id.app_check)).isChecked();
    }

    @Test
    public void addAndRemoveArePersisted() {
        ListView list = openList();
        int row = rowOf(list, GAME);
        assertEquals("小游戏", ((TextView) list.getAdapter().getView(row, null, list).findViewById(R.id.app_name)).getText().toString());
        assertFalse(checked(list, row));

        list.performItemClick(null, row, row);
        assertTrue(checked(list, row));

        // 重新从存储读，再开一次页面，仍在白名单里
        WhiteListManager.getInstance().init();
        assertTrue(WhiteListManager.getInstance().isAppPkgInWhiteList(GAME));
        list = openList();
        row = rowOf(list, GAME);
        assertTrue(checked(list, row));

        list.performItemClick(null, row, row);
        WhiteListManager.getInstance().init();
        assertFalse(WhiteListManager.getInstance().isAppPkgInWhiteList(GAME));
        assertFalse(checked(openList(), row));
    }
}
