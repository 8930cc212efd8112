/*
 * Gson-mapped login response. getAccount builds a new local Account on every call from the
 * server's token, user ID, name and photo.
 */
package com.norvefen.etens.data.model.remote;

import com.google.gson.annotations.SerializedName;
import com.norvefen.etens.data.model.local.Account;

public class LoginInfo extends Res {
    @SerializedName("AccessToken")
    private String accessToken;
    @SerializedName("UserID")
    private String userId;
    @SerializedName("UserName")
    private String userName;
    @SerializedName("UserPhoto")
    private String userPhoto;

    public Account getAccount() {
        Account account = new Account();
        account.setId(userId);
        account.setName(userName);
        account.setPhoto(userPhoto);
        account.setToken(accessToken);
        // userId fills both the id and the accountId of the Account.
        account.setAccountId(userId);

        return account;
    }
}
