// Stand-in for the loading indicator of the app maker's framework (not served): a progress
// dialog shown while BaseActivity works, ended with a short message.
package com.framework.android.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

/**
 * Loading indicator: an indeterminate progress dialog with a message.
 */
public class LoadingDialog {
    private final Context context;
    private ProgressDialog dialog;

    public LoadingDialog(Context context) {
        this.context = context;
    }

    /**
     * Shows the indicator with the given string; a shown one only changes its message.
     */
    public void show(int res) {
        if (dialog == null) {
            dialog = new ProgressDialog(context);
            dialog.setIndeterminate(true);
            dialog.setCancelable(false);
        }
        dialog.setMessage(context.getString(res));
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Ends the indicator showing the given message as a short toast.
     */
    public void dismiss(int res) {
        dismiss();
        Toast.makeText(context, res, Toast.LENGTH_SHORT).show();
    }

    /**
     * Dismisses the indicator; does nothing when none is shown.
     */
    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
