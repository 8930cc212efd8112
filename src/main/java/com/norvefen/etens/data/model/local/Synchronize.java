package com.norvefen.etens.data.model.local;

import com.d.a.a.a.h;
import com.f.b.c.a_2;

import java.util.Date;

/**
 * Sync state of one table for one account: when it was last downloaded and uploaded.
 */
@h(a = "synchronize")
public class Synchronize extends a_2 {

    @com.d.a.a.a.b_2(a = "tableName")
    private String tableName;
    @com.d.a.a.a.b_2(a = "lastDownloadTime")
    private Date lastDownloadTime;
    @com.d.a.a.a.b_2(a = "lastUploadTime")
    private Date lastUploadTime;

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public Date getLastDownloadTime() {
        return lastDownloadTime;
    }

    public void setLastDownloadTime(Date lastDownloadTime) {
        this.lastDownloadTime = lastDownloadTime;
    }

    public Date getLastUploadTime() {
        return lastUploadTime;
    }

    public void setLastUploadTime(Date lastUploadTime) {
        this.lastUploadTime = lastUploadTime;
    }
}
