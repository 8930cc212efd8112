/*
 * Connects Login's fields and click handlers to the views under a given root. Each id is looked up
 * as a required view, and field views are cast to their declared types. Three clickable views get
 * listeners that call getAuthCode, login and trialLogin. Those three views are kept so unbind can
 * remove the listeners and null every reference.
 */
package com.norvefen.etens.view.impl;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvefen.etens.R;
import com.norvefen.etens.view.widget.AuthCodeButton;

public class Login_ViewBinding implements Unbinder {
  private Login target;

  private View authButtonView;

  private View loginButtonView;

  private View trailButtonView;

  public Login_ViewBinding(final Login target, View source) {
    this.target = target;

    target.editMobile = Utils.findRequiredViewAsType(source, R.id.edit_mobile, "field 'editMobile'", EditText.class);
    target.editCode = Utils.findRequiredViewAsType(source, R.id.edit_code, "field 'editCode'", EditText.class);
    View view;
    // The auth button is both a field and a click target, so one lookup feeds both the cast and
    // the listener.
    view = Utils.findRequiredView(source, R.id.button_auth, "field 'authCodeButton' and method 'getAuthCode'");
    target.authCodeButton = Utils.castView(view, R.id.button_auth, "field 'authCodeButton'", AuthCodeButton.class);
    authButtonView = view;
    // Debounced listeners drop extra clicks that arrive in quick succession, so a double tap does
    // not send two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getAuthCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_login, "method 'login'");
    loginButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_trail, "method 'trialLogin'");
    trailButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.trialLogin();
      }
    });
  }

  @Override
  public void unbind() {
    Login target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editMobile = null;
    target.editCode = null;
    target.authCodeButton = null;

    authButtonView.setOnClickListener(null);
    authButtonView = null;
    loginButtonView.setOnClickListener(null);
    loginButtonView = null;
    trailButtonView.setOnClickListener(null);
    trailButtonView = null;
  }
}
