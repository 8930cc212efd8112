/*
 * Links one Symptom to one AcuPoint, with the mode, strength and duration settings for that
 * pairing, mapped to table symptomacupoint and remote list list_SymptomAcupoint. Both ends are
 * object references stored through the Foreign columns symptomid and acupointid, each matched
 * against its target's id. The class declares no constructors, so only the implicit no-argument
 * one exists. Its ints default to 0.
 */
package com.norvefen.etens.data.model.local;

import com.framework.sync.BaseModel;
import com.framework.sync.annotation.SyncField;
import com.framework.sync.annotation.SyncModel;
import com.orm.core.annotation.Column;
import com.orm.core.annotation.Foreign;
import com.orm.core.annotation.Table;

/**
 * <pre>
 *     SYMPTOM_ACUPOINT   症状穴位
 *     SYMPTOM_ID      症状id
 *     ACUPOINT_ID     穴位id
 *     MODE            模式
 *     STRENGTH        强度
 *     DURATION        持续时间
 * </pre>
 */
@Table(name = "symptomacupoint")
@SyncModel(remoteName = "list_SymptomAcupoint", idField = "UID", deleteField = "dataFlag")
public class SymptomAcuPoint extends BaseModel {

    @Foreign(column = "symptomid", foreign = "id")
    @SyncField(name = "SymptomUID")
    private Symptom symptom;
    @Foreign(column = "acupointid", foreign = "id")
    @SyncField(name = "AcupointUID")
    private AcuPoint acuPoint;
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
     * Filled from the remote DeleteFlag field, separate from the dataFlag the class names as its
     * deleteField.
     */
    @Column(name = "visible")
    @SyncField(name = "DeleteFlag")
    private String visible;

    /**
     * Returns the stored reference itself, so changes made through it reach every holder of the
     * same Symptom object.
     */
    public Symptom getSymptom() {
        return symptom;
    }

    public void setSymptom(Symptom symptom) {
        this.symptom = symptom;
    }

    public AcuPoint getAcuPoint() {
        return acuPoint;
    }

    public void setAcuPoint(AcuPoint acuPoint) {
        this.acuPoint = acuPoint;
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

    public String getVisible() {
        return visible;
    }

    public void setVisible(String visible) {
        this.visible = visible;
    }
}
