/*
 * Presenter contract for binding a phone number or changing the bound one. Each call takes the
 * phone, country code and SMS verification code.
 */
package com.galvetix.galvetix_android.account.profile.bind;

import com.galvetix.galvetix_android.base.presenter.Presenter;

public interface BindPresenter extends Presenter {
    void bindphone(String phone,String countrycode,String verCode);
    void changePhone(String phone,String countrycode,String verCode);
}
