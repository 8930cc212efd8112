/*
 * Holds one body-part record as a plain bean mapped to local table bodypart and remote list
 * list_BodyPart. Besides code and name, it carries an overview picture (picName and picPath), a
 * detail picture (detailPicName and detailPicPath), and an integer order read from OrderID. The
 * accessors do no validation. When never set, order defaults to 0 and every String field defaults
 * to null.
 */
package com.norvefen.etens.data.model.local;

import com.framework.sync.BaseModel;
import com.framework.sync.annotation.SyncField;
import com.framework.sync.annotation.SyncModel;
import com.orm.core.annotation.Column;
import com.orm.core.annotation.Table;

/**
 * 部位资料
 */
@Table(name = "bodypart")
@SyncModel(remoteName = "list_BodyPart", idField = "UID", deleteField = "dataFlag")
public class BodyPart extends BaseModel {

    /**
     * Reference value for visible; both are Strings, so compare them with equals, not ==.
     */
    public static final String VISIBLE = "0";

    @Column(name = "code")
    @SyncField(name = "Code")
    private String code;
    @Column(name = "name")
    @SyncField(name = "Name")
    private String name;
    @Column(name = "picname")
    @SyncField(name = "PicName")
    private String picName;
    /**
     * The local column is detailname while the remote name is DetailPicName, so this column does
     * not follow the picname/PicName naming used by picName.
     */
    @Column(name = "detailname")
    @SyncField(name = "DetailPicName")
    private String detailPicName;
    /**
     * Marked with text = false, like the other int fields here, so it is treated differently from the
     * String fields; keep that flag on any new primitive field.
     */
    @Column(name = "orderid")
    @SyncField(name = "OrderID", text = false)
    private int order;
    @Column(name = "picpath")
    @SyncField(name = "PicPath")
    private String picPath;
    @Column(name = "detailpicpath")
    @SyncField(name = "DetailPicPath")
    private String detailPicPath;
    /**
     * Filled from the remote DeleteFlag field, not from the dataFlag named as the class's
     * deleteField.
     */
    @Column(name = "visible")
    @SyncField(name = "DeleteFlag")
    private String visible;

    public BodyPart() {
    }

    /**
     * Hands the uid to BaseModel's constructor.
     */
    public BodyPart(String uid) {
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

    public String getPicName() {
        return picName;
    }

    public void setPicName(String picName) {
        this.picName = picName;
    }

    public String getDetailPicName() {
        return detailPicName;
    }

    public void setDetailPicName(String detailPicName) {
        this.detailPicName = detailPicName;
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

    public String getDetailPicPath() {
        return detailPicPath;
    }

    public void setDetailPicPath(String detailPicPath) {
        this.detailPicPath = detailPicPath;
    }

    public String getVisible() {
        return visible;
    }

    public void setVisible(String visible) {
        this.visible = visible;
    }
}
