/*
 * Sends follow and unfollow requests for a tutor and reports each outcome as followStatus(tutorId,
 * action, resultingState). Both requests have a timeout, run on an IO thread and deliver on the
 * main thread. On success the resulting state equals the action and an UpdateUserProfileEvent is
 * posted on the default EventBus. On a non-OK status or an error the state is the opposite of the
 * action, so the view can undo a change it already made.
 */
package com.galvetix.galvetix_android.tutor.fans;

import com.galvetix.galvetix_android.R;
import com.galvetix.galvetix_android.app.common.Constants;
import com.galvetix.galvetix_android.app.http.ServiceRest;
import com.galvetix.galvetix_android.base.presenter.BasePresenterImpl;
import com.galvetix.galvetix_android.event.UpdateUserProfileEvent;
import com.galvetix.galvetix_android.service.Status;

import de.greenrobot.event.EventBus;

import java.util.concurrent.TimeUnit;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FollowPresenterImpl extends BasePresenterImpl implements FollowPresenter {

    FollowView followView;

    public FollowPresenterImpl(FollowView followView) {
        this.followView = followView;
    }

    @Override
    public void follow(final int tutorId) {
        // The timeout is Constants.WAITING_SERVER_RESPONSE_TIMEOUT in seconds, the same as for the
        // list request.
        Subscription subscription = ServiceRest.getInstance(followView.getApplicationContext()).getStudentApi()
                .follow(tutorId)
                .timeout(Constants.WAITING_SERVER_RESPONSE_TIMEOUT, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<Status>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        followView.followStatus(tutorId, true, false);  //执行收藏操作失败
                        handleError(followView, e);
                    }

                    @Override
                    public void onNext(Status status) {
                        if (status.getStatus() == Constants.STATUS_OK) {
                            // Action and state both true mark a follow that took effect, and the
                            // view keeps its flag.
                            followView.followStatus(tutorId, true, true);
                            followView.showSnackbarMessage(getString(followView, R.string.follow_success));

                            // Posted only after a follow that succeeded.
                            EventBus.getDefault().post(new UpdateUserProfileEvent());
                        } else {
                            // A state of false against an action of true reports that the follow
                            // did not take effect.
                            followView.followStatus(tutorId, true, false);
                            followView.showSnackbarMessage(getString(followView, R.string.follow_fail));
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    @Override
    public void unFollow(final int tutorId) {
        Subscription subscription = ServiceRest.getInstance(followView.getApplicationContext()).getStudentApi()
                .unfollow(tutorId)
                .timeout(Constants.WAITING_SERVER_RESPONSE_TIMEOUT, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<Status>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed unfollow reports the tutor as still followed, (id, false,
                        // true), so FansListActivity sets isFollowed back to true.
                        followView.followStatus(tutorId, false, true);
                        handleError(followView, e);
                    }

                    @Override
                    public void onNext(Status status) {
                        if (status.getStatus() == Constants.STATUS_OK) {
                            // Unlike follow, the event is posted before the view is told.
                            EventBus.getDefault().post(new UpdateUserProfileEvent());
                            followView.followStatus(tutorId, false, false);
                            followView.showSnackbarMessage(getString(followView, R.string.unFollow_success));

                        } else {
                            followView.followStatus(tutorId, false, true);
                            followView.showSnackbarMessage(getString(followView, R.string.unFollow_fail));
                        }
                    }
                });
        mSubscription.add(subscription);
    }
}
