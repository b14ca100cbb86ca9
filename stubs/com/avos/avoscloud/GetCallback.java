// Stand-in for LeanCloud's com.avos.avoscloud.GetCallback: result of a fetch or get by objectId.
package com.avos.avoscloud;

public abstract class GetCallback<T extends AVObject> {
    public abstract void done(T object, AVException e);
}
