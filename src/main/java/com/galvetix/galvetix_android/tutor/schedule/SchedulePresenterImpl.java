/*
 * Calls the student API for a tutor's slots, bookings and cancellations, doing the network work on
 * the io scheduler and handling replies on the main thread. getSchedules groups the returned slots
 * into four day-lists and hands them to the list view; the two booking calls change the tapped
 * Schedule in place and refresh that adapter row. Every subscription is added to the base class's
 * mSubscription, and successful bookings or cancellations post UpdateUserProfileEvent on the
 * default EventBus.
 */
package com.galvetix.galvetix_android.tutor.schedule;

import com.galvetix.galvetix_android.R;
import com.galvetix.galvetix_android.app.common.Constants;
import com.galvetix.galvetix_android.app.common.TimeUtils;
import com.galvetix.galvetix_android.app.http.ResponseCodeHelper;
import com.galvetix.galvetix_android.app.http.ServiceRest;
import com.galvetix.galvetix_android.base.presenter.BasePresenterImpl;
import com.galvetix.galvetix_android.base.view.ListView;
import com.galvetix.galvetix_android.event.UpdateUserProfileEvent;
import com.galvetix.galvetix_android.service.CancelAppointmentResponse;
import com.galvetix.galvetix_android.service.Status;
import com.galvetix.galvetix_android.service.TutorScheduleResponse;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SchedulePresenterImpl extends BasePresenterImpl implements SchedulePresenter {

    /**
     * Both views are normally the same activity, which implements ScheduleView and ListView.
     */
    private ScheduleView scheduleView;
    private ListView<List<Schedule>> listView;

    public SchedulePresenterImpl(ScheduleView scheduleView, ListView<List<Schedule>> listView) {
        this.scheduleView = scheduleView;
        this.listView = listView;
    }

    @Override
    public void getSchedules(int tutorId) {
        // The loading state is cleared in both onCompleted and onError, so it ends whichever way
        // the request finishes.
        scheduleView.showLoading(null, getString(scheduleView, R.string.loading));
        // Only this request has a timeout (Constants.WAITING_SERVER_RESPONSE_TIMEOUT seconds); the
        // booking calls below wait without one.
        Subscription subscription = ServiceRest.getInstance(scheduleView.getContext()).getStudentApi()
                .getSchedules(tutorId).timeout(Constants.WAITING_SERVER_RESPONSE_TIMEOUT, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<TutorScheduleResponse>() {
                    @Override
                    public void onCompleted() {
                        scheduleView.showContent();
                    }

                    @Override
                    public void onError(Throwable e) {
                        scheduleView.showContent();
                        handleError(scheduleView, e);
                    }

                    @Override
                    public void onNext(TutorScheduleResponse response) {
                        if (response.getStatus() == Constants.STATUS_OK) {
                            listView.notifyData(sortSchedule(response.getData().getSchedules()));
                        }
                        else {
                            // A reply whose status is not OK is handed to ResponseCodeHelper
                            // instead of updating the list.
                            ResponseCodeHelper.dealWithUnUsualResponse(scheduleView, response);
                        }

                    }
                });
        mSubscription.add(subscription);

    }

    @Override
    public void makeAppointment(int tutorId, int schedule, Schedule itemData, int position,
                                ScheduleListAdapter adapter) {
        // observeOn before subscribeOn still runs the request on io and delivers callbacks on the
        // main thread, because subscribeOn sets where the source subscribes wherever it appears in
        // the chain.
        Subscription subscription = ServiceRest.getInstance(scheduleView.getContext()).getStudentApi()
                .makeAppointment(tutorId, schedule)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<Status>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        handleError(scheduleView, e);
                    }

                    @Override
                    public void onNext(Status status) {
                        if (status.getStatus() == Constants.STATUS_OK) {
                            // Changes the very Schedule held in the adapter's list, so
                            // notifyItemChanged re-binds the row with the "booked by me" colours.
                            itemData.setSelfOccupied(true);
                            adapter.notifyItemChanged(position);
                            scheduleView.showSnackbarMessage(getString(scheduleView,
                                    R.string.make_appointment_success));
                            // Posted only on success, for subscribers that refresh the user's
                            // profile.
                            EventBus.getDefault().post(new UpdateUserProfileEvent());
                        }
                        else if (status.getStatus() == 1021) {
                            // A 1021 status shows the no_enough_balance message; any other non-OK
                            // status gets the generic failure message.
                            scheduleView.showSnackbarMessage(getString(scheduleView,
                                    R.string.no_enough_balance));
                        }
                        else {
                            scheduleView.showSnackbarMessage(
                                    getString(scheduleView, R.string.make_appointment_failed));
                        }

                    }
                });
        mSubscription.add(subscription);
    }

    @Override
    public void cancelAppointment(int tutorId, int schedule, Schedule itemData, int position,
                                  ScheduleListAdapter adapter) {
        Subscription subscription = ServiceRest.getInstance(scheduleView.getContext()).getStudentApi()
                .cancelAppointment(tutorId, schedule)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<CancelAppointmentResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        handleError(scheduleView, e);
                    }

                    @Override
                    public void onNext(CancelAppointmentResponse cancelAppointmentResponse) {
                        if (cancelAppointmentResponse.getStatus() == Constants.STATUS_OK) {
                            // isTooLate picks which of the two guarantee-money messages is shown;
                            // the slot is freed either way.
                            if (cancelAppointmentResponse.getData().isTooLate()) {
                                scheduleView.showSnackbarMessage(getString(scheduleView, R.string.guarantee_money_has_send_to_tutor));
                            }
                            else {
                                scheduleView.showSnackbarMessage(getString(scheduleView, R.string.guarantee_money_has_send_return));
                            }
                            // Both flags are cleared so the row re-binds as a free slot.
                            itemData.setSelfOccupied(false);
                            itemData.setOccupied(false);
                            adapter.notifyItemChanged(position);
                            EventBus.getDefault().post(new UpdateUserProfileEvent());
                        }
                        else {
                            scheduleView.showSnackbarMessage(getString(scheduleView, R.string.cancel_appointment_failed));
                        }
                    }
                });
        mSubscription.add(subscription);
    }


    /**
     * Builds one bucket per day offset 0 to 3, each holding the slots whose offset-shifted time
     * falls on the same day as TimeUtils.getShiftDateUnixTime(i), keeping server order inside a
     * bucket. Slots on any other day are dropped, so the result always has exactly 4 lists,
     * possibly empty. For example, a slot whose shifted time lands tomorrow goes into
     * result.get(1), the second tab.
     */
    private List<List<Schedule>> sortSchedule(List<Schedule> schedules) {
        List<List<Schedule>> result = new ArrayList<>();
        for (int i = 0; i < 4; i ++) {
            List<Schedule> temp = new ArrayList<>();
            for (int j = 0; j < schedules.size(); j ++) {
                if (TimeUtils.isSameDay(schedules.get(j).getSchedule() + TimeUtils.getTimeZoneOffset(),
                        TimeUtils.getShiftDateUnixTime(i))) {
                    temp.add(schedules.get(j));
                }
            }
            result.add(temp);
        }
        return result;
    }
}
