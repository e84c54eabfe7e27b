/*
 * Sends like, dislike, follow and unfollow requests through the student API and reports each
 * outcome back to one view. Subclasses must assign baseGalleryItemOperationView before any call.
 * Each request runs on the io scheduler and delivers its callbacks on the Android main thread. Its
 * Subscription is added to the inherited mSubscription. Every outcome ends in a notify call that
 * carries the state the view should show: a network error, a non-OK status or a success. On a
 * non-OK status the server message is also shown.
 */
package com.galvetix.galvetix_android.tutor.album.presenter;

import android.util.Log;

import com.galvetix.galvetix_android.app.common.Constants;
import com.galvetix.galvetix_android.app.http.ServiceRest;
import com.galvetix.galvetix_android.base.DataResponse;
import com.galvetix.galvetix_android.base.presenter.BasePresenterImpl;
import com.galvetix.galvetix_android.service.Status;
import com.galvetix.galvetix_android.tutor.album.FavorateStatus;
import com.galvetix.galvetix_android.tutor.album.ui.BaseGalleryItemOperationView;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public abstract class BaseGalleryItemOperationPresenterImpl extends BasePresenterImpl
        implements BaseGalleryItemOperationPresenter {

    /**
     * Receives every callback in this class. It is null here, so a subclass constructor has to
     * assign it, as GalleryItemPresenterImpl does.
     */
    protected BaseGalleryItemOperationView baseGalleryItemOperationView;

    @Override
    public void like(final long tweetId) {

        // Fails at once on the calling thread, rather than later inside an async callback, when no
        // view has been assigned.
        if (baseGalleryItemOperationView == null) {
            throw new RuntimeException("BaseGalleryItemOperationView must be initialed");
        }

        // subscribeOn still moves the request onto the io scheduler even though it comes after
        // observeOn, and observeOn delivers the results on the main thread.
        Subscription sub = ServiceRest.getInstance(baseGalleryItemOperationView.getApplicationContext())
                .getStudentApi()
                .likeAlbum(tweetId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<DataResponse<FavorateStatus>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // After the shared error handling, the flags (true, false) tell the view
                        // that a like was attempted and the item is not liked.
                        handleError(baseGalleryItemOperationView, e);
                        baseGalleryItemOperationView.notifyUpVoteStatus(tweetId, true, false);
                    }

                    @Override
                    public void onNext(DataResponse<FavorateStatus> dataResponse) {

                        // A response that arrives with a status other than STATUS_OK is reported
                        // the same way as a failed like, and the server's message is shown as
                        // well.
                        if (dataResponse.getStatus() == Constants.STATUS_OK) {
                            // The third flag is true here because the item now counts as liked.
                            baseGalleryItemOperationView.notifyUpVoteStatus(tweetId, true, true);
                        } else {
                            baseGalleryItemOperationView.notifyUpVoteStatus(tweetId, true, false);
                            baseGalleryItemOperationView.showSnackbarMessage(dataResponse.getMessage());
                        }
                    }
                });

        // Tracked in the inherited mSubscription together with the presenter's other requests.
        mSubscription.add(sub);
    }

    @Override
    public void dislike(final long tweetId) {

        if (baseGalleryItemOperationView == null) {
            throw new RuntimeException("BaseGalleryItemOperationView must be initialed");
        }

        Subscription sub = ServiceRest.getInstance(baseGalleryItemOperationView.getApplicationContext())
                .getStudentApi()
                .disLikeAlbum(tweetId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<DataResponse<FavorateStatus>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        handleError(baseGalleryItemOperationView, e);
                        // Mirrors like: the second flag false marks a dislike, and a third flag of
                        // true after a failure means the item stays liked.
                        baseGalleryItemOperationView.notifyUpVoteStatus(tweetId, false, true);
                    }

                    @Override
                    public void onNext(DataResponse<FavorateStatus> dataResponse) {

                        if (dataResponse.getStatus() == Constants.STATUS_OK) {
                            // (false, false): the dislike succeeded, so the item is no longer
                            // liked.
                            baseGalleryItemOperationView.notifyUpVoteStatus(tweetId, false, false);
                        } else {
                            baseGalleryItemOperationView.notifyUpVoteStatus(tweetId, false, true);
                            baseGalleryItemOperationView.showSnackbarMessage(dataResponse.getMessage());
                        }
                    }
                });

        mSubscription.add(sub);
    }

    @Override
    public void follow(final int tutorId) {
        // Uses the same pipeline as like, but the response is a plain Status and outcomes go to
        // notifyFollowTutorStatus instead.
        Subscription sub = ServiceRest.getInstance(baseGalleryItemOperationView.getApplicationContext())
                .getStudentApi()
                .follow(tutorId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<Status>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        handleError(baseGalleryItemOperationView, e);
                        // (true, false): a follow was attempted and the tutor is still not
                        // followed.
                        baseGalleryItemOperationView.notifyFollowTutorStatus(tutorId, true, false);
                    }

                    @Override
                    public void onNext(Status status) {
                        if (status.getStatus() == Constants.STATUS_OK) {
                             // (true, true): the tutor is now followed.
                             baseGalleryItemOperationView.notifyFollowTutorStatus(tutorId, true, true);
                        } else {
                             baseGalleryItemOperationView.notifyFollowTutorStatus(tutorId, true, false);
                             baseGalleryItemOperationView.showSnackbarMessage(status.getMessage());
                        }
                    }
                });

        mSubscription.add(sub);

    }

    @Override
    public void unFollow(final int tutorId) {
        Subscription sub = ServiceRest.getInstance(baseGalleryItemOperationView.getApplicationContext())
                .getStudentApi()
                .unfollow(tutorId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<Status>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        handleError(baseGalleryItemOperationView, e);
                        // a failed request leaves the tutor followed
                        baseGalleryItemOperationView.notifyFollowTutorStatus(tutorId, false, true);
                    }

                    @Override
                    public void onNext(Status status) {
                        if (status.getStatus() == Constants.STATUS_OK) {
                            // (false, false): the unfollow succeeded, so the tutor is no longer
                            // followed.
                            baseGalleryItemOperationView.notifyFollowTutorStatus(tutorId, false, false);
                            Log.e("123","unFollow         ok");
                        } else {
                            // A non-OK status keeps the tutor followed, just as a network failure
                            // does, and also shows the server message.
                            baseGalleryItemOperationView.notifyFollowTutorStatus(tutorId, false, true);
                            baseGalleryItemOperationView.showSnackbarMessage(status.getMessage());
                            Log.e("123","unFollow         "+status.getMessage());
                        }
                    }
                });

        mSubscription.add(sub);
    }
}
