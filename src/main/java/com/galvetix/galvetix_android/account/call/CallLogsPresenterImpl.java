/*
 * Fetches pages of call logs from the student API on an IO thread and delivers them to the view on
 * the main thread. A successful response passes the list, then the current page, then the page
 * count to the view. Other statuses and errors go to shared helpers. initCallLog flattens a page
 * into rows, with a title before the first entry and before each entry whose day differs from the
 * entry before it.
 */
package com.galvetix.galvetix_android.account.call;

import com.galvetix.galvetix_android.app.common.Constants;
import com.galvetix.galvetix_android.app.common.TimeUtils;
import com.galvetix.galvetix_android.app.http.ResponseCodeHelper;
import com.galvetix.galvetix_android.app.http.ServiceRest;
import com.galvetix.galvetix_android.base.presenter.BasePresenterImpl;
import com.galvetix.galvetix_android.service.CallListResponse;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CallLogsPresenterImpl extends BasePresenterImpl implements CallLogsPresenter {
    CallLogsView callLogsView;
    /**
     * Must match CallLogsListAdapter's view types, which read these values back from each CallLog.
     */
    public static final int TYPE_TITLE = 1;
    public static final int TYPE_CONTENT_NORMAL = 2;

    public CallLogsPresenterImpl(CallLogsView callLogsView) {
        this.callLogsView = callLogsView;
    }

    @Override
    public void getLogsData(int page) {
        Subscription subscription = ServiceRest.getInstance(callLogsView.getApplicationContext())
                .getStudentApi().callList(page).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<CallListResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                handleError(callLogsView, e);
            }

            @Override
            public void onNext(CallListResponse callListResponse) {
                // The list is delivered before the pagination because the view updates the list
                // and its load-more state in that order.
                if (callListResponse.getStatus() == Constants.STATUS_OK) {
                    CallListResponse.Data data = callListResponse.getData();
                    callLogsView.notifyListData(data.getCallLogs());
                    callLogsView.setCurrentPage(data.getPagination().getCurrentPage());
                    callLogsView.setPageCount(data.getPagination().getPages());
                } else {
                    ResponseCodeHelper.dealWithUnUsualResponse(callLogsView, callListResponse);
                }
            }
        });
        // Kept in the base class's mSubscription alongside the other subscriptions.
        mSubscription.add(subscription);
    }

    @Override
    public List<CallLog> initCallLog(List<CallLog> exchanges) {
        List<CallLog> tmp_exchanges = new ArrayList<>();
        // An empty page is returned as is, with no title row.
        if (exchanges.size() != 0) {

            /*
            添加消费账单中的title
             */
            CallLog data = new CallLog();
            data.setType(TYPE_TITLE);
            tmp_exchanges.add(data);
            // The first entry follows the opening title directly and keeps whatever type it
            // arrived with.
            data = exchanges.get(0);
            tmp_exchanges.add(data);

            for (int i = 1; i < exchanges.size(); i++) {
                data = exchanges.get(i);
                int last_time = exchanges.get(i - 1).getCreated();
                // Both timestamps get the same time-zone offset before the day check. Only
                // neighbouring entries are compared; e.g. calls on day A, A, B give [title, a1,
                // a2, title, b].
                if (!TimeUtils.isSameDay(last_time + TimeUtils.getTimeZoneOffset(),
                        exchanges.get(i).getCreated() + TimeUtils.getTimeZoneOffset())) {
                    CallLog callLog = new CallLog();
                    callLog.setType(TYPE_TITLE);
                    tmp_exchanges.add(callLog);
                }
                data.setType(TYPE_CONTENT_NORMAL);
                tmp_exchanges.add(data);
            }
            // The caller gets a new list; the input list is not reordered, though its entries from
            // the second on have their type changed.
            exchanges = tmp_exchanges;
        }
        return exchanges;
    }
}
