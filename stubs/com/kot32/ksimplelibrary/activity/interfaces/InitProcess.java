// Stand-in for the maker's library com.kot32.ksimplelibrary: the steps of an activity template.
package com.kot32.ksimplelibrary.activity.interfaces;

import android.view.ViewGroup;

public interface InitProcess extends NetworkDataCallback {

    // 0: no layout
    int getContentLayoutID();

    int initLocalData();

    void initView(ViewGroup contentView);

    void initController();
}
