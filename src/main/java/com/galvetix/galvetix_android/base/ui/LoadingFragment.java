/*
 * Fragment version of BaseActivity's loading dialog: one ProgressDialog, created from the host
 * activity on first use and reused after that, opened by showLoading and dismissed by showContent.
 */
package com.galvetix.galvetix_android.base.ui;

import android.app.ProgressDialog;

/**
 * A fragment that shows a progress dialog while its presenter's request runs.
 */
public class LoadingFragment extends BaseFragment {

    private ProgressDialog progressDialog;

    public void showLoading(String title, String message) {
        if (progressDialog == null) {
            // Needs an attached fragment, because the dialog is built on getActivity().
            progressDialog = new ProgressDialog(getActivity());
        }
        progressDialog.setTitle(title);
        progressDialog.setMessage(message);
        progressDialog.show();
    }

    public void showContent() {
        // Does nothing when no dialog exists or when it is already hidden.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
