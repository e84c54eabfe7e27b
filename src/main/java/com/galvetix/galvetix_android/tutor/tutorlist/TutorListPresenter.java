package com.galvetix.galvetix_android.tutor.tutorlist;

import com.galvetix.galvetix_android.base.presenter.Presenter;

import java.util.List;
import java.util.Map;

public interface TutorListPresenter extends Presenter {
    /**
     * Requests one page of tutors, filtered by the id lists under "skill" and "character", and sorted by order.
     */
    void getListData(int page, int limit, Map<String, List<Integer>> tutorFilter, int order);
}
