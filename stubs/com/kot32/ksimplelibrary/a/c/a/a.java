// Stand-in for the maker's library com.kot32.ksimplelibrary: obfuscated name of the activity template,
// with its toast calls under the names the code calls.
package com.kot32.ksimplelibrary.a.c.a;

import com.kot32.ksimplelibrary.activity.base.BaseActivity;

public abstract class a extends BaseActivity {

    public void b(String msg) {
        showToast(msg);
    }

    public void 香港(String msg) {
        showToast(msg);
    }
}
