/*
 * Gives subclasses one blocking, indeterminate progress dialog to show with a message while work
 * runs and to hide when it ends. The dialog is built on first use and dropped when the view is
 * destroyed.
 */
package com.norsazo.cooper.account;

import android.app.ProgressDialog;

import com.norsazo.cooper.base.BaseFragment;

/**
 * A fragment that can show a blocking progress dialog while a web call runs.
 */
public abstract class ProgressFragment extends BaseFragment {
    /**
     * Null until first shown and again after onDestroyView; between those points it is reused, so
     * only one dialog exists.
     */
    private ProgressDialog progressDialog;

    protected void showProgress(String message) {
        // Without an attached activity there is no context to build the dialog on, so the call
        // does nothing.
        if (getActivity() == null) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
        }
        progressDialog.setMessage(message);
        progressDialog.show();
    }

    protected void hideProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        hideProgress();
        progressDialog = null;
    }
}
