/*
 * Presenter contract for recharge: load the bonus rules and request a charge for a channel and
 * amount.
 */
package com.galvetix.galvetix_android.account.recharge;

import com.galvetix.galvetix_android.base.presenter.Presenter;

public interface RechargePresenter extends Presenter {
    void getBonus();
    void charge(String channel, int amount);
}
