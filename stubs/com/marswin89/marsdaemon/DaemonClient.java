// Stand-in for the keep-alive library's com.marswin89.marsdaemon.DaemonClient: starts no
// daemon process.
package com.marswin89.marsdaemon;

import android.content.Context;

public class DaemonClient {

    public DaemonClient(DaemonConfigurations configurations) {
    }

    /**
     * Empty here, unlike MarsDaemon, whose call starts the configured daemon processes.
     */
    public void onAttachBaseContext(Context base) {
    }
}
