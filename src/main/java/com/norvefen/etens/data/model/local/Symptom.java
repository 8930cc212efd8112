/*
 * Holds one symptom record as a bean mapped to table symptom and remote list list_Symptom, with
 * code, name, description, an integer order and a visible flag. The accessors do no validation.
 * Favourite, SymptomAcuPoint and SymptomTypeRelation hold Symptom references through Foreign
 * mappings.
 */
package com.norvefen.etens.data.model.local;

import com.framework.sync.BaseModel;
import com.framework.sync.annotation.SyncField;
import com.framework.sync.annotation.SyncModel;
import com.orm.core.annotation.Column;
import com.orm.core.annotation.Table;

@Table(name = "symptom")
@SyncModel(remoteName = "list_Symptom", idField = "UID", deleteField = "dataFlag")
public class Symptom extends BaseModel {

    /**
     * Reference value for visible; compare with equals, since both are Strings.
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
    /**
     * Left at 0 when never set; marked text = false like BodyPart's order.
     */
    @Column(name = "orderid")
    @SyncField(name = "OrderID", text = false)
    private int order;
    @Column(name = "visible")
    @SyncField(name = "DeleteFlag")
    private String visible;

    public Symptom() {
    }

    /**
     * Hands the uid to BaseModel's constructor.
     */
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
