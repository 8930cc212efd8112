/*
 * Hosts a full-screen WebView whose start address comes from the "url" intent extra or, after
 * recreation, from saved state. ProgressWebChromeClient drives the loading bar. An
 * AppWebViewClient subclass copies each finished page's title into the toolbar and records its
 * address in pageUrl. Because onSaveInstanceState stores pageUrl, a recreated screen reopens the
 * last finished page instead of the first one. Back steps through WebView history before it closes
 * the screen.
 */
package com.norvefen.etens.view.base.web;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norvefen.etens.R;
import com.norvefen.etens.view.base.BaseToolbarActivity;

/**
 * 与网页进行交互的页面。通过设置<code>Action</code>为<code>START_ACTIVITY</code>
 * 打开<code>Category</code>为<code>com.norvefen.browser</code>的{@link Intent}来启动浏览器。
 * 链接地址需使用参数定义。示例：
 * <pre> {@code
 * android:scheme="webview"
 * android:host="*"
 * }
 * </pre>
 */
public class WebViewActivity extends BaseToolbarActivity {
    /**
     * One key serves both the start intent extra and the saved-state bundle.
     */
    private static final String KEY_URL = "url";
    private WebView webView;
    private ProgressBar progressBar;
    /**
     * Address to load, taken from the intent or saved state and then replaced each time a page
     * finishes.
     */
    private String pageUrl;
    private Handler handler = new Handler();
    private TextView titleView;

    @Override
    protected int getLayoutId() {
        return R.layout.webpage;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        progressBar = findViewById(R.id.pb_loading);

        webView = findViewById(R.id.webView);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);

        // 设置WebView不访问本地文件（android_asset 除外）
        webSettings.setAllowFileAccess(false);

        // 设置WebView不保存表单数据
        webSettings.setSaveFormData(false);
        // 设置WebView不使用缓存，始终从网络加载
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        ProgressWebChromeClient chromeClient = new ProgressWebChromeClient(this);
        chromeClient.setProgressBar(progressBar);
        webView.setWebChromeClient(chromeClient);

        // Link handling is passed to AppWebViewClient unchanged, so webview-scheme links still
        // open through the intent.
        webView.setWebViewClient(new AppWebViewClient(this) {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // titleView is assigned in initToolbar; the title shown is whatever the WebView
                // reports for the finished page.
                titleView.setText(view.getTitle());
                pageUrl = url;
            }
        });

        // Saved state takes priority over the intent, so rotation does not return to the start
        // address.
        if (savedInstanceState != null) {
            pageUrl = savedInstanceState.getString(KEY_URL);
        } else {
            setUrl(getIntent().getStringExtra(KEY_URL));
        }

        webView.loadUrl(pageUrl);
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        titleView = getToolbar().findViewById(R.id.text_title);
    }

    @Override
    protected int getTitleResId() {
        return R.string.app_name;
    }

    @Override
    public int getBackIconRes() {
        return R.drawable.ic_close_page;
    }

    @Override
    public void onResume() {
        // The WebView is resumed before the activity's own resume handling and paused after its
        // pause handling.
        webView.onResume();
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        webView.onPause();
    }

    @Override
    public void onDestroy() {
        // The null check and reset keep a repeated destroy from touching a WebView that was
        // already destroyed.
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        goBackOrFinish();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_URL, pageUrl);
    }

    private void goBackOrFinish() {
        // Back returns to the previous page while the WebView has one, and only an empty history
        // closes the screen. AppWebViewClient may clear that history after an error page or a
        // same-address reload, so Back then closes at once.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    private void setUrl(String url) {
        if (url.startsWith("/")) {
            pageUrl = "" + url;
        } else {
            pageUrl = url;
        }
    }

    /**
     * Convenience launcher that puts the address under the same key onCreate reads.
     */
    public static void start(Context context, String url) {
        Intent starter = new Intent(context, WebViewActivity.class);
        starter.putExtra(KEY_URL, url);
        context.startActivity(starter);
    }
}
