// Stand-in for Bmob's cn.bmob.v3.BmobObject: a table name, an objectId and the values in `data`,
// as the app's fakeleancloud adapter uses them.
package cn.bmob.v3;

import org.json.JSONObject;

public class BmobObject {

    protected JSONObject data = new JSONObject();
    private String tableName;
    private String objectId;

    public BmobObject() {
        tableName = getClass().getSimpleName();
    }

    public BmobObject(String tableName) {
        this.tableName = tableName;
    }

    public String getObjectId() {
        // Always null in this stub, since nothing sets it; Bmob fills it once the object is saved.
        return objectId;
    }
}
