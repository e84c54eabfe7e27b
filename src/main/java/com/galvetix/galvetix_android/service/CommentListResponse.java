/*
 * Reply for one page of a tutor's comments: the Status envelope, with a paging block and
 * TeacherRate items under data.
 */
package com.galvetix.galvetix_android.service;

import com.galvetix.galvetix_android.tutor.rate.TeacherRate;

import java.util.List;

/**
 * One page of a tutor's comments, with pagination, inside CommentListData.
 */
public class CommentListResponse extends Status {

    /**
     * Named CommentListData rather than Data, but it is still read from the data key.
     */
    public class CommentListData {
        Pagination pagination;
        /**
         * Each entry is a TeacherRate.
         */
        List<TeacherRate> comments;

        public Pagination getPagination() {
            return pagination;
        }

        public List<TeacherRate> getComments() {
            return comments;
        }
    }

    CommentListData data;

    public CommentListData getData() {
        return data;
    }
}
