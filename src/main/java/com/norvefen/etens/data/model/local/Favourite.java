/*
 * Holds one saved favourite as a bean mapped to table favourite and remote list list_Favorite. The
 * sourceType field selects what the favourite refers to: TYPE_SYMPTOM points at a Symptom and any
 * other value points at a BodyPart, and getSourceTypeRelatedId reads the matching reference.
 * Symptom, AcuPoint and BodyPart are held as whole objects through Foreign columns. Mode, strength
 * and duration are plain ints marked text = false.
 */
package com.norvefen.etens.data.model.local;

import com.framework.sync.BaseModel;
import com.framework.sync.annotation.SyncField;
import com.framework.sync.annotation.SyncModel;
import com.orm.core.annotation.Column;
import com.orm.core.annotation.Foreign;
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
@Table(name = "favourite")
@SyncModel(remoteName = "list_Favorite", idField = "UID", deleteField = "dataFlag")
public class Favourite extends BaseModel {

    /**
     * The only sourceType value that getSourceTypeRelatedId sends down the symptom branch.
     */
    public static final int TYPE_SYMPTOM = 0;

    /**
     * getSourceTypeRelatedId never tests for this value; it reaches the body-part branch simply
     * because it differs from TYPE_SYMPTOM.
     */
    public static final int TYPE_PART = 1;

    @Column(name = "userid")
    @SyncField(name = "UserUID")
    private String userId;
    @Column(name = "sourcetype")
    @SyncField(name = "SourceType", text = false)
    private int sourceType;
    /**
     * The referenced Symptom is linked through local column symptomid, matched against the
     * target's id.
     */
    @Foreign(column = "symptomid", foreign = "id")
    @SyncField(name = "SymptomUID")
    private Symptom symptom;
    @Foreign(column = "acupointid", foreign = "id")
    @SyncField(name = "AcupointUID")
    private AcuPoint acuPoint;
    @Foreign(column = "bodypartid", foreign = "id")
    @SyncField(name = "BodypartUID")
    private BodyPart bodyPart;
    @Column(name = "mode")
    @SyncField(name = "Mode", text = false)
    private int mode;
    @Column(name = "strength")
    @SyncField(name = "Strength", text = false)
    private int strength;
    @Column(name = "duration")
    @SyncField(name = "Duration", text = false)
    private int duration;
    /**
     * Date is mutable, and the getter returns this same instance, so changing the returned Date
     * changes this favourite.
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

    public int getSourceType() {
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public Symptom getSymptom() {
        return symptom;
    }

    public void setSymptom(Symptom symptom) {
        this.symptom = symptom;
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

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public AcuPoint getAcuPoint() {
        return acuPoint;
    }

    public void setAcuPoint(AcuPoint acuPoint) {
        this.acuPoint = acuPoint;
    }

    public BodyPart getBodyPart() {
        return bodyPart;
    }

    public void setBodyPart(BodyPart bodyPart) {
        this.bodyPart = bodyPart;
    }

    // Two strength levels share one resource index
    public int getStrengthResourceId() {
        // Worked values: strength 1 and 2 give 0, 3 and 4 give 1, and 9 gives 4. Java integer
        // division truncates toward zero, so strength 0 also gives 0.
        return (strength - 1) / 2;
    }

    /**
     * The reference for the current type must be set. symptom or bodyPart is dereferenced without
     * a null check, so a missing one throws NullPointerException. acuPoint is never consulted
     * here.
     */
    public String getSourceTypeRelatedId() {
        if (sourceType == TYPE_SYMPTOM) {
            return symptom.getId();
        } else {
            return bodyPart.getId();
        }
    }
}
