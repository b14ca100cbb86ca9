// Stand-in for Bmob's cn.bmob.v3.BmobUser. The accounts are the ones of the com.avos.avoscloud
// stand-in (one in-process sign-in for the app): the current user and logging in go through it.
package cn.bmob.v3;

import cn.bmob.v3.listener.LogInListener;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.LogInCallback;

public class BmobUser extends BmobObject {

    public static <T> T getCurrentUser(Class<T> clazz) {
        AVUser user = AVUser.getCurrentUser(AVUser.class);
        // A clazz that the signed-in AVUser is not an instance of gets null here, even when
        // someone is signed in.
        return clazz.isInstance(user) ? clazz.cast(user) : null;
    }

    public static <T> void loginByAccount(String account, String password, final LogInListener<T> listener) {
        AVUser.logInInBackground(account, password, new LogInCallback<AVUser>() {
            @Override
            @SuppressWarnings("unchecked")
            public void done(AVUser user, AVException e) {
                listener.done((T) user, e);
            }
        });
    }
}
