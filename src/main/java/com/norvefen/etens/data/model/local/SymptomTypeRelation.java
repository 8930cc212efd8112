package com.norvefen.etens.data.model.local;

import com.orm.core.annotation.Column;
import com.orm.core.annotation.Foreign;
import com.orm.core.annotation.Table;
import com.f.b.a.b_2;
import com.f.b.c.a_2;

@Table(name = "symptomtyperelation")
@b_2(b = "list_SymptomTypeRelation", c = "UID", d = "dataFlag")
public class SymptomTypeRelation extends a_2 {

    /**
     * Many-to-many link: symptom is a loaded reference, but the type is kept as a raw id string,
     * so the SymptomType has to be looked up separately.
     */
    @Foreign(column = "symptomid", foreign = "id")
    @com.f.b.a.a_2(a = "SymptomUID")
    private Symptom symptom;
    @Column(name = "symptomtypeid")
    @com.f.b.a.a_2(a = "SymptomTypeUID")
    private String symptomTypeId;
    /**
     * From DeleteFlag; "0" means the link counts.
     */
    @Column(name = "visible")
    @com.f.b.a.a_2(a = "DeleteFlag")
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
