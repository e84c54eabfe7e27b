/*
 * Adds comment posting, replying, paged comment loading and item detail loading on top of the like
 * and follow operations.
 */
package com.galvetix.galvetix_android.tutor.album.presenter;

public interface GalleryItemPresenter extends BaseGalleryItemOperationPresenter {
	void addComment(String content, long albumId);
    void replyComment(String content,long albumId,long commentId);
	void loadCommentData(int page, long itemId);
	void loadBaseData(long itemId);
}
