/*
 * Common activity base that owns a loading dialog and a toast helper, both created in onCreate, so
 * subclasses may use the loading and toast methods only after super.onCreate has run. It also
 * calls two external hooks on resume and pause, dismisses the loader on destroy, and offers
 * translucent status bar and keyboard hiding helpers.
 */
package com.norvefen.etens.view.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.framework.android.util.LoadingDialog;
import com.framework.android.util.Toaster;

import in.srain.cube.util.Version;

public abstract class BaseActivity extends AppCompatActivity {
    LoadingDialog loader;
    Toaster toaster;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loader = new LoadingDialog(this);
        toaster = new Toaster();
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.g.a.b_2.b(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.g.a.b_2.a(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps a loading dialog from staying up after the activity is gone.
        dismissLoading();
    }

    protected void startLoading(int resId) {
        loader.show(resId);
    }

    protected void stopLoading(int resId) {
        loader.dismiss(resId);
    }

    public void dismissLoading() {
        loader.dismiss();
    }

    public void showToast(String msg) {
        Toast toast = toaster.makeText(msg, Toast.LENGTH_SHORT);
        // Toasts appear centred on screen rather than at the default position.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public void showToastRes(int resId) {
        showToast(getString(resId));
    }

    /**
     * 设置状态栏透明
     */
    protected void setTranslucentStatus() {
        if (Version.hasKitKat()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    protected void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Nothing to hide when no view holds focus, since the window token comes from the focused
        // view.
        if (getCurrentFocus() == null || !imm.isActive()) {
            return;
        }
        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
    }
}
