package com.norvefen.etens.view.contract;

import com.norvefen.etens.presenter.LoginPresenter;
import com.norvefen.etens.view.BaseView;

/**
 * Login screen view, paired with LoginPresenter: auth code button, login progress, main screen.
 */
public interface LoginView extends BaseView<LoginPresenter> {

    /**
     * Called after a login, even when the sync failed, and for a guest trial.
     */
    void openMainScreen();

    /**
     * Ends showLoggingIn and is called on every path that ends a login attempt.
     */
    void hideLoggingIn();

    void endLoggingIn(int messageRes);

    void showSendingCode();

    void startCodeCountDown();

    void resetAuthCodeButton();

    void showLoggingIn();
}
