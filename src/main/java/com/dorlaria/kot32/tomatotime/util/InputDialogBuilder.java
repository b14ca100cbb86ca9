/*
 * Returns the same dialog as its parent, typed as InputDialogBuilder so that chained calls keep
 * the subclass type.
 */
package com.dorlaria.kot32.tomatotime.util;

import android.app.Activity;

/**
 * 与 ButtonDialog 相同，只是另一个名字。
 */
public class InputDialogBuilder extends ButtonDialog {

    public static InputDialogBuilder getInstance() {
        return new InputDialogBuilder();
    }

    @Override
    public InputDialogBuilder init(Activity activity) {
        // Any setup the parent's init does still runs; only the return type changes.
        super.init(activity);
        return this;
    }
}
