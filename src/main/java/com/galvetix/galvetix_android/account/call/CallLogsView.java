/*
 * Callbacks the presenter uses to give the screen a page of call logs and its pagination.
 */
package com.galvetix.galvetix_android.account.call;

import com.galvetix.galvetix_android.base.view.LoadingView;

import java.util.List;

public interface CallLogsView extends LoadingView {
    void notifyListData(List<CallLog> callLogs);

    void setCurrentPage(int current_page);

    void setPageCount(int page_count);
}
