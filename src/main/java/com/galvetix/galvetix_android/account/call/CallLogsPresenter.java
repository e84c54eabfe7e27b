/*
 * Contract for the call-log screen: fetch one page of logs, and insert date titles into it.
 */
package com.galvetix.galvetix_android.account.call;

import com.galvetix.galvetix_android.base.presenter.Presenter;

import java.util.List;

public interface CallLogsPresenter extends Presenter {
    void getLogsData(int page);

    List<CallLog> initCallLog(List<CallLog> callLogs);
}
