/*
 * Reply for one page of comments on a gallery item: the Status envelope with a DataBean holding
 * PageInfo and the CommentItem list.
 */
package com.galvetix.galvetix_android.tutor.album;

import com.galvetix.galvetix_android.service.Status;

import java.util.List;

/**
 * One page of comments on a gallery item.
 */
public class CommentData extends Status {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Static nested, unlike the inner Data classes of the service package.
     */
    public static class DataBean {
        private PageInfo pagination;
        private List<CommentItem> comments;

        public PageInfo getPagination() {
            return pagination;
        }

        public List<CommentItem> getComments() {
            // Stays null if the reply has no comments key.
            return comments;
        }
    }
}
