/*
 * Adds a pre-check to the inherited login presenter's registration flow. It asks the server
 * whether the phone number may register, and on an OK status it requests the SMS code through the
 * inherited registerSms and starts the view's countdown. Any other status or a failed request
 * leaves the SMS unsent and the countdown idle.
 */
package com.galvetix.galvetix_android.account.login.presenter;

import com.galvetix.galvetix_android.account.login.ui.view.RegisterView;
import com.galvetix.galvetix_android.app.common.Constants;
import com.galvetix.galvetix_android.app.http.ResponseCodeHelper;
import com.galvetix.galvetix_android.app.http.ServiceRest;
import com.galvetix.galvetix_android.service.Status;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RegisterPresenterImpl extends LoginPresenterImpl implements RegisterPresenter {

    private RegisterView registerView;

    public RegisterPresenterImpl(RegisterView registerView) {
        super(registerView);
        this.registerView = registerView;
    }

    @Override
    public void isPhoneRegistered(final String mobileCountryCode, final String phone) {
        // subscribeOn still moves the request onto an IO thread even though it comes after
        // observeOn, so the network call runs off the main thread and the callbacks run on it.
        Subscription subscription = ServiceRest.getInstance(registerView.getContext())
                .getStudentApi()
                .isPhoneRegistered(mobileCountryCode, phone)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<Status>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors go to the two-argument handleError with the register view, not to
                        // the private one-argument method in LoginPresenterImpl.
                        handleError(registerView, e);
                    }

                    @Override
                    public void onNext(Status status) {
                        // registerSms runs its own empty and format checks again; the countdown
                        // starts as soon as the request is sent, before its reply arrives.
                        if (status.isStatusOk()) {
                            registerSms(mobileCountryCode, phone, Constants.SMS_TYPE);
                            registerView.startCountTime();
                        } else {
                            ResponseCodeHelper.dealWithUnUsualResponse(registerView, status);
                        }
                    }
                });
        mSubscription.add(subscription);
    }
}
