/*
 * Declares the login screen's presenter contract: password or SMS login, password reset, SMS code
 * requests, third-party login, recording the account-authenticator result, and the country
 * dial-code rows for a picker.
 */
package com.galvetix.galvetix_android.account.login.presenter;

import android.os.Bundle;

import com.galvetix.galvetix_android.base.presenter.Presenter;

import java.util.HashMap;
import java.util.List;

public interface LoginPresenter extends Presenter {
    void login(String mobile, String pwd, String countryCode, String smsCode, String uuid);

    void forgetPwd(String phone, String pwd, String mobileCountryCode, String smsVerifyCode);

    void registerSms(String mobileCountryCode, String phone, String type);

    void setAccountAuthenticatorResult(Bundle result);

    void loginByThirdParty(String platform);

    List<HashMap<String, Object>> getCountryCodeData();

}
