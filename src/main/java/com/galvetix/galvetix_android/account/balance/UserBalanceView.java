/*
 * Joins ListView of BillData with LoadingView and declares no members of its own.
 */
package com.galvetix.galvetix_android.account.balance;

import com.galvetix.galvetix_android.base.view.ListView;
import com.galvetix.galvetix_android.base.view.LoadingView;

public interface UserBalanceView extends ListView<BillData>,LoadingView {
}
