/*
 * Activity base that inflates the subclass layout, then sets up an optional toolbar as the action
 * bar with a custom title view, an optional back icon and, when requested, room for a translucent
 * status bar. Subclasses supply the layout and may override the title resource, back icon and
 * translucency hooks; the up button triggers back navigation.
 */
package com.norvefen.etens.view.base;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import com.norvefen.etens.R;

import in.srain.cube.util.Version;

public abstract class BaseToolbarActivity extends BaseActivity {

    private Toolbar toolbar;
    private TextView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initToolbar, which searches it for the toolbar.
        setContentView(getLayoutId());
        initToolbar();
    }

    protected void initToolbar() {
        toolbar = findViewById(R.id.toolbar);
        // Layouts without a toolbar skip setup and leave titleView null, so setTitleText and
        // setTitleVisibility need a layout that has one.
        if (toolbar != null) {
            if (showBackIcon()) {
                toolbar.setNavigationIcon(getBackIconRes());
            }
            // The built-in title is blanked so only the custom text view shows a title.
            toolbar.setTitle("");
            titleView = toolbar.findViewById(R.id.text_title);
            titleView.setText(getTitleText());
            setSupportActionBar(toolbar);//用toolbar代替actionbar
            if (Version.hasKitKat() && isTranslucent()) {
                setTranslucentStatus();
                // Top padding equal to the status bar height keeps toolbar content below the
                // translucent status bar.
                toolbar.setPadding(0, getStatusBarHeight(), 0, 0);
            }
        }
    }

    protected abstract int getLayoutId();

    /**
     * 设置title资源id
     * 默认为0, 即不显示标题
     */
    protected int getTitleResId() {
        return 0;
    }

    protected String getTitleText() {
        // The default resource id 0 yields a null title.
        return getTitleResId() == 0 ? null : getString(getTitleResId());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    public void setTitleText(String text) {
        titleView.setText(text);
    }

    protected int getStatusBarHeight() {
        int result = 0;
        int resId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // An id of 0 means the system dimension was not found, and the height stays 0.
        if (resId > 0) {
            result = getResources().getDimensionPixelSize(resId);
        }
        return result;
    }

    public final void setTitleVisibility(int visibility) {
        if (titleView.getVisibility() != visibility) {
            titleView.setVisibility(visibility);
        }
    }

    protected boolean showBackIcon() {
        return true;
    }

    public int getBackIconRes() {
        return R.drawable.btn_back;
    }


    public boolean isTranslucent() {
        return false;
    }
}
