/*
 * Fetches the bill list from the student API on an IO thread, receives it on the main thread and
 * hands it to the view with month header items inserted. The loading state is shown before the
 * request and cleared by either onCompleted or onError. A response whose status is not OK goes to
 * ResponseCodeHelper and is never passed to the view. The subscription is stored in the inherited
 * mSubscription.
 */
package com.galvetix.galvetix_android.account.balance;

import com.galvetix.galvetix_android.R;
import com.galvetix.galvetix_android.app.common.Constants;
import com.galvetix.galvetix_android.app.common.TimeUtils;
import com.galvetix.galvetix_android.app.http.ResponseCodeHelper;
import com.galvetix.galvetix_android.app.http.ServiceRest;
import com.galvetix.galvetix_android.base.presenter.BasePresenterImpl;
import com.galvetix.galvetix_android.service.BillListResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UserBalancePresenterImpl extends BasePresenterImpl implements UserBalancePrenseter {

    UserBalanceView mView;

    public UserBalancePresenterImpl(UserBalanceView mView) {
        this.mView = mView;
    }


    @Override
    public void getListData() {
        mView.showLoading(null, getString(mView, R.string.loading));
        // After WAITING_SERVER_RESPONSE_TIMEOUT seconds without a response the stream ends in
        // onError; callbacks run on the main thread, so they can update the view directly.
        Subscription subscription = ServiceRest.getInstance(mView.getApplicationContext()).getStudentApi().getBills()
                .timeout(Constants.WAITING_SERVER_RESPONSE_TIMEOUT, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<BillListResponse>() {
                    @Override
                    public void onCompleted() {
                        mView.showContent();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors, including the timeout, go to handleError, and the loading state
                        // is cleared in this case too.
                        handleError(mView, e);
                        mView.showContent();

                    }

                    @Override
                    public void onNext(BillListResponse billListResponse) {
                        // Only an OK status reaches notifyData; any other status is handled by
                        // ResponseCodeHelper and leaves the list unchanged.
                        if (billListResponse.getStatus() == Constants.STATUS_OK) {
                            List<BillData> lists = billListResponse.getData().getBills();
                            mView.notifyData(addMonthHeaders(lists));
                        } else {
                            ResponseCodeHelper.dealWithUnUsualResponse(mView, billListResponse);
                        }

                    }
                });
        // Stored alongside this presenter's other subscriptions in the inherited mSubscription.
        mSubscription.add(subscription);
    }

    @Override
    public void detachView() {
        super.detachView();
    }

    // Inserts a month header item before the first bill of each month
    private List<BillData> addMonthHeaders(List<BillData> originDatas) {
        // Each header is a new BillData that carries only TYPE_HEADER and the creation time of the
        // first bill in its month.
        List<BillData> dataLists = new ArrayList<>();
        // An empty input is returned as it is, with no header, so the view receives an empty list.
        if (originDatas.size() == 0) {
            return originDatas;
        }
        // The first bill always opens a group, so its header is added without any check.
        BillData data = new BillData();
        data.setType(BillListAdapter.TYPE_HEADER);
        data.setCreated(originDatas.get(0).getCreated());
        dataLists.add(data);
        dataLists.add(originDatas.get(0));
        for (int i = 1; i < originDatas.size(); i++) {
            BillData dataContent = originDatas.get(i);
            BillData preData = originDatas.get(i - 1);
            // Each bill is compared only with the one before it, after both are shifted by the
            // zone offset, so a header appears at every change of month in list order: bills from
            // March, March and February become header, bill, bill, header, bill.
            if (!TimeUtils.isSameMonth(preData.getCreated() + TimeUtils.getTimeZoneOffset(), originDatas.get(i).getCreated() + TimeUtils.getTimeZoneOffset())) {
                BillData header = new BillData();
                header.setType(BillListAdapter.TYPE_HEADER);
                header.setCreated(dataContent.getCreated());
                dataLists.add(header);
            }
            dataLists.add(dataContent);
        }
        return dataLists;
    }
}
