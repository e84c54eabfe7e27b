/*
 * Runs three profile requests on the IO scheduler and delivers their results on the Android main
 * thread, adding each subscription to the inherited mSubscription. Loading the profile keeps the
 * returned Student, pushes it to the view and to the local DUser store, and copies its nickname to
 * the NIM user info. Feedback always answers with one of two snackbar strings, while the mobile
 * check stays silent unless the status is not OK. Transport errors and timeouts from all three
 * requests go to the shared handleError.
 */
package com.galvetix.galvetix_android.account.profile.user;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;
import com.galvetix.galvetix_android.R;
import com.galvetix.galvetix_android.account.Student;
import com.galvetix.galvetix_android.app.common.Constants;
import com.galvetix.galvetix_android.app.http.ResponseCodeHelper;
import com.galvetix.galvetix_android.app.http.ServiceRest;
import com.galvetix.galvetix_android.base.common.DUser;
import com.galvetix.galvetix_android.base.presenter.BasePresenterImpl;
import com.galvetix.galvetix_android.service.Status;
import com.galvetix.galvetix_android.service.UserProfileResponse;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UserProfilePresenterImpl extends BasePresenterImpl implements UserProfilePrensenter {

    /**
     * Supplies the application context for every request and receives every result; set once in
     * the constructor.
     */
    private UserProfileView mView;
    /**
     * Holds the Student from the most recent profile response whose status was OK.
     */
    private Student student;

    public UserProfilePresenterImpl(UserProfileView view) {
        mView = view;
    }

    @Override
    public void getUserProfile() {
        // subscribeOn and observeOn act regardless of their order here: the network call runs on
        // an IO thread and onNext/onError run on the main thread, so the view can be touched.
        // Unlike the other two requests, this one sets no timeout.
        Subscription subscription = ServiceRest.getInstance(mView.getApplicationContext())
                .getStudentApi()
                .getUserProfile()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<UserProfileResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        handleError(mView, e);
                    }

                    @Override
                    public void onNext(UserProfileResponse userProfileResponse) {
                        // A server refusal still arrives through onNext; only a status equal to
                        // Constants.STATUS_OK counts as success, and every other code is handed to
                        // ResponseCodeHelper.
                        if(userProfileResponse.getStatus() == Constants.STATUS_OK) {
                            student = userProfileResponse.getData().getStudent();
                            mView.updateView(student);
                            // The view is updated first, then the stored user copy, then the NIM
                            // display name.
                            DUser.with(mView.getApplicationContext()).updateFromUser(student);

                            // Only the Name field goes into the map, so only the display name is
                            // sent to NIM.
                            Map<UserInfoFieldEnum, Object> fields = new HashMap<>(1);
                            fields.put(UserInfoFieldEnum.Name, student.getNickname());
                            NIMClient.getService(UserService.class).updateUserInfo(fields);
                        } else {
                            ResponseCodeHelper.dealWithUnUsualResponse(mView, userProfileResponse);
                        }
                    }
                });
        // Keeps the subscription in the inherited mSubscription container.
        mSubscription.add(subscription);
    }

    @Override
    public void feedback(String feedback) {
        // The timeout turns a server that has not answered within
        // Constants.WAITING_SERVER_RESPONSE_TIMEOUT seconds into onError, which then goes to
        // handleError like any network failure.
        Subscription subscription = ServiceRest.getInstance(mView.getApplicationContext())
                .getMainApi()
                .feedback(feedback)
                .timeout(Constants.WAITING_SERVER_RESPONSE_TIMEOUT, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<Status>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        handleError(mView, e);
                    }

                    @Override
                    public void onNext(Status status) {
                        // Every non-OK status shows the same generic failure string, not a message
                        // chosen by the status code.
                        if(status.getStatus() == Constants.STATUS_OK) {
                            mView.showSnackbarMessage(getString(mView, R.string.success_feedback));
                        } else {
                            mView.showSnackbarMessage(getString(mView, R.string.failed_feedback));
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    /**
     * Status 0 means the number is free and says nothing; a registered number (1002) or any other
     * refusal shows its message.
     */
    @Override
    public void mobileCheck(String areaCode, String mobile) {
        // Uses the same timeout and thread setup as feedback; areaCode and mobile are passed to
        // the API unchanged.
        Subscription subscription = ServiceRest.getInstance(mView.getApplicationContext())
                .getStudentApi()
                .isPhoneRegistered(areaCode, mobile)
                .timeout(Constants.WAITING_SERVER_RESPONSE_TIMEOUT, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<Status>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        handleError(mView, e);
                    }

                    @Override
                    public void onNext(Status status) {
                        // Only non-OK statuses reach ResponseCodeHelper, which picks what the view
                        // shows; an OK status produces no callback to the view at all.
                        if(status.getStatus() != Constants.STATUS_OK) {
                            ResponseCodeHelper.dealWithUnUsualResponse(mView, status);
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    /**
     * Detaching changes nothing in this class: mView stays set and the subscriptions remain in
     * mSubscription.
     */
    @Override
    public void detachView() {

    }
}
