/*
 * Login screen that checks the typed mobile number before it asks the presenter for an auth code
 * or a login. A trial login needs no input. The presenter calls back through the LoginView methods
 * to change the auth-code button text, start its countdown, show or end loading, report messages
 * and open the main screen.
 */
package com.norvefen.etens.view.impl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norvefen.etens.R;
import com.norvefen.etens.presenter.LoginPresenter;
import com.norvefen.etens.util.StringUtils;
import com.norvefen.etens.view.contract.LoginView;
import com.norvefen.etens.view.base.BaseToolbarActivity;
import com.norvefen.etens.view.impl.home.MainActivity;
import com.norvefen.etens.view.widget.AuthCodeButton;

/**
 * 登录页面
 */
public class Login extends BaseToolbarActivity implements LoginView {
    @BindView(R.id.edit_mobile)
    EditText editMobile;
    @BindView(R.id.edit_code)
    EditText editCode;
    @BindView(R.id.button_auth)
    AuthCodeButton authCodeButton;
    /**
     * Assigned only through setPresenter; the instance created in onCreate is not stored here
     * directly.
     */
    private LoginPresenter presenter;

    @Override
    protected boolean showBackIcon() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected int getTitleResId() {
        return R.string.login_title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding comes first so the EditTexts and AuthCodeButton are set before any click handler
        // or view callback uses them.
        ButterKnife.bind(this);
        new LoginPresenter(this, this);
    }

    public static void start(Context context) {
        Intent starter = new Intent(context, Login.class);
        // CLEAR_TOP reuses a Login already in the task and removes the activities above it.
        starter.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(starter);
    }

    @OnClick(R.id.button_auth)
    public void getAuthCode() {
        String mobile = editMobile.getText().toString();
        // For an empty or rejected number, isMobileValid has already shown a toast and no request
        // is sent.
        if (isMobileValid(mobile)) {
            presenter.requestAuthCode(mobile);
        }
    }

    @OnClick(R.id.button_login)
    public void login() {
        String mobile = editMobile.getText().toString();
        String code = editCode.getText().toString();
        if (isMobileValid(mobile)) {
            // The code is checked only for being empty here; any further checking is left to the
            // presenter.
            if (TextUtils.isEmpty(code)) {
                showToastRes(R.string.hint_input_auth_code);
            } else {
                presenter.login(mobile, code);
            }
        }
    }

    @OnClick(R.id.text_trail)
    public void trialLogin() {
        presenter.trialLogin();
    }

    /**
     * An empty input shows the "input mobile" hint, and a non-empty number that StringUtils
     * rejects shows the invalid-number hint. Both return false, and only a number that passes both
     * checks returns true.
     */
    private boolean isMobileValid(String mobile) {
        if (TextUtils.isEmpty(mobile)) {
            showToastRes(R.string.hint_input_mobile_phone);
            return false;
        } else if (!StringUtils.isPhoneNumber(mobile)) {
            showToastRes(R.string.invalid_mobile_phone);
            return false;
        }
        return true;
    }

    @Override
    public void showSendingCode() {
        authCodeButton.setTextWithLayoutParams(R.string.sending);
    }

    @Override
    public void startCodeCountDown() {
        authCodeButton.startCountDown();
    }

    @Override
    public void resetAuthCodeButton() {
        authCodeButton.setTextWithLayoutParams(R.string.get_auth_code);
    }

    @Override
    public void showLoggingIn() {
        startLoading(R.string.logining);
    }

    @Override
    public void openMainScreen() {
        MainActivity.launch(this);
        // Finishing keeps Back from returning to the login screen once the main screen is open.
        finish();
    }

    @Override
    public void hideLoggingIn() {
        dismissLoading();
    }

    @Override
    public void endLoggingIn(int messageRes) {
        // Ends loading with a message resource, unlike hideLoggingIn, which dismisses without one.
        stopLoading(messageRes);
    }

    @Override
    public void setPresenter(LoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showMessageRes(int msgResId) {
        showToastRes(msgResId);
    }

    @Override
    public void showMessage(String message) {
        showToast(message);
    }
}
