// Stand-in for LeanCloud's com.avos.avoscloud.AVException: an error with a message; the code names the kind.
package com.avos.avoscloud;

public class AVException extends Exception {

    public static final int OTHER_CAUSE = -1;
    public static final int OBJECT_NOT_FOUND = 101;
    public static final int USERNAME_MISSING = 200;
    public static final int PASSWORD_MISSING = 201;
    public static final int USERNAME_TAKEN = 202;
    public static final int USERNAME_PASSWORD_MISMATCH = 210;

    /**
     * The code is not kept in this stub, unlike LeanCloud, whose getCode() returns it.
     */
    public AVException(int code, String message) {
        super(message);
    }
}
