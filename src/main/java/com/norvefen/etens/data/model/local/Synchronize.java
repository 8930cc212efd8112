/*
 * Maps one row of the synchronize table for the ORM: a table name with the times of its last
 * download and upload, each field stored under a column of the same name.
 */
package com.norvefen.etens.data.model.local;

import com.framework.sync.BaseModel;
import com.orm.core.annotation.Column;
import com.orm.core.annotation.Table;

import java.util.Date;

/**
 * Sync state of one table for one account: when it was last downloaded and uploaded.
 */
@Table(name = "synchronize")
public class Synchronize extends BaseModel {

    /**
     * Names the table whose download and upload times this row holds.
     */
    @Column(name = "tableName")
    private String tableName;
    @Column(name = "lastDownloadTime")
    private Date lastDownloadTime;
    @Column(name = "lastUploadTime")
    private Date lastUploadTime;

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    /**
     * Null until a download time has been set.
     */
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
