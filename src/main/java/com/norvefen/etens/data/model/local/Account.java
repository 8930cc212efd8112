package com.norvefen.etens.data.model.local;

import com.orm.core.annotation.Column;
import com.orm.core.annotation.Table;
import android.text.TextUtils;

import com.framework.sync.BaseModel;

/**
 * A user of the app: a signed-in remote account, the fixed "local" account, or a guest.
 */
@Table(name = "account")
public class Account extends BaseModel {

    @Column(name = "name")
    private String name;
    @Column(name = "photo")
    private String photo;
    @Column(name = "token")
    private String token;
    @Column(name = "mobile")
    private String mobile;

    public Account() {
    }

    /**
     * Used for fixed ids such as "guest"; the id is passed on to the base entity.
     */
    public Account(String id) {
        super(id);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * Only the exact id "local" matches, and a null id gives false instead of throwing.
     */
    public boolean isLocal() {
        return "local".equals(getId());
    }

    /**
     * A guest has no token: it never signed in, so it is not counted as logged in.
     */
    public boolean isGuest() {
        // A null token and an empty one both count as a guest.
        return TextUtils.isEmpty(token);
    }
}
