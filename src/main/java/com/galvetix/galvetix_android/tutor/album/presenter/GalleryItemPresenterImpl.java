/*
 * Drives a gallery item detail screen: it loads the item, pages through its comments, and posts
 * new comments or replies. The constructor stores the single view in both fields, so inherited
 * like and follow results and detail results reach the same screen. Each request runs on the io
 * scheduler with callbacks on the main thread, and its Subscription goes into the inherited
 * mSubscription. A non-OK status is reported by showing the server's message instead of updating
 * data.
 */
package com.galvetix.galvetix_android.tutor.album.presenter;

import android.util.Log;

import com.galvetix.galvetix_android.R;
import com.galvetix.galvetix_android.app.common.Constants;
import com.galvetix.galvetix_android.app.http.ServiceRest;
import com.galvetix.galvetix_android.base.DataResponse;
import com.galvetix.galvetix_android.tutor.album.CommentData;
import com.galvetix.galvetix_android.tutor.album.CommentItem;
import com.galvetix.galvetix_android.tutor.album.GalleryListItem;
import com.galvetix.galvetix_android.tutor.album.PageInfo;
import com.galvetix.galvetix_android.tutor.album.ui.GalleryItemDetailView;

import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GalleryItemPresenterImpl extends BaseGalleryItemOperationPresenterImpl
		implements GalleryItemPresenter {

    /**
     * Log tag used when a comment request comes back with a non-OK status.
     */
    private final String TAG = GalleryItemPresenterImpl.class.getSimpleName();
    protected GalleryItemDetailView galleryItemDetailView;

    public GalleryItemPresenterImpl(GalleryItemDetailView galleryView) {
        this.galleryItemDetailView = galleryView;
        // Without this assignment, like and dislike would throw, because the base class checks
        // this field before each of those requests.
        this.baseGalleryItemOperationView = galleryView;
    }

    @Override
    public void addComment(String content, long albumId) {

        // On success the new comment is confirmed and passed to insertData. On a network error
        // only the inherited handleError runs, so nothing is inserted.
        Subscription sub = ServiceRest.getInstance(galleryItemDetailView.getApplicationContext())
                .getStudentApi()
                .newComment(albumId, content)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DataResponse<CommentItem>>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        handleError(galleryItemDetailView, throwable);
                    }

                    @Override
                    public void onNext(DataResponse<CommentItem> commentItemDataResponse) {
                        if (commentItemDataResponse.getStatus() == Constants.STATUS_OK) {
                            galleryItemDetailView.showSnackbarMessage(R.string.comment_success);
                            galleryItemDetailView.insertData(commentItemDataResponse.getData());
                        } else {
                            galleryItemDetailView.showSnackbarMessage(commentItemDataResponse.getMessage());
                            // The failing status code is only logged for debugging; the user sees
                            // the message text.
                            Log.d(TAG, "status error code: " + commentItemDataResponse.getStatus());
                        }
                    }
                });

        mSubscription.add(sub);
    }

    @Override
    public void replyComment(String content,long albumId,long commentId) {

        // The API takes the parent comment id first, then the album id and the content, which
        // differs from the order of this method's parameters.
        Subscription sub = ServiceRest.getInstance(galleryItemDetailView.getApplicationContext())
                .getStudentApi()
                .replyComment(commentId, albumId,content)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DataResponse<CommentItem>>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        handleError(galleryItemDetailView, throwable);
                    }

                    @Override
                    public void onNext(DataResponse<CommentItem> commentItemDataResponse) {
                        // A reply is confirmed and inserted exactly like a top-level comment.
                        if (commentItemDataResponse.getStatus() == Constants.STATUS_OK) {
                            galleryItemDetailView.showSnackbarMessage(R.string.comment_success);
                            galleryItemDetailView.insertData(commentItemDataResponse.getData());
                        } else {
                            galleryItemDetailView.showSnackbarMessage(commentItemDataResponse.getMessage());
                            Log.d(TAG, "status error code: " + commentItemDataResponse.getStatus());
                        }
                    }
                });

        mSubscription.add(sub);
    }

    @Override
    public void loadCommentData(int page, long itemId) {
        // The API takes the item id before the page number, the reverse of this method's parameter
        // order.
        Subscription sub = ServiceRest.getInstance(galleryItemDetailView.getApplicationContext())
                .getStudentApi()
                .getGalleryCommentList(itemId, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CommentData>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed page load only runs the shared error handling and leaves the
                        // view's comment list as it was.
                        handleError(galleryItemDetailView, e);
                    }

                    @Override
                    public void onNext(CommentData commentData) {
                        if (commentData.getStatus() == Constants.STATUS_OK) {
                            // The pagination block gives the current page and the total page
                            // count, and both are passed along with the comments; for example, the
                            // view receives page 2 of 3 together with that page's comments.
                            PageInfo pageInfo = commentData.getData().getPagination();
                            galleryItemDetailView.notifyCommentData(commentData.getData().getComments(),
                                    pageInfo.getCurrent_page(), pageInfo.getPages());
                        } else {
                            galleryItemDetailView.showSnackbarMessage(commentData.getMessage());
                        }
                    }
                });

        mSubscription.add(sub);

    }

    @Override
    public void loadBaseData(long itemId) {

        // showContent runs whichever way the stream ends, through onCompleted or onError. A non-OK
        // status still completes normally, so it also reaches showContent.
        Subscription sub = ServiceRest.getInstance(galleryItemDetailView.getApplicationContext())
                .getStudentApi()
                .getGalleryItemDetail(itemId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<DataResponse<GalleryListItem>>() {
                    @Override
                    public void onCompleted() {
                        galleryItemDetailView.showContent();
                    }

                    @Override
                    public void onError(Throwable e) {
                        handleError(galleryItemDetailView, e);
                        galleryItemDetailView.showContent();
                    }

                    @Override
                    public void onNext(DataResponse<GalleryListItem> dataResponse) {
                        if (dataResponse.getStatus() == Constants.STATUS_OK) {
                            // Only a STATUS_OK response updates the item; otherwise the view keeps
                            // what it had and shows the message.
                            galleryItemDetailView.notifyBaseData(dataResponse.getData());
                        } else {
                            galleryItemDetailView.showSnackbarMessage(dataResponse.getMessage());
                        }
                    }
                });

        mSubscription.add(sub);
    }
}
