/*
 * Screen contract for the tutor list: it receives each loaded page with paging numbers and can
 * start activities for a result.
 */
package com.galvetix.galvetix_android.tutor.tutorlist;

import android.content.Intent;

import com.galvetix.galvetix_android.base.view.LoadingView;
import com.galvetix.galvetix_android.tutor.TutorSimpleEntity;

import java.util.List;

public interface TutorListView extends LoadingView {
    /**
     * currentPage and pages come from the server's pagination.
     */
    void notifyListData(List<TutorSimpleEntity> tutorList, int currentPage, int pages);

    @Override
    void startActivityForResult(Intent intent, int requestCode);
}
