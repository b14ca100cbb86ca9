// Stand-in for the maker's library com.kot32.ksimplelibrary: same as activity.interfaces.NetworkDataCallback.
package com.kot32.ksimplelibrary.activity.callback;

public interface NetworkDataCallback extends com.kot32.ksimplelibrary.activity.interfaces.NetworkDataCallback {
}
