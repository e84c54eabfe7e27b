/*
 * Both overloads exist so presenters can pass either a ready string or a string resource;
 * BaseActivity turns the id into text and shows a short Snackbar.
 */
package com.galvetix.galvetix_android.base.view;

import android.support.annotation.StringRes;

/**
 * A screen that can show a short message.
 */
public interface SnackMsgView extends BaseView {
    void showSnackbarMessage(String message);

    void showSnackbarMessage(@StringRes int resId);
}
