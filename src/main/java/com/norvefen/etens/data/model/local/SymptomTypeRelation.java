/*
 * Pairs a symptom with a category, mapped to table symptomtyperelation and remote list
 * list_SymptomTypeRelation. The symptom side is a Symptom object held through a Foreign column.
 * The category side is only the SymptomType id string, so reading the category needs a separate
 * lookup by that id.
 */
package com.norvefen.etens.data.model.local;

import com.framework.sync.BaseModel;
import com.framework.sync.annotation.SyncField;
import com.framework.sync.annotation.SyncModel;
import com.orm.core.annotation.Column;
import com.orm.core.annotation.Foreign;
import com.orm.core.annotation.Table;

@Table(name = "symptomtyperelation")
@SyncModel(remoteName = "list_SymptomTypeRelation", idField = "UID", deleteField = "dataFlag")
public class SymptomTypeRelation extends BaseModel {

    @Foreign(column = "symptomid", foreign = "id")
    @SyncField(name = "SymptomUID")
    private Symptom symptom;
    /**
     * A plain id string; nothing here checks that a SymptomType with this id exists.
     */
    @Column(name = "symptomtypeid")
    @SyncField(name = "SymptomTypeUID")
    private String symptomTypeId;
    @Column(name = "visible")
    @SyncField(name = "DeleteFlag")
    private String visible;

    public Symptom getSymptom() {
        return symptom;
    }

    public void setSymptom(Symptom symptom) {
        this.symptom = symptom;
    }

    public String getSymptomTypeId() {
        return symptomTypeId;
    }

    public void setSymptomTypeId(String symptomTypeId) {
        this.symptomTypeId = symptomTypeId;
    }

    public String getVisible() {
        return visible;
    }

    public void setVisible(String visible) {
        this.visible = visible;
    }
}
