/*
 * Screen operations the login presenter needs beyond LoadingView: its launching Intent and input
 * toggling.
 */
package com.galvetix.galvetix_android.account.login;

import android.content.Intent;

import com.galvetix.galvetix_android.base.view.LoadingView;

/**
 * 登录账户
 */

public interface LoginView extends LoadingView {
    Intent getIntent();

    void setInputEnable(boolean inputEnable);
}
