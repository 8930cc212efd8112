package com.norvefen.etens.data.model.local;

import com.orm.core.annotation.Column;
import com.orm.core.annotation.Table;
import com.f.b.a.b_2;
import com.f.b.c.a_2;

@Table(name = "symptom")
@b_2(b= "list_Symptom", c= "UID", d= "dataFlag")
public class Symptom extends a_2 {

    /**
     * visible is filled from DeleteFlag; "0" means the symptom is shown.
     */
    public static final String VISIBLE = "0";

    /**
     * Lowercase names map local columns and capitalised names map remote fields; change them
     * together with the schemas.
     */
    @Column(name = "code")
    @com.f.b.a.a_2(a = "Code")
    private String code;
    @Column(name = "name")
    @com.f.b.a.a_2(a = "Name")
    private String name;
    @Column(name = "description")
    @com.f.b.a.a_2(a = "Description")
    private String description;
    /**
     * Position used when sorting symptoms. Being a primitive, it defaults to 0 when no value is
     * set.
     */
    @Column(name = "orderid")
    @com.f.b.a.a_2(a = "OrderID", b = false)
    private int order;
    @Column(name = "visible")
    @com.f.b.a.a_2(a = "DeleteFlag")
    private String visible;

    /**
     * No-argument constructor for reflective creation; keep it.
     */
    public Symptom() {
    }

    public Symptom(String uid) {
        super(uid);
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public String getVisible() {
        return visible;
    }

    public void setVisible(String visible) {
        this.visible = visible;
    }
}
