/*
 * Shows the account tab. A signed-in account gets its avatar and its name or mobile number; a
 * local account gets a not-logged-in label and no logout row. Taps reach onItemClick, which opens
 * the about, agreement, after-sales, notification or profile screens. Logging out, or finding no
 * current account, sends the user to Login and finishes the host activity.
 */
package com.norvefen.etens.view.impl.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norvefen.etens.R;
import com.norvefen.etens.data.model.local.Account;
import com.norvefen.etens.util.AccountManager;
import com.norvefen.etens.util.ImageLoader;
import com.norvefen.etens.util.LocaleUtils;
import com.norvefen.etens.view.base.BaseFragment;
import com.norvefen.etens.view.base.web.WebViewActivity;
import com.norvefen.etens.view.impl.Login;
import com.norvefen.etens.view.impl.me.About;
import com.norvefen.etens.view.impl.me.AfterSales;
import com.norvefen.etens.view.impl.me.EditProfile;
import com.norvefen.etens.view.impl.me.NotificationSetting;

import de.hdodenhof.circleimageview.CircleImageView;

public class MeFragment extends BaseFragment {
    @BindView(R.id.img_head) CircleImageView mHead;
    @BindView(R.id.text_user_id) TextView mId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.me, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (AccountManager.getInstance().isLocal()) {
            mId.setText(R.string.not_logined);
            view.findViewById(R.id.text_logout).setVisibility(View.GONE);
        } else {
            refreshUserInfo();
        }
    }

    @SuppressWarnings("ConstantConditions")
    @OnClick({R.id.text_qa, R.id.text_about, R.id.text_agreements, R.id.text_logout, R.id.text_feedback, R.id.img_head, R.id.text_system_settings})
    public void onItemClick(View view) {
        switch (view.getId()) {
            case R.id.img_head:
                // For a local account, tapping the avatar goes through logout and so to the login
                // screen; otherwise it opens profile editing with request code 0.
                if (AccountManager.getInstance().isLocal()) {
                    logout();
                } else {
                    startActivityForResult(new Intent(getContext(), EditProfile.class), 0);
                }
                break;
            case R.id.text_about:
                About.start(getContext());
                break;
            case R.id.text_agreements:
                WebViewActivity.start(getContext(), LocaleUtils.getAgreementUrl());
                break;
            case R.id.text_logout:
                logout();
                break;
            case R.id.text_feedback:
                AfterSales.start(getContext());
                break;
            case R.id.text_system_settings:
                NotificationSetting.start(getContext());
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 0 matches the profile-editing launch; only a successful edit reloads the avatar and
        // name.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            refreshUserInfo();
        }
    }

    private void logout() {
        AccountManager.getInstance().logout();
        Login.start(getContext());
        // Finishing the host activity removes the home screen that would otherwise sit behind
        // Login.
        getActivity().finish();
    }

    private void refreshUserInfo() {
        Account account = AccountManager.getInstance().getCurrentAccount();
        // A non-local session with no current account is handled like a logout, but without
        // calling AccountManager.logout.
        if (account == null) {
            Login.start(getContext());
            getActivity().finish();
            return;
        }
        ImageLoader.load(this, account.getPhoto(), mHead);
        // Falls back to the mobile number when the name is null or empty.
        mId.setText(TextUtils.isEmpty(account.getName()) ? account.getMobile() : account.getName());
    }
}
