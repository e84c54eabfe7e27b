/*
 * Adds callbacks to the follow and up-vote ones for a gallery item's base data, one page of its
 * comments and a single inserted comment.
 */
package com.galvetix.galvetix_android.tutor.album.ui;

import com.galvetix.galvetix_android.tutor.album.CommentItem;
import com.galvetix.galvetix_android.tutor.album.GalleryListItem;

import java.util.List;

public interface GalleryItemDetailView extends BaseGalleryItemOperationView {
    void notifyBaseData(GalleryListItem item);
    void notifyCommentData(List<CommentItem> items, int currentPage, int pageCount);
    void insertData(CommentItem item);
}
