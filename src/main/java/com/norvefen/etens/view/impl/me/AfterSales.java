/*
 * Shows a fixed page made only of its layout under the after-sales title; start launches it from
 * any context with an explicit intent.
 */
package com.norvefen.etens.view.impl.me;

import android.content.Context;
import android.content.Intent;

import com.norvefen.etens.R;
import com.norvefen.etens.view.base.BaseToolbarActivity;

/**
 * Feedback page: a static text on how to reach after-sales service.
 */
public class AfterSales extends BaseToolbarActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_after_sales;
    }

    @Override
    protected int getTitleResId() {
        return R.string.after_sales_title;
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, AfterSales.class));
    }
}
