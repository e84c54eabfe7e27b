/*
 * Declares presenter operations for tutor details: void calls keyed by an int tutor id, plus
 * getters returning results or boolean states.
 */
package com.galvetix.galvetix_android.tutor.tutordetail;

import com.galvetix.galvetix_android.base.presenter.Presenter;
import com.galvetix.galvetix_android.lesson.CallInitialData;

public interface TutorDetailPresenter extends Presenter {
    void getData(int tutorId);
    CallInitialData getCallInitialData();
    /**
     * Takes a tutor id and returns nothing, unlike the getter above, which returns a
     * CallInitialData.
     */
    void getCallInitalData(int tutorId);
    boolean isTutorBusy();
    boolean isBalanceSufficiency();
    void playAudioIntro(int tutorId);
    TutorDetail getTutorDetail();
}
