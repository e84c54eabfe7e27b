/*
 * Presenter contract whose one added call, getListData, starts loading the bill list.
 */
package com.galvetix.galvetix_android.account.balance;

import com.galvetix.galvetix_android.base.presenter.Presenter;

public interface UserBalancePrenseter extends Presenter{

    void getListData();
}
