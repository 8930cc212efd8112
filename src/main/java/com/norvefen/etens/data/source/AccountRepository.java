/*
 * Account access that keeps profile rows in the local database through AccountDao and forwards
 * image uploads and profile updates to the remote user source as Observables. Local reads and
 * writes return directly on the caller's thread, while remote work is handed back as an
 * Observable.
 */
package com.norvefen.etens.data.source;

import com.norvefen.etens.data.model.local.Account;
import com.norvefen.etens.data.model.remote.Res;
import com.norvefen.etens.data.model.remote.UploadImageRes;
import com.norvefen.etens.data.source.local.AccountDao;
import com.norvefen.etens.data.source.local.DatabaseHelper;
import com.norvefen.etens.data.source.remote.UserRemoteSource;

import rx.Observable;

public class AccountRepository {
    private AccountDao localSource;
    private UserRemoteSource remoteSource;
    private static AccountRepository instance;

    /**
     * Both sources are created here, so DatabaseHelper.getInstance().getDatabase() must be usable
     * before the first getInstance call.
     */
    private AccountRepository() {
        localSource = new AccountDao(DatabaseHelper.getInstance().getDatabase());
        remoteSource = new UserRemoteSource();
    }

    public static AccountRepository getInstance() {
        if (null == instance) {
            return new AccountRepository();
        }
        return instance;
    }

    public Account getAccount(String accountId) {
        // Reads only the local table, and no remote lookup is made.
        return localSource.findById(accountId);
    }

    public void saveAccount(Account account) {
        localSource.save(account);
    }

    public Observable<UploadImageRes> uploadImage(String uri) {
        return remoteSource.uploadImage(uri);
    }

    /**
     * Sends the token, name and photo through updateAccount on the remote source.
     */
    public Observable<Res> updateAccount(String accessToken, String name, String photo) {
        return remoteSource.updateAccount(accessToken, name, photo);
    }
}
