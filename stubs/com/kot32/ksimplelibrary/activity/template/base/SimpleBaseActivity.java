// Stand-in for the maker's library com.kot32.ksimplelibrary: same as activity.base.BaseActivity.
package com.kot32.ksimplelibrary.activity.template.base;

public abstract class SimpleBaseActivity extends com.kot32.ksimplelibrary.activity.base.BaseActivity {
}
