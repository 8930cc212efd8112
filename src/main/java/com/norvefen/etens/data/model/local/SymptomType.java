package com.norvefen.etens.data.model.local;

import com.orm.core.annotation.Column;
import com.orm.core.annotation.Table;
import com.f.b.a.b_2;
import com.f.b.c.a_2;

/**
 * 症状分类
 */
@Table(name = "symptomtype")
@b_2(b = "list_SymptomType", c = "UID", d = "dataFlag")
public class SymptomType extends a_2 {

    /**
     * visible comes from DeleteFlag; "0" means the category is shown.
     */
    public static final String VISIBLE = "0";

    @Column(name = "name")
    @com.f.b.a.a_2(a = "Name")
    private String name;
    @Column(name = "picname")
    @com.f.b.a.a_2(a = "PicName")
    private String picName;
    /**
     * Unlike the other order fields, this one has no b = false flag, so its remote mapping may
     * differ from Symptom and BodyPart.
     */
    @Column(name = "orderid")
    @com.f.b.a.a_2(a = "OrderID")
    private int order;
    @Column(name = "picpath")
    @com.f.b.a.a_2(a = "PicPath")
    private String picPath;
    /**
     * Mapped from DeleteFlag, so the meaning is inverted: "0" means visible.
     */
    @Column(name = "visible")
    @com.f.b.a.a_2(a = "DeleteFlag")
    private String visible;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPicName() {
        return picName;
    }

    public void setPicName(String picName) {
        this.picName = picName;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public String getPicPath() {
        return picPath;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public String getVisible() {
        return visible;
    }

    public void setVisible(String visible) {
        this.visible = visible;
    }
}
