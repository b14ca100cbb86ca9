// Stand-in for com.gc.materialdesign.b.h: an obfuscated name of the same dialog as widgets.Dialog.
package com.gc.materialdesign.b;

import android.content.Context;

import com.gc.materialdesign.widgets.Dialog;

public class h extends Dialog {

    public h(Context context, String title, String message) {
        super(context, title, message);
    }
}
