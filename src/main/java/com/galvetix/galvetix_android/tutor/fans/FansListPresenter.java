/*
 * Contract for a presenter that loads one page of the fans list by page number.
 */
package com.galvetix.galvetix_android.tutor.fans;

import com.galvetix.galvetix_android.base.presenter.Presenter;

public interface FansListPresenter extends Presenter {
    void getListData(final int currentPage);
}
