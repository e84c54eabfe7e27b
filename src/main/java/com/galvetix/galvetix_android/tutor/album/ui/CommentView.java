/*
 * Declares how a snackbar-capable view receives comments: one inserted comment, or a page of
 * comments with its page number and page count.
 */
package com.galvetix.galvetix_android.tutor.album.ui;

import com.galvetix.galvetix_android.base.view.SnackMsgView;
import com.galvetix.galvetix_android.tutor.album.CommentItem;

import java.util.List;

public interface CommentView extends SnackMsgView {
    void insertCommentData(CommentItem item);
    void insertCommentData(List<CommentItem> comments, int currentPage, int pageCount);
}
