/*
 * Gives a Bmob object LeanCloud-style accessors. get, getString and put read and write the
 * inherited `data` JSON object, and they catch and print JSON errors instead of throwing them.
 * clear swaps in a new empty map. The Parcelable methods write nothing and the parcel constructor
 * reads nothing, so no field values travel through a Parcel.
 */
package com.dorlaria.kot32.tomatotime.fakeleancloud;

import android.os.Parcel;
import android.os.Parcelable;

import cn.bmob.v3.BmobObject;

import org.json.JSONException;
import org.json.JSONObject;

public class AVObject extends BmobObject implements Parcelable {

    protected AVObject(Parcel in) {
    }


    public AVObject(String tableName) {
        super(tableName);
    }

    public AVObject() {

    }

    public Object get(String key) {
        try {
            // org.json's get throws when the key is absent, so a missing key ends up as null after
            // the stack trace is printed.
            return data.get(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public String getString(String key) {
        try {
            return data.getString(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Returns the literal text "null" on failure, so callers can't tell a missing key from a
        // stored "null" string.
        return "null";
    }

    public void clear() {
        // Replaces the whole map rather than removing keys, so every earlier put is discarded.
        data = new JSONObject();
    }

    public static final Creator<AVObject> CREATOR = new Creator<AVObject>() {
        @Override
        public AVObject createFromParcel(Parcel in) {
            return new AVObject(in);
        }

        @Override
        public AVObject[] newArray(int size) {
            return new AVObject[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    public void put(String key, Object object) {
        try {
            // If put throws, the error is only printed and `data` keeps its previous contents.
            data.put(key, object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
