/*
 * Installs one game package through Robolectric's package manager, opens WhiteListActivity and
 * checks that clicking its row adds it to WhiteListManager's list, and that a second click removes
 * it. After each click the manager is re-initialised and the activity opened again. The check
 * therefore covers what was persisted, not only the in-memory state of the open list. Rows are
 * built on demand through the adapter's getView, so their texts and check box can be read without
 * laying out the ListView.
 */
package com.dorlaria.kot32.tomatotime.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlaria.kot32.tomatotime.R;
import com.dorlaria.kot32.tomatotime.util.WhiteListManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class WhiteListActivityTest {

    private static final String GAME = "com.example.game";

    private ListView openList() {
        WhiteListActivity activity = Robolectric.buildActivity(WhiteListActivity.class).setup().get();
        // Idling the main looper lets the queued result of the app-list load run; only after that
        // is the progress dialog closed and the list filled.
        shadowOf(Looper.getMainLooper()).idle();
        // If the load had not finished, the dialog would still be showing and the rows read below
        // would be missing.
        assertFalse(activity.progressDialog.isShowing());
        return (ListView) activity.findViewById(R.id.list);
    }

    private static String text(ListView list, int position, int id) {
        // getView with a null convertView builds a fresh row, so the text reflects the adapter's
        // current data.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    private static boolean checked(ListView list, int position) {
        return ((CheckBox) list.getAdapter().getView(position, null, list).findViewById(R.id.app_check)).isChecked();
    }

    @Test
    public void addAndRemoveArePersisted() {
        // AsyncTask background work runs inline on the calling thread, so only the work posted
        // back to the main looper is left for openList to idle.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        PackageInfo info = new PackageInfo();
        info.packageName = GAME;
        info.versionName = "1.0";
        // The package manager takes the label from nonLocalizedLabel, and that label is what
        // app_name must show.
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = GAME;
        info.applicationInfo.nonLocalizedLabel = "小游戏";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);

        ListView list = openList();
        int row = 0;
        // The row index depends on the other installed packages, so it is found by package name
        // instead of being fixed.
        while (!GAME.equals(text(list, row, R.id.app_pkg))) {
            row++;
        }
        assertEquals("小游戏", text(list, row, R.id.app_name));
        assertFalse(checked(list, row));

        // The click carries a null view; the new state is read from a freshly built row rather
        // than from a view passed in.
        list.performItemClick(null, row, row);
        assertTrue(checked(list, row));

        // 重读存储、再开页面仍在
        WhiteListManager.getInstance().init();
        assertTrue(WhiteListManager.getInstance().isAppPkgInWhiteList(GAME));
        list = openList();
        // The same row index is reused after reopening, which holds only because the set of
        // installed packages, and so their order, has not changed.
        assertTrue(checked(list, row));

        list.performItemClick(null, row, row);
        WhiteListManager.getInstance().init();
        // After the second click, re-reading storage must no longer find GAME, and a reopened list
        // must show its box unticked.
        assertFalse(WhiteListManager.getInstance().isAppPkgInWhiteList(GAME));
        assertFalse(checked(openList(), row));
    }
}
