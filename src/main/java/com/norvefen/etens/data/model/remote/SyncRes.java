/*
 * Sync response holding an entity key, the server's latest download time as text, the entity
 * values as a fastjson JSONObject, and a numeric status.
 */
package com.norvefen.etens.data.model.remote;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class SyncRes {
    @SerializedName("entitykey")
    private String entityKey;
    @SerializedName("latestdowntime")
    private String lastDownloadTime;
    @SerializedName("entityvalue")
    private JSONObject values;

    /**
     * Only 1 counts as success, so any other value, including the default 0 when status is absent,
     * makes isSuccess false.
     */
    private int status;

    /**
     * Stamped with the time this object is built, and the class has no setter for it.
     */
    private Date lastUploadTime = new Date();

    public String getLastDownloadTime() {
        return lastDownloadTime;
    }

    public void setLastDownloadTime(String lastDownloadTime) {
        this.lastDownloadTime = lastDownloadTime;
    }

    public JSONObject getValues() {
        return values;
    }

    public void setValues(JSONObject values) {
        this.values = values;
    }

    public Date getLastUploadTime() {
        return lastUploadTime;
    }

    public boolean isSuccess() {
        return 1 == status;
    }

    public boolean isDefaultKey() {
        // A null entityKey gives false, and only the exact text "0" gives true.
        return "0".equals(entityKey);
    }
}
