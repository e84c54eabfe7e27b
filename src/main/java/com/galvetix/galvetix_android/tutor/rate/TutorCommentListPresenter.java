/*
 * Fetches one page of a tutor's comment list for the view.
 */
package com.galvetix.galvetix_android.tutor.rate;

import com.galvetix.galvetix_android.base.presenter.Presenter;

public interface TutorCommentListPresenter extends Presenter {
    public void getListData( int page, int tutorId);
}
