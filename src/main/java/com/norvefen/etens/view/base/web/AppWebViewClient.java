/*
 * Routes WebView navigation. Links with the "webview" scheme go to another activity through an
 * implicit intent, and other links load in the same WebView. A load error swaps in a bundled error
 * page that carries the failing address. Both that error page and a second finish of the same
 * address schedule a history clear 500 ms later. The lastUrl field carries the previous finished
 * address from one onPageFinished call to the next.
 */
package com.norvefen.etens.view.base.web;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import in.srain.cube.util.CLog;

/**
 * 支持在内部打开网页的{@link WebViewClient}
 */
public class AppWebViewClient extends WebViewClient {
    /**
     * Address of the most recently finished page. It stays empty until the first page finishes, so
     * the first load never clears history.
     */
    private String lastUrl;
    private Context context;

    public AppWebViewClient(Context context) {
        this.context = context;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        Uri uri = Uri.parse(url);

        if (uri.getScheme().equals("webview")) {
            Intent intent = new Intent();
            intent.setAction("com.norvefen.action.START_ACTIVITY");
            intent.addCategory("com.norvefen.browser");
            if (!TextUtils.isEmpty(uri.getQueryParameter("url"))) {
                intent.putExtra("url", uri.getQueryParameter("url"));
            } else {
                intent.putExtra("url", url.replaceFirst("webview", "http"));
            }

            // uid is forwarded only when the link carries a non-empty value for it.
            if (!TextUtils.isEmpty(uri.getQueryParameter("uid"))) {
                intent.putExtra("uid", uri.getQueryParameter("uid"));
            }
            context.startActivity(intent);
            return true;
        } else {
            webView.loadUrl(url);
        }

        return false;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        showErrorPage(view, errorCode, description, failingUrl);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // 同一页面再次加载完成时，延迟清除历史页面
        if (!TextUtils.isEmpty(lastUrl)
                && !url.contains("file:///android_asset/error.html") && lastUrl.equals(url)) {
            clearHistoryDelayed(view);
        }
        lastUrl = url;
    }

    /**
     * 打开自定义错误页面
     */
    private void showErrorPage(WebView webView, int errorCode, String description, String failingUrl) {
        CLog.d("WebView", errorCode + " " + description);

        try {
            webView.loadUrl("file:///android_asset/error.html?url=" + URLEncoder.encode(failingUrl, "UTF-8"));

            // 显示页面时，延迟清除返回由页面到错误页面的返回历史
            clearHistoryDelayed(webView);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the clear to the WebView so it runs on the UI thread 500 ms later rather than at once.
     */
    private void clearHistoryDelayed(final WebView webView) {
        webView.postDelayed(new Runnable() {
            @Override
            public void run() {
                webView.clearHistory();
            }
        }, 500);
    }
}
