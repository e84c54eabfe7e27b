/*
 * Declares gallery loading by tutor and page, square feed loading by page, and refreshing one
 * tweet by id.
 */
package com.galvetix.galvetix_android.square.presenter;

import com.galvetix.galvetix_android.base.presenter.Presenter;

public interface GalleryPresenter extends Presenter {
    void loadData(int tutorId, int currentPage);
    void loadData(int currentPage);
    void updateTweet(long tweetId);
}
