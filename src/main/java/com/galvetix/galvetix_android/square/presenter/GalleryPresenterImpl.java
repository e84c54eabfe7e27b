/*
 * Fetches gallery data through the student API and passes it to the view. Each call subscribes on
 * the io scheduler, delivers on the Android main thread, and adds its Subscription to the
 * inherited mSubscription. A status equal to STATUS_OK hands the data to the view, any other
 * status shows the server's message, and stream errors go to the inherited handleError. The two
 * loadData overloads differ only in the endpoint they call.
 */
package com.galvetix.galvetix_android.square.presenter;

import com.galvetix.galvetix_android.app.common.Constants;
import com.galvetix.galvetix_android.app.http.ServiceRest;
import com.galvetix.galvetix_android.base.DataResponse;
import com.galvetix.galvetix_android.base.presenter.BasePresenterImpl;
import com.galvetix.galvetix_android.square.GalleryView;
import com.galvetix.galvetix_android.tutor.album.GalleryData;
import com.galvetix.galvetix_android.tutor.album.GalleryListItem;
import com.galvetix.galvetix_android.tutor.album.PageInfo;

import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GalleryPresenterImpl extends BasePresenterImpl implements GalleryPresenter {

    private GalleryView galleryView;

    public GalleryPresenterImpl(GalleryView galleryView) {
        this.galleryView = galleryView;
    }

    @Override
    public void loadData(int tutorId, int currentPage) {
        // Note the argument order: loadGallery takes the page first and the tutor id second, the
        // reverse of this method's parameters.
        Subscription subscribe = ServiceRest.getInstance(galleryView.getContext())
                .getStudentApi()
                .loadGallery(currentPage, tutorId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GalleryData>() {
                    // Completion needs no action; all work happens in onNext.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        handleError(galleryView, e);
                    }

                    @Override
                    public void onNext(GalleryData galleryData) {
                        if (galleryData.getStatus() == Constants.STATUS_OK) {
                            PageInfo pagination = galleryData.getData().getPagination();
                            // Passes the items with the current page and total page count as the
                            // server reports them, not the page that was requested.
                            galleryView.notifyData(galleryData.getData().getGallery(), pagination.getCurrent_page(), pagination.getPages());
                        } else {
                            galleryView.showSnackbarMessage(galleryData.getMessage());
                        }
                    }
                });

        // Kept in the inherited subscription set alongside every other request this presenter
        // starts.
        mSubscription.add(subscribe);
    }

    @Override
    public void loadData(int currentPage) {
        // Same pipeline as the tutor overload, but the square endpoint takes only a page and no
        // tutor id.
        Subscription subscribe = ServiceRest.getInstance(galleryView.getContext())
                .getStudentApi()
                .getSquareData(currentPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GalleryData>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        handleError(galleryView, e);
                    }

                    @Override
                    public void onNext(GalleryData galleryData) {
                        if (galleryData.getStatus() == Constants.STATUS_OK) {
                            PageInfo pagination = galleryData.getData().getPagination();
                            // Same handoff as the tutor overload: items plus the server's current
                            // page and page count.
                            galleryView.notifyData(galleryData.getData().getGallery(), pagination.getCurrent_page(), pagination.getPages());
                        } else {
                            galleryView.showSnackbarMessage(galleryData.getMessage());
                        }
                    }
                });

        mSubscription.add(subscribe);
    }

    @Override
    public void updateTweet(final long tweetId) {
        // Uses the view's application context here, where the load methods use getContext.
        Subscription subscribe = ServiceRest.getInstance(galleryView.getApplicationContext())
                .getStudentApi()
                .getGalleryItemDetail(tweetId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<DataResponse<GalleryListItem>>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        handleError(galleryView, e);
                    }

                    @Override
                    public void onNext(DataResponse<GalleryListItem> galleryListItemDataResponse) {
                        if (galleryListItemDataResponse.getStatus() == Constants.STATUS_OK) {
                            GalleryListItem dataBean = galleryListItemDataResponse.getData();
                            // The view is told which tweet to replace by the id captured from the
                            // request, not one read from the response.
                            galleryView.notifyDataChanged(tweetId, dataBean);
                        } else {
                            galleryView.showSnackbarMessage(galleryListItemDataResponse.getMessage());
                        }
                    }
                });

        mSubscription.add(subscribe);

    }
}
