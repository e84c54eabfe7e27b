/*
 * Adds a server check of a phone number before registration.
 */
package com.galvetix.galvetix_android.account.login.presenter;

public interface RegisterPresenter extends LoginPresenter {
    void isPhoneRegistered(String mobileCountryCode, String phone);
}
