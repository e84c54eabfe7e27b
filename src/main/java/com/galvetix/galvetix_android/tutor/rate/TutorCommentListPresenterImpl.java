/*
 * Loads one page of a tutor's comments from the student API and hands it to the view. On an OK
 * status the comments go to notifyData, then the server's current page to setCurrentPage, and the
 * page total only when page 1 was asked for; errors and other statuses go to the shared handlers.
 */
package com.galvetix.galvetix_android.tutor.rate;

import com.galvetix.galvetix_android.app.common.Constants;
import com.galvetix.galvetix_android.app.http.ResponseCodeHelper;
import com.galvetix.galvetix_android.app.http.ServiceRest;
import com.galvetix.galvetix_android.base.presenter.BasePresenterImpl;
import com.galvetix.galvetix_android.service.CommentListResponse;

import java.util.concurrent.TimeUnit;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TutorCommentListPresenterImpl extends BasePresenterImpl implements TutorCommentListPresenter {

    private TutorCommentView tutorCommentView;



    public TutorCommentListPresenterImpl(TutorCommentView tutorCommentView) {
        this.tutorCommentView = tutorCommentView;
    }


    @Override
    public void getListData(final int page, int tutorId) {
        Subscription s = ServiceRest.getInstance(tutorCommentView.getContext().getApplicationContext())
                .getStudentApi()
                .getCommentList(tutorId, page)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .timeout(Constants.WAITING_SERVER_RESPONSE_TIMEOUT, TimeUnit.SECONDS)
                .subscribe(new Subscriber<CommentListResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        handleError(tutorCommentView, e);
                    }

                    @Override
                    public void onNext(CommentListResponse response) {
                        if(response.getStatus() == Constants.STATUS_OK){
                            CommentListResponse.CommentListData commentListData = response.getData();
                            tutorCommentView.notifyData(commentListData.getComments());
                            tutorCommentView.setCurrentPage(commentListData.getPagination().getCurrentPage() );
                            // Only a first-page response updates the total, so a refresh renews it
                            // and load-more keeps the one from page 1.
                            if(page == 1) {
                                tutorCommentView.setPageCount(commentListData.getPagination().getPages());
                            }
                        }else{
                            ResponseCodeHelper.dealWithUnUsualResponse(tutorCommentView, response);
                        }
                    }
                });
        mSubscription.add(s);
    }

    /**
     * Empty, so the activity's onStop call does no work in this presenter.
     */
    @Override
    public void detachView() {

    }
}
