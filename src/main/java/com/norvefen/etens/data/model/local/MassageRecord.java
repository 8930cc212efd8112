/*
 * Holds one massage session log as a bean mapped to table massagerecord and remote list
 * list_MassageRecord. Unlike Favourite, it keeps its symptom, acupoint and body-part links as
 * plain id strings rather than object references. Its sourceType is a String rather than an int,
 * so Favourite's int TYPE_ constants cannot be assigned to it directly. The class has accessors
 * only and no logic; callers decide which id fields to fill.
 */
package com.norvefen.etens.data.model.local;

import com.framework.sync.BaseModel;
import com.framework.sync.annotation.SyncField;
import com.framework.sync.annotation.SyncModel;
import com.orm.core.annotation.Column;
import com.orm.core.annotation.Table;

import java.util.Date;

/**
 * <pre>
 *     User ： USER_ID
 *     Symptom： SYMPTOM_ID
 *     Mode： 模式
 *     Strength： 强度
 *     Duration：时长
 *     CreateTime： 创建日期
 * </pre>
 */
@Table(name = "massagerecord")
@SyncModel(remoteName = "list_MassageRecord", idField = "UID", deleteField = "dataFlag")
public class MassageRecord extends BaseModel {

    @Column(name = "userid")
    @SyncField(name = "UserUID")
    private String userId;
    /**
     * Any string is accepted, and nothing here checks it against which id fields are set.
     */
    @Column(name = "sourcetype")
    @SyncField(name = "SourceType")
    private String sourceType;
    /**
     * A raw id string, not a Symptom reference, so no symptom object comes with the record and
     * nothing here checks that the id exists.
     */
    @Column(name = "symptomid")
    @SyncField(name = "SymptomUID")
    private String symptomId;
    @Column(name = "acupointid")
    @SyncField(name = "AcupointUID")
    private String acuPointId;
    @Column(name = "bodypartid")
    @SyncField(name = "BodypartUID")
    private String bodyPartId;
    /**
     * These int fields lack the text = false flag that the other models put on primitives, so the
     * remote mapping may treat them differently.
     */
    @Column(name = "mode")
    @SyncField(name = "Mode")
    private int mode;
    @Column(name = "strength")
    @SyncField(name = "Strength")
    private int strength;
    @Column(name = "duration")
    @SyncField(name = "Duration")
    private int duration;
    /**
     * Date is mutable, and getCreateTime returns this same instance, so changing the returned Date
     * changes this record.
     */
    @Column(name = "createtime")
    @SyncField(name = "CreateTime")
    private Date createTime;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getSourceType() {
        return sourceType;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public String getSymptomId() {
        return symptomId;
    }

    public void setSymptomId(String symptomId) {
        this.symptomId = symptomId;
    }

    public String getAcuPointId() {
        return acuPointId;
    }

    public void setAcuPointId(String acuPointId) {
        this.acuPointId = acuPointId;
    }

    public String getBodyPartId() {
        return bodyPartId;
    }

    public void setBodyPartId(String bodyPartId) {
        this.bodyPartId = bodyPartId;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getStrength() {
        return strength;
    }

    public void setStrength(int strength) {
        this.strength = strength;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
