/*
 * Declares the like, dislike, follow and unfollow actions that a gallery item screen can request
 * from its presenter.
 */
package com.galvetix.galvetix_android.tutor.album.presenter;

import com.galvetix.galvetix_android.base.presenter.Presenter;

public interface BaseGalleryItemOperationPresenter extends Presenter {
	void like(long tweetId);
	void dislike(long tweetId);
	void follow(int tutorId);
	void unFollow(int tutorId);
}
