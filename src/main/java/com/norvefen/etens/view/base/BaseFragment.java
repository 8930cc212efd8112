package com.norvefen.etens.view.base;

import android.os.Bundle;
import android.support.v4.app.e;
import android.support.v4.app.p;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Fragment base that binds views on creation and restores its hidden state after recreation.
 */
public abstract class BaseFragment extends e {

    private Unbinder unbinder;

    @Override
    public void f(Bundle savedInstanceState) {
        super.f(savedInstanceState);
        // After recreation, reapplies the saved hidden or shown state so a restored fragment is
        // not shown on top of the others.
        if (savedInstanceState != null) {
            boolean isSupportHidden = savedInstanceState.getBoolean("STATE_SAVE_IS_HIDDEN");
            p ft = j().a();
            if (isSupportHidden) {
                ft.a(this);
            } else {
                ft.b(this);
            }
            ft.c();
        }
    }

    @Override
    public void a(View view, Bundle savedInstanceState) {
        super.a(view, savedInstanceState);
        // Binding happens once the view exists; the unbinder is released again when the view is
        // torn down.
        unbinder = ButterKnife.bind(this, view);
    }

    @Override
    public void t() {
        super.t();
        // Guards the case where teardown runs without a view ever having been bound.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void j(Bundle outState) {
        super.j(outState);
        // Saves the hidden flag that onCreate reads back on restore.
        outState.putBoolean("STATE_SAVE_IS_HIDDEN", n());
    }
}
