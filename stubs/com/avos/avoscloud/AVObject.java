// Stand-in for LeanCloud's com.avos.avoscloud.AVObject: a cloud object kept in an in-process
// store (by class name) for one app start. Values set with put(), an objectId given on first
// save; callbacks arrive on the main thread.
package com.avos.avoscloud;

import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class AVObject implements Parcelable {

    // 类名 -> 已保存的对象
    static final Map<String, List<AVObject>> STORE = new HashMap<>();

    String className;
    String objectId;
    final Map<String, Object> data = new HashMap<>();

    public AVObject() {
        className = getClass().getSimpleName();
    }

    public AVObject(String className) {
        this.className = className;
    }

    protected AVObject(Parcel in) {
        className = in.readString();
        objectId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only className and objectId cross a Parcel here; put() values are lost, unlike
        // LeanCloud's AVObject.
        dest.writeString(className);
        dest.writeString(objectId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getObjectId() {
        return objectId;
    }

    public void put(String key, Object value) {
        data.put(key, value);
    }

    public Object get(String key) {
        return data.get(key);
    }

    public String getString(String key) {
        Object value = data.get(key);
        return value == null ? null : value.toString();
    }

    @SuppressWarnings("unchecked")
    public <T extends AVObject> T getAVObject(String key) {
        return (T) data.get(key);
    }

    public void saveInBackground(final SaveCallback callback) {
        synchronized (STORE) {
            if (objectId == null) {
                // The objectId is set before saveInBackground returns, and the store keeps this
                // same instance, so later put() calls show in queries without another save;
                // LeanCloud sets the id only after its server answers.
                objectId = UUID.randomUUID().toString().replace("-", "").substring(0, 24);
                stored(className).add(this);
            }
        }
        if (callback != null) post(() -> callback.done(null));
    }

    public void fetchInBackground(final GetCallback<AVObject> callback) {
        post(() -> {
            AVObject found = find(className, objectId);
            callback.done(found, found == null ? new AVException(AVException.OBJECT_NOT_FOUND, "Object is not found.") : null);
        });
    }

    public static <T extends AVObject> T createWithoutData(Class<T> clazz, String objectId) throws AVException {
        try {
            T object = clazz.getDeclaredConstructor().newInstance();
            object.objectId = objectId;
            return object;
        } catch (ReflectiveOperationException e) {
            throw new AVException(AVException.OTHER_CAUSE, e.toString());
        }
    }

    static List<AVObject> stored(String className) {
        List<AVObject> list = STORE.get(className);
        if (list == null) {
            list = new ArrayList<>();
            STORE.put(className, list);
        }
        return list;
    }

    static AVObject find(String className, String objectId) {
        synchronized (STORE) {
            for (AVObject object : stored(className)) {
                if (object.objectId.equals(objectId)) return object;
            }
        }
        return null;
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
