/*
 * Serves the whitelist list both as the SimpleAdapter binder and as the row click handler. The
 * WhiteListManager singleton is the only state: it is read when binding, toggled on click, and the
 * adapter is then told to rebind.
 */
package com.dorlaria.kot32.tomatotime.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.SimpleAdapter;

import com.dorlaria.kot32.tomatotime.util.WhiteListManager;

/**
 * 白名单列表：勾选框显示是否在白名单里，点一行切换。
 */
class AppCheckListener implements SimpleAdapter.ViewBinder, AdapterView.OnItemClickListener {

    private final WhiteListActivity activity;

    AppCheckListener(WhiteListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean setViewValue(View view, Object data, String text) {
        // For a CheckBox, the bound text is taken as a package name; returning true skips
        // SimpleAdapter's own binding.
        if (view instanceof CheckBox) {
            ((CheckBox) view).setChecked(WhiteListManager.getInstance().isAppPkgInWhiteList(text));
            return true;
        }
        // Any other view falls back to SimpleAdapter's default binding.
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The package comes from the pname key at the same position in the activity's appList, so
        // that list must match the adapter's row order.
        String pkg = (String) activity.appList.get(position).get("pname");
        WhiteListManager manager = WhiteListManager.getInstance();
        if (manager.isAppPkgInWhiteList(pkg)) {
            manager.removeAppPkg(pkg);
        } else {
            manager.addAppPkg(pkg);
        }
        ((SimpleAdapter) parent.getAdapter()).notifyDataSetChanged();
    }
}
