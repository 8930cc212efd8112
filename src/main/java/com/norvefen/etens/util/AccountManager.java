/*
 * Holds the signed-in account for the whole app as a lazily built singleton. The account is loaded
 * from the repository by the id last stored in preferences, and it is reloaded on demand whenever
 * it is null. A login stores the account and, unless it is flagged local, records its id and token
 * in preferences, sets the crash report user id and binds the account; logout clears the account
 * and the stored id.
 */
package com.norvefen.etens.util;

import android.text.TextUtils;

import com.account.binding.AccountBinder;
import com.tencent.bugly.crashreport.CrashReport;
import com.norvefen.etens.data.model.local.Account;
import com.norvefen.etens.data.source.AccountRepository;

public class AccountManager {

    /**
     * volatile together with the double check in getInstance builds a single instance, while later
     * calls skip the lock.
     */
    private static volatile AccountManager instance;
    /**
     * Static, so every caller shares it; isLoggedIn and getCurrentAccount reload it when it is
     * null.
     */
    private static Account currentAccount;
    private AccountRepository accountRepository = AccountRepository.getInstance();
    private boolean local;

    private AccountManager() {
        loadAccount();
    }

    public static AccountManager getInstance() {
        if (instance == null) {
            synchronized (AccountManager.class) {
                if (instance == null) {
                    instance = new AccountManager();
                }
            }
        }
        return instance;
    }

    private void loadAccount() {
        String recentId = PreferenceUtils.getRecentId();
        if (!TextUtils.isEmpty(recentId)) {
            currentAccount = accountRepository.getAccount(recentId);
        } else {
            currentAccount = null;
        }
    }

    public boolean isLoggedIn() {
        getCurrentAccount();
        // A guest account counts as not logged in.
        return currentAccount != null && !currentAccount.isGuest();
    }

    public void login(Account value, boolean local) {
        currentAccount = value;
        this.local = local;
        if (!local) {
            PreferenceUtils.setRecentId(value.getId());
            PreferenceUtils.saveToken(value.getId(), value.getToken());
            CrashReport.setUserId(value.getMobile());
            AccountBinder.bind(value.getId());
        }
    }

    public void login(Account value) {
        login(value, false);
    }

    public void loginLocal() {
        // The fixed "local" account is created and saved once, then reused; it goes through
        // login(value), the non-local path, so its id also becomes the recent id.
        Account local = accountRepository.getAccount("local");
        if (local == null) {
            local = new Account();
            local.setId("local");
            local.setToken("local");
            local.setMobile("local");
            accountRepository.saveAccount(local);
        }
        login(local);
    }

    public void logout() {
        currentAccount = null;
        PreferenceUtils.setRecentId(null);
        AccountBinder.unbind();
    }

    public String getToken() {
        return currentAccount.getToken();
    }

    public Account getCurrentAccount() {
        if (currentAccount == null) {
            loadAccount();
        }
        return currentAccount;
    }

    public boolean isLocal() {
        return local;
    }
}
