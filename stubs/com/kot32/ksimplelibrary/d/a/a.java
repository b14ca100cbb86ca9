// Stand-in for the maker's library com.kot32.ksimplelibrary: obfuscated name of the preference helper
// (same as manager.preference.PreferenceHelper).
package com.kot32.ksimplelibrary.d.a;

public class a extends com.kot32.ksimplelibrary.manager.preference.PreferenceHelper {
}
