// Stand-in for LeanCloud's com.avos.avoscloud.AVQuery: answers equal / greater-than conditions,
// descending order and a limit over the objects of one class name in the in-process store.
package com.avos.avoscloud;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AVQuery<T extends AVObject> {

    private final String className;
    private final List<Object[]> conditions = new ArrayList<>(); // {key, value, 是否为大于}
    private String orderKey;
    /**
     * A value of -1 means no limit in this stub; LeanCloud caps a query without a limit at 100
     * results.
     */
    private int limit = -1;

    public AVQuery(String className) {
        this.className = className;
    }

    public AVQuery<T> whereEqualTo(String key, Object value) {
        conditions.add(new Object[]{key, value, false});
        return this;
    }

    public AVQuery<T> whereGreaterThan(String key, Object value) {
        conditions.add(new Object[]{key, value, true});
        return this;
    }

    public AVQuery<T> orderByDescending(String key) {
        orderKey = key;
        return this;
    }

    // 对象都在本进程里，关联对象无需另取
    public AVQuery<T> include(String key) {
        return this;
    }

    public AVQuery<T> setLimit(int limit) {
        this.limit = limit;
        return this;
    }

    @SuppressWarnings("unchecked")
    public void findInBackground(final FindCallback<T> callback) {
        AVObject.post(() -> {
            List<T> result = new ArrayList<>();
            synchronized (AVObject.STORE) {
                for (AVObject object : AVObject.stored(className)) {
                    // The results are the stored instances themselves, so changing one changes the
                    // store; LeanCloud returns new objects built from the server's answer.
                    if (matches(object)) result.add((T) object);
                }
            }
            if (orderKey != null) {
                Collections.sort(result, (a, b) -> compare(b.get(orderKey), a.get(orderKey)));
            }
            if (limit >= 0 && result.size() > limit) result = new ArrayList<>(result.subList(0, limit));
            callback.done(result, null);
        });
    }

    @SuppressWarnings("unchecked")
    public void getInBackground(final String objectId, final GetCallback<T> callback) {
        AVObject.post(() -> {
            T found = (T) AVObject.find(className, objectId);
            callback.done(found, found == null ? new AVException(AVException.OBJECT_NOT_FOUND, "Object is not found.") : null);
        });
    }

    private boolean matches(AVObject object) {
        for (Object[] condition : conditions) {
            Object value = object.get((String) condition[0]);
            if ((Boolean) condition[2]) {
                if (value == null || compare(value, condition[1]) <= 0) return false;
            } else if (!same(value, condition[1])) {
                return false;
            }
        }
        return true;
    }

    private static boolean same(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) return compare(a, b) == 0;
        if (a instanceof AVObject && b instanceof AVObject && a != b) {
            String id = ((AVObject) a).objectId;
            return id != null && id.equals(((AVObject) b).objectId);
        }
        return a == null ? b == null : a.equals(b);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static int compare(Object a, Object b) {
        if (a == null || b == null) return a == null ? (b == null ? 0 : -1) : 1;
        if (a instanceof Number && b instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        return ((Comparable) a).compareTo(b);
    }
}
