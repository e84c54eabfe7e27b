/*
 * Callback contract for the recharge screen: beyond LoadingView it needs only notifyData, which
 * getBonus calls on the main thread with both lists.
 */
package com.galvetix.galvetix_android.account.recharge;

import com.galvetix.galvetix_android.account.recharge.model.IntervalBonus;
import com.galvetix.galvetix_android.account.recharge.model.SpecificBonus;
import com.galvetix.galvetix_android.base.view.LoadingView;

import java.util.List;

public interface RechargeView extends LoadingView {
    void notifyData(List<IntervalBonus> intervalBonuses, List<SpecificBonus> specificBonuses);
}
