package com.norvefen.etens.data.model.local;

import com.orm.core.annotation.Column;
import com.orm.core.annotation.Table;
import com.f.b.a.b_2;
import com.f.b.c.a_2;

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
@b_2(b = "list_MassageRecord", c = "UID", d = "dataFlag")
public class MassageRecord extends a_2 {

    /**
     * History of past sessions. Unlike Favourite, the links here are stored as plain id strings,
     * so reading a record does not load the linked entities.
     */
    @Column(name = "userid")
    @com.f.b.a.a_2(a = "UserUID")
    private String userId;
    /**
     * A String here, while Favourite keeps it as an int. Compare with the text form of the
     * Favourite constants, not the int values.
     */
    @Column(name = "sourcetype")
    @com.f.b.a.a_2(a = "SourceType")
    private String sourceType;
    /**
     * Raw id columns rather than entity references. Callers must resolve them and must handle ids
     * with no matching local row.
     */
    @Column(name = "symptomid")
    @com.f.b.a.a_2(a = "SymptomUID")
    private String symptomId;
    @Column(name = "acupointid")
    @com.f.b.a.a_2(a = "AcupointUID")
    private String acuPointId;
    @Column(name = "bodypartid")
    @com.f.b.a.a_2(a = "BodypartUID")
    private String bodyPartId;
    /**
     * These int fields lack the b = false flag that the other models put on primitives, so the
     * remote mapping may treat them differently.
     */
    @Column(name = "mode")
    @com.f.b.a.a_2(a = "Mode")
    private int mode;
    @Column(name = "strength")
    @com.f.b.a.a_2(a = "Strength")
    private int strength;
    @Column(name = "duration")
    @com.f.b.a.a_2(a = "Duration")
    private int duration;
    @Column(name = "createtime")
    @com.f.b.a.a_2(a = "CreateTime")
    private Date createTime;

    /**
     * Plain accessors; the entity has no derived values or checks.
     */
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
