// Stand-in for the maker's library com.kot32.ksimplelibrary: same as manager.preference.PreferenceHelper.
package com.kot32.ksimplelibrary.util.preference;

public class SharedPreferencesUtil extends com.kot32.ksimplelibrary.manager.preference.PreferenceHelper {
}
