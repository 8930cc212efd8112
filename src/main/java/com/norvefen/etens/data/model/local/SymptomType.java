/*
 * Holds one symptom category as a bean mapped to table symptomtype and remote list
 * list_SymptomType, with a name, a picture name and path, an integer order and a visible flag.
 * Symptoms are tied to a category only through SymptomTypeRelation, which stores this record's id
 * as a plain string. SymptomType itself holds no link to symptoms.
 */
package com.norvefen.etens.data.model.local;

import com.framework.sync.BaseModel;
import com.framework.sync.annotation.SyncField;
import com.framework.sync.annotation.SyncModel;
import com.orm.core.annotation.Column;
import com.orm.core.annotation.Table;

/**
 * 症状分类
 */
@Table(name = "symptomtype")
@SyncModel(remoteName = "list_SymptomType", idField = "UID", deleteField = "dataFlag")
public class SymptomType extends BaseModel {

    /**
     * Reference value for visible; compare with equals, since both are Strings.
     */
    public static final String VISIBLE = "0";

    @Column(name = "name")
    @SyncField(name = "Name")
    private String name;
    @Column(name = "picname")
    @SyncField(name = "PicName")
    private String picName;
    /**
     * Unlike the other order fields, this one has no text = false flag, so its remote mapping may
     * differ from Symptom and BodyPart.
     */
    @Column(name = "orderid")
    @SyncField(name = "OrderID")
    private int order;
    @Column(name = "picpath")
    @SyncField(name = "PicPath")
    private String picPath;
    /**
     * Filled from the remote DeleteFlag field, not from the class's deleteField dataFlag.
     */
    @Column(name = "visible")
    @SyncField(name = "DeleteFlag")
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
