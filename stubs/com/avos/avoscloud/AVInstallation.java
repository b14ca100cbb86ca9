// Stand-in for LeanCloud's com.avos.avoscloud.AVInstallation: this device's installation record,
// kept in the in-process store like any AVObject.
package com.avos.avoscloud;

public class AVInstallation extends AVObject {

    private static AVInstallation installation;

    private AVInstallation() {
        super("_Installation");
    }

    public static synchronized AVInstallation getCurrentInstallation() {
        if (installation == null) installation = new AVInstallation();
        return installation;
    }
}
