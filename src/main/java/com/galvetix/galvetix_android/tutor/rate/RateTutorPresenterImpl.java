/*
 * Submits a rating for a call through the student API and turns the outcome into view actions.
 * rate shows a loading state, runs the request off the main thread with a timeout and handles the
 * result on the main thread; every error and every response ends by hiding the loading state and
 * finishing the view.
 */
package com.galvetix.galvetix_android.tutor.rate;

import com.galvetix.galvetix_android.R;
import com.galvetix.galvetix_android.app.common.Constants;
import com.galvetix.galvetix_android.app.http.ResponseCodeHelper;
import com.galvetix.galvetix_android.app.http.ServiceRest;
import com.galvetix.galvetix_android.base.common.ResourceUtils;
import com.galvetix.galvetix_android.base.presenter.BasePresenterImpl;
import com.galvetix.galvetix_android.service.Status;

import java.util.concurrent.TimeUnit;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RateTutorPresenterImpl extends BasePresenterImpl implements RateTutorPresenter {

    RateTutorView rateTutorView;

    public RateTutorPresenterImpl(RateTutorView rateTutorView){
        this.rateTutorView = rateTutorView;
    }

    @Override
    public void rate(int callId, int rate, String comment) {
        rateTutorView.showLoading(null,getString(rateTutorView,R.string.loading));
        // The API takes the comment before the score, the reverse of this method's parameters.
        Subscription s = ServiceRest.getInstance(rateTutorView.getApplicationContext())
                .getStudentApi()
                .comment(callId ,comment, rate)
                .timeout(Constants.WAITING_SERVER_RESPONSE_TIMEOUT, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<Status>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        rateTutorView.showContent();
                        rateTutorView.showSnackbarMessage("服务器开小差，请稍后再试");
                        handleError(rateTutorView,e);

                        // The view is closed even after a failure, so the rating is not retried
                        // from this screen.
                        rateTutorView.finish();
                    }

                    @Override
                    public void onNext(Status status) {
                        if (status.getStatus() == Constants.STATUS_OK) {
                            rateTutorView.showContent();
                            rateTutorView.showSnackbarMessage("评价成功");
                            rateTutorView.finish();
                        } else {
                            rateTutorView.showContent();
                            // Status 1025 gets its own call_has_been_evaluated message; other
                            // non-OK statuses go to ResponseCodeHelper.
                            if(status.getStatus() == 1025){
                                rateTutorView.showSnackbarMessage(ResourceUtils.getString(R.string.call_has_been_evaluated));
                                rateTutorView.finish();
                            }else{
                                ResponseCodeHelper.dealWithUnUsualResponse(rateTutorView, status);
                            }
                        }
                        rateTutorView.finish();
                    }
                });

        mSubscription.add(s);

    }
}
