/*
 * Stand-in for the maker's sync framework (not served by any registry): the base of every stored
 * model.
 */
package com.framework.sync;

import com.orm.core.annotation.Column;

/**
 * Columns every model has. id is made and deviceId / operateTime are set when the row is saved;
 * deleteFlag "0" means live.
 */
public class BaseModel {

    @Column(name = "id")
    private String id;
    @Column(name = "deleteFlag")
    private String deleteFlag;
    @Column(name = "accountId")
    private String accountId;
    @Column(name = "deviceId")
    private String deviceId;
    @Column(name = "operateTime")
    private long operateTime;

    public BaseModel() {
    }

    public BaseModel(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDeleteFlag() {
        return deleteFlag;
    }

    public void setDeleteFlag(String deleteFlag) {
        this.deleteFlag = deleteFlag;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public long getOperateTime() {
        return operateTime;
    }

    public void setOperateTime(long operateTime) {
        this.operateTime = operateTime;
    }
}
