/*
 * The fans screen's view contract: list data and loading state from its parent interfaces, plus
 * the page number and page count reported after each page reply.
 */
package com.galvetix.galvetix_android.tutor.fans;

import android.content.Intent;

import com.galvetix.galvetix_android.base.view.ListView;
import com.galvetix.galvetix_android.base.view.LoadingView;
import com.galvetix.galvetix_android.tutor.TutorSimpleEntity;

public interface FansListView extends ListView<TutorSimpleEntity>, LoadingView{

    @Override
    void startActivityForResult(Intent intent, int requestCode);

    void setCurrentPage(int currentPage);

    void setPageCount(int pageCount);
}
