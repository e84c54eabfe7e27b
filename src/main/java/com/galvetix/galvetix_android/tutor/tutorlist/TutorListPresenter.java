package com.galvetix.galvetix_android.tutor.tutorlist;

import com.galvetix.galvetix_android.base.presenter.Presenter;

import java.util.List;
import java.util.Map;

public interface TutorListPresenter extends Presenter {
    /**
     * Requests one page of tutors, filtered by gender, by the id lists under "skill" and "character", and by first language.
     */
    void getListData(int page, int gender, Map<String, List<Integer>> tutorFilter, int firstLanguage);
}
