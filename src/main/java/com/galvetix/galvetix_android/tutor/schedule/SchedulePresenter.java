/*
 * Loads a tutor's slots and books or cancels one, updating the given Schedule and adapter row
 * after a successful reply.
 */
package com.galvetix.galvetix_android.tutor.schedule;

import com.galvetix.galvetix_android.base.presenter.Presenter;

public interface SchedulePresenter extends Presenter{
    void getSchedules(int tutorId);
    void makeAppointment(int tutorId, int schedule, Schedule itemData,
                         int position, ScheduleListAdapter adapter);

    void cancelAppointment(int tutorId, int schedule, Schedule itemData,
                           int position, ScheduleListAdapter adapter);
}
