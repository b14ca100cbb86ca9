// Stand-in for the maker's library com.kot32.ksimplelibrary: activity template
// (layout in a root ViewGroup, then initLocalData, initView, initController).
package com.kot32.ksimplelibrary.activity.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.kot32.ksimplelibrary.KSimpleApplication;
import com.kot32.ksimplelibrary.activity.interfaces.InitProcess;

public abstract class BaseActivity extends Activity implements InitProcess {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        if (getContentLayoutID() != 0) {
            getLayoutInflater().inflate(getContentLayoutID(), root, true);
        }
        setContentView(root);
        initLocalData();
        initView(root);
        initController();
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        return (T) findViewById(id);
    }

    public String getTaskTag() {
        return getClass().getName();
    }

    public KSimpleApplication getSimpleApplicationContext() {
        return (KSimpleApplication) getApplication();
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}
