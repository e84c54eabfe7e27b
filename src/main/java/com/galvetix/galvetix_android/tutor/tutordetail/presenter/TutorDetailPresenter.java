/*
 * Contract between the tutor detail screen and its presenter: getData loads the tutor,
 * getCallInitalData requests a call, and the boolean getters report what that request last found.
 */
package com.galvetix.galvetix_android.tutor.tutordetail.presenter;

import com.galvetix.galvetix_android.base.presenter.Presenter;
import com.galvetix.galvetix_android.lesson.CallInitialData;
import com.galvetix.galvetix_android.tutor.tutordetail.TutorDetail;

public interface TutorDetailPresenter extends Presenter {
    void getData(int tutorId);

    TutorDetail getTutorDetail();

    void getCallInitalData(int peerId);

    boolean isBalanceSufficiency();

    boolean isTutorBusy();

    void playAudioIntro(int tutorId);

    CallInitialData getCallInitialData();
}
