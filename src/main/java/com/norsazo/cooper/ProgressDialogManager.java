package com.norsazo.cooper;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Keeps at most one progress dialog open for its context; show replaces the message of an open one.
 */
public class ProgressDialogManager {

    private final Context context;
    private ProgressDialog dialog;

    public ProgressDialogManager(Context context) {
        this.context = context;
    }

    public void show(String message) {
        if (dialog == null) {
            dialog = new ProgressDialog(context);
            dialog.setIndeterminate(true);
            dialog.setCancelable(false);
        }
        dialog.setMessage(message);
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void hide() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
    }
}
