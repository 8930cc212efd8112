package com.norvefen.etens.view.impl.me;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.norvefen.etens.R;
import com.norvefen.etens.view.base.BaseToolbarActivity;

/**
 * Shows the app name, its version name and a line about the app.
 */
public class About extends BaseToolbarActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected int getTitleResId() {
        return R.string.about_title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView versionView = findViewById(R.id.text_version);
        try {
            // Flag 0 asks only for the basic package info, which is enough for versionName.
            String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            // about_version takes the version name as its format argument.
            versionView.setText(getString(R.string.about_version, versionName));
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package is always installed; the version line stays empty otherwise.
        }
    }

    /**
     * A plain start with no extras, so the caller's context must be able to start activities.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, About.class));
    }
}
