/*
 * Declares no methods of its own beyond those inherited from LoadingView.
 */
package com.galvetix.galvetix_android.account.balance;

import com.galvetix.galvetix_android.base.view.LoadingView;

public interface ChargeView  extends LoadingView{
}
