package com.norvefen.etens.data.model.remote;

import com.c.a.a.c_2;
import com.norvefen.etens.data.model.local.Account;

public class LoginInfo extends Res {
    @c_2(a = "AccessToken")
    private String accessToken;
    @c_2(a = "UserID")
    private String userId;
    @c_2(a = "UserName")
    private String userName;
    @c_2(a = "UserPhoto")
    private String userPhoto;

    /**
     * Builds a new Account from the login reply; userId fills both id and accountId, so the two
     * match for accounts made here.
     */
    public Account getAccount() {
        Account account = new Account();
        account.setId(userId);
        account.setName(userName);
        account.setPhoto(userPhoto);
        account.setToken(accessToken);
        account.setAccountId(userId);

        return account;
    }
}
