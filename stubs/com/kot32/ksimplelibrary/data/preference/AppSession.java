// Stand-in for the maker's library com.kot32.ksimplelibrary: same as manager.preference.PreferenceHelper.
package com.kot32.ksimplelibrary.data.preference;

public class AppSession extends com.kot32.ksimplelibrary.manager.preference.PreferenceHelper {
}
