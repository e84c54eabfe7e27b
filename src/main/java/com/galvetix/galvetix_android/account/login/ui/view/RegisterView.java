/*
 * Adds one call to the login view contract that starts a countdown.
 */
package com.galvetix.galvetix_android.account.login.ui.view;

public interface RegisterView extends LoginView {
    void startCountTime();
}
