/*
 * Profile operations a view triggers: loading the profile, sending feedback text, and checking a
 * mobile number.
 */
package com.galvetix.galvetix_android.account.profile.user;

import com.galvetix.galvetix_android.base.presenter.Presenter;

public interface UserProfilePrensenter extends Presenter {
    void getUserProfile();
    void feedback(String feedback);
    void mobileCheck(String areaCode, String mobile);
}
