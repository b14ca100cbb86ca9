// Stand-in for the maker's library com.kot32.ksimplelibrary: network loading hooks of an activity.
package com.kot32.ksimplelibrary.activity.interfaces;

import android.view.View;

public interface NetworkDataCallback {

    void onLoadingNetworkData();

    void onLoadedNetworkData(View view);
}
