/*
 * Drives the login screen for LoginView: requestAuthCode asks the server for a code and starts the
 * button's countdown, login sends the number and code, and trialLogin enters as a guest with no
 * request. Each request runs on the io scheduler and delivers on the main thread, so every view
 * call happens on the UI thread. After a successful login the returned account is stored, made
 * current, and synced before the main screen opens. The view and the api client are shared by all
 * three paths.
 */
package com.norvefen.etens.presenter;

import android.content.Context;

import com.norvefen.etens.GlobalContext;
import com.norvefen.etens.data.model.local.Account;
import com.norvefen.etens.data.model.remote.LoginInfo;
import com.norvefen.etens.data.model.remote.Res;
import com.norvefen.etens.data.source.AccountRepository;
import com.norvefen.etens.data.source.SynchronizeRepository;
import com.norvefen.etens.data.source.remote.rest.ApiClient;
import com.norvefen.etens.data.source.remote.rest.ServiceAPI;
import com.norvefen.etens.util.AccountManager;
import com.norvefen.etens.util.Md5Utils;
import com.norvefen.etens.view.contract.LoginView;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Presenter of the login screen: auth code, login with the code, and trial login as a guest.
 */
public class LoginPresenter extends BasePresenter {

    private LoginView view;
    /**
     * One client per presenter, used by both requestAuthCode and login.
     */
    private ServiceAPI api = ApiClient.createService(ServiceAPI.class);

    public LoginPresenter(Context context, LoginView loginView) {
        super(context);
        view = loginView;
        // The view gets this presenter so its buttons can call back into it.
        view.setPresenter(this);
    }

    /**
     * The request carries the time and this device's id, signed with Md5Utils.generateToken.
     */
    public void requestAuthCode(String mobile) {
        view.showSendingCode();
        // The same timestamp and device id go into the token and into the request as separate
        // values, so they must not be read twice.
        long timestamp = System.currentTimeMillis();
        String deviceId = GlobalContext.getInstance().getDeviceUuid();
        api.getCode(mobile, timestamp, Md5Utils.generateToken(mobile, timestamp, deviceId), deviceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Res>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The countdown was never started, so the button is enabled again and the
                        // user can retry.
                        view.resetAuthCodeButton();
                        handleError(view, e);
                    }

                    @Override
                    public void onNext(Res res) {
                        if (res.isSuccess()) {
                            // The countdown starts only on a success reply; a failure reply resets
                            // the button and shows the server's message instead.
                            view.startCodeCountDown();
                        } else {
                            view.resetAuthCodeButton();
                            view.showMessage(res.getMessage());
                        }
                    }
                });
    }

    public void login(final String mobile, String code) {
        view.showLoggingIn();
        api.login(mobile, code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<LoginInfo>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoggingIn();
                        handleError(view, e);
                    }

                    @Override
                    public void onNext(LoginInfo info) {
                        if (info.isSuccess()) {
                            Account account = info.getAccount();
                            // The typed number is written into the returned account before it is
                            // saved, overriding whatever the reply held.
                            account.setMobile(mobile);
                            AccountRepository.getInstance().saveAccount(account);
                            // The account is current before the sync starts, so the sync and the
                            // main screen see it.
                            AccountManager.getInstance().login(account);
                            // The logging-in indicator stays up here; synchronize hides it when
                            // the sync ends either way.
                            synchronize(account);
                        } else {
                            // On a failure reply the user stays on the login screen with the
                            // server's message.
                            view.hideLoggingIn();
                            view.showMessage(info.getMessage());
                        }
                    }
                });
    }

    /**
     * A guest is not stored, so a restart forgets it.
     */
    public void trialLogin() {
        // The guest has a null token, so Account.isGuest is true for it because
        // TextUtils.isEmpty(null) returns true.
        AccountManager.getInstance().login(new Account("guest"), true);
        view.openMainScreen();
    }

    /**
     * Syncs the account's data, then opens the main screen whether or not the sync worked.
     */
    private void synchronize(Account account) {
        SynchronizeRepository repository = SynchronizeRepository.getInstance();
        // The clear for this account id runs before syncAccount is built and subscribed.
        repository.clearSynchronize(account.getId());
        repository.syncAccount(account)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoggingIn();
                        handleError(view, e);
                        view.openMainScreen();
                    }

                    @Override
                    public void onNext(Boolean ok) {
                        // The Boolean is not read: true and false both lead to the main screen.
                        view.hideLoggingIn();
                        view.openMainScreen();
                    }
                });
    }
}
