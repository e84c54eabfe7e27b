package com.galvetix.galvetix_android.account.appointment;

import com.galvetix.galvetix_android.base.presenter.Presenter;

/**
 * Actions the appointment record screen asks of its presenter.
 */
public interface AppointmentRecordPresenter extends Presenter {
    void getListData();

    /**
     * schedule is the appointment's unix time; both values are sent as they are to the cancel
     * request.
     */
    void cancelAppointment(int tutorId, int schedule);
}
