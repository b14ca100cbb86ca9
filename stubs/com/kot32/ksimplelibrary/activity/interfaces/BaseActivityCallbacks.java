// Stand-in for the maker's library com.kot32.ksimplelibrary: same as InitProcess.
package com.kot32.ksimplelibrary.activity.interfaces;

public interface BaseActivityCallbacks extends InitProcess {
}
