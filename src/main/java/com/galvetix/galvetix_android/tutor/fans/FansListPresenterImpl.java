/*
 * Loads one page of the fans list from the student API and reports it to the view. The request has
 * a timeout, runs on an IO thread and delivers on the main thread. An OK reply passes the tutors
 * to notifyData, then reports the page count (from page 1 only) and then the current page. Non-OK
 * replies go to the shared response helper. An error first calls showContent so the view leaves
 * its loading state, then goes to handleError.
 */
package com.galvetix.galvetix_android.tutor.fans;

import com.galvetix.galvetix_android.R;
import com.galvetix.galvetix_android.app.common.Constants;
import com.galvetix.galvetix_android.app.common.NetworkUtils;
import com.galvetix.galvetix_android.app.http.ResponseCodeHelper;
import com.galvetix.galvetix_android.app.http.ServiceRest;
import com.galvetix.galvetix_android.base.presenter.BasePresenterImpl;
import com.galvetix.galvetix_android.service.FansListResponse;
import com.galvetix.galvetix_android.tutor.TutorSimpleEntity;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FansListPresenterImpl extends BasePresenterImpl implements FansListPresenter {

    FansListView fansListView;
    private static final String TAG = FansListPresenterImpl.class.getSimpleName();


    public FansListPresenterImpl(FansListView fansListView) {
        this.fansListView = fansListView;
    }


    @Override
    public void getListData(final int currentPage) {
        // Without a connection only a message is shown; the request below is still sent.
        if (!NetworkUtils.isNetworkConnected(fansListView.getContext()))
            fansListView.showSnackbarMessage(getString(fansListView, R.string.please_connect_network));

        Subscription subscription = ServiceRest.getInstance(fansListView.getApplicationContext()).getStudentApi()
                .fansList(currentPage)
                .timeout(Constants.WAITING_SERVER_RESPONSE_TIMEOUT, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<FansListResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Stops the pull or the footer in the view before the error is handled.
                        fansListView.showContent();
                        handleError(fansListView, e);
                    }

                    @Override
                    public void onNext(FansListResponse response) {
                        if (response.getStatus() == Constants.STATUS_OK) {
                            FansListResponse.Data data = response.getData();
                            List<TutorSimpleEntity> datas = data.getTutors();
                            if (datas.contains(null)) {
                                // List.remove(Object) removes only the first null it finds.
                                datas.remove(null);
                            }
                            fansListView.notifyData(datas);

                            // The page count is taken only from page 1's reply, before the page
                            // is reported, so a single page ends the list at once.
                            if (currentPage == 1) {
                                fansListView.setPageCount(data.getPagination().getPages());
                            }
                            fansListView.setCurrentPage(data.getPagination().getCurrentPage());
                        } else {
                            // On a non-OK status the view gets no page data.
                            ResponseCodeHelper.dealWithUnUsualResponse(fansListView, response);
                        }
                    }


                });

        // Added to the inherited mSubscription together with the presenter's other requests.
        mSubscription.add(subscription);
    }
}
