/*
 * Declares callbacks, on top of LoadingView, through which a tutor detail screen receives its
 * detail, tag list and schedule layout.
 */
package com.galvetix.galvetix_android.tutor.tutordetail;

import com.galvetix.galvetix_android.base.view.LoadingView;
import com.galvetix.galvetix_android.tutor.tag.Tag;

import java.util.List;

public interface TutorDetailView extends LoadingView {
    void setBaseData(TutorDetail tutorDetail);
    void setTagData(List<Tag> tags);
    void setScheduleLayout();
}
