// Stand-in for Bmob's cn.bmob.v3.listener.LogInListener: result of BmobUser.loginByAccount.
package cn.bmob.v3.listener;

public abstract class LogInListener<T> {
    public abstract void done(T user, Exception e);
}
