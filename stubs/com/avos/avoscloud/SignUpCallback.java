// Stand-in for LeanCloud's com.avos.avoscloud.SignUpCallback: result of AVUser.signUpInBackground.
package com.avos.avoscloud;

public abstract class SignUpCallback {
    public abstract void done(AVException e);
}
