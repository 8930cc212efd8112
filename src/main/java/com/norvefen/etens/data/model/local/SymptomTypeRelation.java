package com.norvefen.etens.data.model.local;

import com.d.a.a.a.d_2;
import com.d.a.a.a.h;
import com.f.b.a.b_2;
import com.f.b.c.a_2;

@h(a = "symptomtyperelation")
@b_2(b = "list_SymptomTypeRelation", c = "UID", d = "dataFlag")
public class SymptomTypeRelation extends a_2 {

    /**
     * Many-to-many link: symptom is a loaded reference, but the type is kept as a raw id string,
     * so the SymptomType has to be looked up separately.
     */
    @d_2(a = "symptomid", b = "id")
    @com.f.b.a.a_2(a = "SymptomUID")
    private Symptom symptom;
    @com.d.a.a.a.b_2(a = "symptomtypeid")
    @com.f.b.a.a_2(a = "SymptomTypeUID")
    private String symptomTypeId;
    /**
     * From DeleteFlag; "0" means the link counts.
     */
    @com.d.a.a.a.b_2(a = "visible")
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
