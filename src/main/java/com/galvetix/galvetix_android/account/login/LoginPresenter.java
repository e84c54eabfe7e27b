package com.galvetix.galvetix_android.account.login;

import android.os.Bundle;

import com.galvetix.galvetix_android.base.presenter.Presenter;

import java.util.HashMap;
import java.util.List;

/**
 * 注册/登录 相关的 presenter
 */
public interface LoginPresenter extends Presenter {

    /**
     * 设置请求AccountAuthenticatorResponse
     */
    void setAccountAuthenticatorResult(Bundle bundle);

    /**
     * 登录
     */
    void login(String phone, String password, String countryCode, String uuid);

    /**
     * 注册
     */
    void register(String countryCode, String phone, String captcha, String password, String uuid);

    /**
     * 忘记密码
     */
    void forgetPwd();

    /**
     * 请求验证码
     */
    void registerSms(String countryCode, String phoneNumber);

    /**
     * 得到国家码的数据信息表
     */
    List<HashMap<String, Object>> getCountryCodeData();
}
