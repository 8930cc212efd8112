/*
 * Holds one acupoint record as a plain bean mapped to local table acupoint and remote list
 * list_Acupoint, keyed by UID. Each field pairs a local column name from Column with a remote
 * field name from SyncField. The getters and setters only read and write fields and do no checks,
 * so null or empty strings pass through unchanged. A full picture and a simplified picture are
 * each stored as an independent name and path pair.
 */
package com.norvefen.etens.data.model.local;

import com.framework.sync.BaseModel;
import com.framework.sync.annotation.SyncField;
import com.framework.sync.annotation.SyncModel;
import com.orm.core.annotation.Column;
import com.orm.core.annotation.Table;

/**
 * 穴位资料
 */
@Table(name = "acupoint")
@SyncModel(remoteName = "list_Acupoint", idField = "UID", deleteField = "dataFlag")
public class AcuPoint extends BaseModel {

    /**
     * Reference value for the visible field; both are Strings, so compare them with equals rather
     * than ==.
     */
    public static final String VISIBLE = "0";

    @Column(name = "code")
    @SyncField(name = "Code")
    private String code;
    @Column(name = "name")
    @SyncField(name = "Name")
    private String name;
    @Column(name = "description")
    @SyncField(name = "Description")
    private String description;
    @Column(name = "vernacular")
    @SyncField(name = "Vernacular")
    private String vernacular;
    @Column(name = "picname")
    @SyncField(name = "PicName")
    private String picName;
    @Column(name = "simplepicname")
    @SyncField(name = "SimplifyPicName")
    private String simplePicName;
    @Column(name = "picpath")
    @SyncField(name = "PicPath")
    private String picPath;
    @Column(name = "simplepicpath")
    @SyncField(name = "SimplifyPicPath")
    private String simplePicPath;
    /**
     * Stored locally as visible but filled from the remote DeleteFlag field, which is separate
     * from the dataFlag the class names as its deleteField.
     */
    @Column(name = "visible")
    @SyncField(name = "DeleteFlag")
    private String visible;

    /**
     * Leaves every field null until the setters fill it.
     */
    public AcuPoint() {
    }

    /**
     * Hands the uid to BaseModel's constructor; this class keeps no copy of its own.
     */
    public AcuPoint(String uid) {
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

    public String getVernacular() {
        return vernacular;
    }

    public void setVernacular(String vernacular) {
        this.vernacular = vernacular;
    }

    public String getPicName() {
        return picName;
    }

    public void setPicName(String picName) {
        this.picName = picName;
    }

    public String getSimplePicName() {
        return simplePicName;
    }

    public void setSimplePicName(String simplePicName) {
        this.simplePicName = simplePicName;
    }

    public String getPicPath() {
        return picPath;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public String getSimplePicPath() {
        return simplePicPath;
    }

    public void setSimplePicPath(String simplePicPath) {
        this.simplePicPath = simplePicPath;
    }

    public String getVisible() {
        return visible;
    }

    public void setVisible(String visible) {
        this.visible = visible;
    }
}
