/*
 * Fragment form of the web page screen. It loads the address from its arguments or saved state
 * into a WebView, optionally shows a titled toolbar, and adds pull-to-refresh. The refresh gesture
 * reloads the page through a JavaScript URL. The AppWebViewClient subclass ends the refresh
 * indicator when a page finishes and when a load fails. Its onPageFinished does not call super, so
 * pages finishing here never trigger the same-address history clear and lastUrl stays empty.
 * Failed loads still reach the inherited error page path.
 */
package com.norvefen.etens.view.base.web;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import in.srain.cube.util.Version;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.header.MaterialHeader;
import in.srain.cube.util.LocalDisplay;

import com.norvefen.etens.R;
import com.norvefen.etens.view.base.BaseFragment;

public class WebViewFragment extends BaseFragment {
    private WebView webView;
    private ProgressBar progressBar;
    private PtrFrameLayout refreshLayout;

    private String url;
    private Handler handler = new Handler();

    /**
     * Builds arguments for this fragment. The "title" and "trans" keys that onViewCreated also
     * reads are not set here, so they fall back to the app name and false.
     */
    public static Bundle createArguments(String url,boolean showToolbar) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putBoolean("showToolbar",showToolbar);
        return bundle;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("url", url);
    }

    @Override
    public void onPause() {
        super.onPause();
        webView.onPause();
    }

    @Override
    public void onResume() {
        webView.onResume();
        super.onResume();
    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without arguments the address is an empty string.
        url = getArguments() != null ? getArguments().getString("url") : "";
        return inflater.inflate(R.layout.webpage, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        if (getArguments().getBoolean("showToolbar", true)){
            TextView titleTextView = toolbar.findViewById(R.id.text_title);
            titleTextView.setText(getArguments().getInt("title",R.string.app_name));
            // On KitKat and later with "trans" set, the root view is tinted with the primary color
            // and padded by the status bar height so the content starts below the status bar.
            if (Version.hasKitKat() && getArguments().getBoolean("trans",false)) {
                view.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
                view.setPadding(0,getResources().getDimensionPixelSize(R.dimen.status_bar_height),0,0);
            }
        }else {
            toolbar.setVisibility(View.GONE);
        }

        progressBar = view.findViewById(R.id.pb_loading);

        webView = view.findViewById(R.id.webView);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);

        // 设置WebView不访问本地文件（android_asset 除外）
        webSettings.setAllowFileAccess(false);

        // 设置WebView不保存表单数据
        webSettings.setSaveFormData(false);
        // 设置WebView不使用缓存，始终从网络加载
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        ProgressWebChromeClient chromeClient = new ProgressWebChromeClient(getActivity());
        chromeClient.setProgressBar(progressBar);
        webView.setWebChromeClient(chromeClient);

        webView.setWebViewClient(new AppWebViewClient(getActivity()) {
            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                refreshLayout.refreshComplete();
            }

            // Only ends the refresh; unlike the activity, this does not update the title or the
            // stored address.
            @Override
            public void onPageFinished(WebView view, String url) {
                refreshLayout.refreshComplete();
            }
        });

        // The saved value replaces the argument. Since url is never changed after loading, it is
        // the same start address, not the page the user last reached.
        if (savedInstanceState != null) {
            url = savedInstanceState.getString("url");
        }

        webView.loadUrl(url);

        // setupRefresh assigns refreshLayout. It runs in this same UI-thread call right after
        // loadUrl, before any WebViewClient callback can use refreshLayout.
        setupRefresh(view);
    }

    private void setupRefresh(View view){
        // header
        refreshLayout = view.findViewById(R.id.material_style_ptr_frame);
        final MaterialHeader header = new MaterialHeader(getContext());
        header.setColorSchemeColors(getResources().getIntArray(R.array.google_colors));
        header.setLayoutParams(new PtrFrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // LocalDisplay must be initialized before dp2px converts the 15 dp and 10 dp paddings to
        // pixels.
        LocalDisplay.init(getContext());
        header.setPadding(0, LocalDisplay.dp2px(15f), 0, LocalDisplay.dp2px(10f));
        header.setPtrFrameLayout(refreshLayout);

        // The indicator stays at least 1000 ms even when the reload is faster, and the header
        // takes 1500 ms to close.
        refreshLayout.setLoadingMinTime(1000);
        refreshLayout.setDurationToCloseHeader(1500);
        refreshLayout.setHeaderView(header);
        refreshLayout.addPtrUIHandler(header);
        // The content stays in place while the header slides down over it.
        refreshLayout.setPinContent(true);

        refreshLayout.disableWhenHorizontalMove(true);
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts a refresh only when the WebView is scrolled to its top; otherwise
                // the gesture scrolls the page.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, webView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // 下拉刷新时由页面脚本重新加载当前页
                webView.loadUrl("javascript:window.location.reload(true)");
            }
        });
    }
}
