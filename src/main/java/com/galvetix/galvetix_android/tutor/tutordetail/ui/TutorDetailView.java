/*
 * Callbacks a tutor detail presenter uses to deliver the loaded tutor and to request UI changes,
 * on top of the loading view contract.
 */
package com.galvetix.galvetix_android.tutor.tutordetail.ui;

import com.galvetix.galvetix_android.base.view.LoadingView;
import com.galvetix.galvetix_android.tutor.tutordetail.TutorDetail;

public interface TutorDetailView extends LoadingView {
    void showRechargeToast();

    void setBaseData(TutorDetail entity);

    void setScheduleLayout();
}
