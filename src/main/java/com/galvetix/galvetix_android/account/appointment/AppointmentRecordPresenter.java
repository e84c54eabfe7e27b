package com.galvetix.galvetix_android.account.appointment;

import com.galvetix.galvetix_android.base.presenter.Presenter;

/**
 * Actions the appointment record screen asks of its presenter.
 */
public interface AppointmentRecordPresenter extends Presenter {
    void getListData();

    /**
     * id is the tutor id and schedule the appointment's unix time, both as sent to the cancel
     * request.
     */
    void cancelAppointment(int id, int schedule);
}
