/*
 * Extends the loading-view contract with a switch that enables or disables input, and a getter for
 * an Intent.
 */
package com.galvetix.galvetix_android.account.login.ui.view;

import android.content.Intent;

import com.galvetix.galvetix_android.base.view.LoadingView;

public interface LoginView extends LoadingView {
    void setInputEnable(boolean isEnable);
    Intent getIntent();
}
