/*
 * BaseActivity implements it with a ProgressDialog: showLoading opens the dialog and showContent
 * dismisses it.
 */
package com.galvetix.galvetix_android.base.view;

/**
 * A screen that shows a loading state while a request runs, and its content afterwards.
 */
public interface LoadingView extends SnackMsgView {
    void showLoading(String title, String message);

    void showContent();
}
