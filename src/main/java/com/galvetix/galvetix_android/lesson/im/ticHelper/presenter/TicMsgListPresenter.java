/*
 * Presenter contract for loading messages, where day shifts the request timestamp back by that
 * many 24-hour periods.
 */
package com.galvetix.galvetix_android.lesson.im.ticHelper.presenter;

import com.galvetix.galvetix_android.base.presenter.Presenter;

public interface TicMsgListPresenter  extends Presenter {
    void getMsgList(int day);
}
