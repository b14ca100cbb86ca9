// Stand-in for the maker's library com.kot32.ksimplelibrary: obfuscated name of the template callbacks (InitProcess).
package com.kot32.ksimplelibrary.a.b;

import com.kot32.ksimplelibrary.activity.interfaces.InitProcess;

public interface a extends InitProcess {
}
