/*
 * Comment-list view: ListView updates, LoadingView states, and the paging values the presenter
 * reports.
 */
package com.galvetix.galvetix_android.tutor.rate;

import com.galvetix.galvetix_android.base.view.ListView;
import com.galvetix.galvetix_android.base.view.LoadingView;

public interface TutorCommentView extends ListView<TeacherRate>,LoadingView {
    void setCurrentPage(int page);
    void setPageCount(int pageCount);
}
