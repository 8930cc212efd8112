/*
 * Shows page load progress on an optional progress bar and turns JavaScript alerts into native
 * dialogs built with the supplied context. Progress updates do nothing until setProgressBar has
 * been called.
 */
package com.norvefen.etens.view.base.web;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

/**
 * 显示页面打开进度的<code>WebChromeClient</code>
 */
public class ProgressWebChromeClient extends WebChromeClient {
    private Context context;
    private ProgressBar progressBar;

    public ProgressWebChromeClient(Context context) {
        this.context = context;
    }

    public void setProgressBar(ProgressBar progressBar){
        this.progressBar = progressBar;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (progressBar != null) {
            // Below 100 the bar is shown and filled, so 40 shows 40%; at 100 it is hidden.
            if (newProgress < 100) {
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(newProgress);
            } else {
                progressBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returning true marks the alert as handled by this dialog. The page waits until OK calls
     * confirm, and because the dialog is not cancelable, OK is the way it closes.
     */
    @Override
    public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setTitle("提示");
        dialog.setMessage(message);
        dialog.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                result.confirm();
            }
        });
        dialog.setCancelable(false);
        dialog.create();
        dialog.show();
        return true;
    }
}
