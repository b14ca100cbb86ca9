// Stand-in for LeanCloud's com.avos.avoscloud.AVUser: a plain sign-in over the in-process store
// (class "_User"): sign up, log in with a stored username and password, current user, log out.
package com.avos.avoscloud;

import android.text.TextUtils;

public class AVUser extends AVObject {

    static AVUser current;
    private String password;

    public AVUser() {
        super("_User");
    }

    public String getUsername() {
        return getString("username");
    }

    public void setUsername(String username) {
        put("username", username);
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void signUpInBackground(final SignUpCallback callback) {
        AVException error = null;
        synchronized (STORE) {
            if (TextUtils.isEmpty(getUsername())) {
                error = new AVException(AVException.USERNAME_MISSING, "Username is missing or empty.");
            } else if (TextUtils.isEmpty(password)) {
                error = new AVException(AVException.PASSWORD_MISSING, "Password is missing or empty.");
            } else if (findUser(getUsername()) != null) {
                error = new AVException(AVException.USERNAME_TAKEN, "Username has already been taken.");
            } else {
                // The checks, the save and the sign-in all happen before signUpInBackground
                // returns; only the callback waits for the main looper, whereas LeanCloud signs in
                // after its server replies.
                saveInBackground(null);
                current = this;
            }
        }
        final AVException e = error;
        post(() -> callback.done(e));
    }

    @SuppressWarnings("unchecked")
    public static <T extends AVUser> void logInInBackground(String username, String password, final LogInCallback<T> callback) {
        AVUser user;
        synchronized (STORE) {
            user = findUser(username);
        }
        final AVUser found = user != null && user.password.equals(password) ? user : null;
        if (found != null) current = found;
        post(() -> callback.done((T) found, found == null
                ? new AVException(AVException.USERNAME_PASSWORD_MISMATCH, "The username and password mismatch.") : null));
    }

    public static <T extends AVUser> T getCurrentUser(Class<T> clazz) {
        return clazz.isInstance(current) ? clazz.cast(current) : null;
    }

    public static void logOut() {
        current = null;
    }

    private static AVUser findUser(String username) {
        for (AVObject object : stored("_User")) {
            if (username != null && username.equals(object.getString("username"))) return (AVUser) object;
        }
        return null;
    }
}
