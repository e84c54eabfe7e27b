/*
 * Fetches the student's appointment list and sends cancellations, running each request on an io
 * thread and handling its result on the main thread. Before reaching the view, a fetched list is
 * reshaped by initAppointmentDatas into the title and record items that
 * AppointmentRecordListAdapter expects. After a successful fetch or cancellation, an
 * UpdateUserProfileEvent is posted on the default EventBus. Each subscription is added to
 * mSubscription, inherited from BasePresenterImpl.
 */
package com.galvetix.galvetix_android.account.appointment;

import com.galvetix.galvetix_android.R;
import com.galvetix.galvetix_android.app.common.Constants;
import com.galvetix.galvetix_android.app.common.TimeUtils;
import com.galvetix.galvetix_android.app.http.ResponseCodeHelper;
import com.galvetix.galvetix_android.app.http.ServiceRest;
import com.galvetix.galvetix_android.base.presenter.BasePresenterImpl;
import com.galvetix.galvetix_android.event.UpdateUserProfileEvent;
import com.galvetix.galvetix_android.service.AppointmentResponse;
import com.galvetix.galvetix_android.service.CancelAppointmentResponse;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AppointmentRecordPresenterImpl extends BasePresenterImpl implements AppointmentRecordPresenter{

    AppointmentRecordView mView;
    private static final String TAG = "AppointmentRecordPresenterImpl";

    public AppointmentRecordPresenterImpl(AppointmentRecordView view) {
        this.mView = view;
    }

    @Override
    public void getListData() {
        // The loading state is cleared in both onCompleted and onError, so it ends whether the
        // request succeeds or fails.
        mView.showLoading(null, getString(mView, R.string.loading));
        Subscription subscription = ServiceRest.getInstance(mView.getContext().getApplicationContext())
                .getStudentApi()
                .appointmentList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<AppointmentResponse>() {
                    @Override
                    public void onCompleted() {
                        mView.showContent();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showContent();
                        handleError(mView, e);
                    }

                    @Override
                    public void onNext(AppointmentResponse appointmentResponse) {
                        // A response with any status other than STATUS_OK goes to
                        // ResponseCodeHelper, and the view's list is left unchanged.
                        if (appointmentResponse.getStatus() == Constants.STATUS_OK) {
                            ArrayList<AppointmentData> originalData = appointmentResponse.getData().getAppointments();
                            List<AppointmentData> datas = initAppointmentDatas(originalData);
                            EventBus.getDefault().post(new UpdateUserProfileEvent());
                            mView.notifyListData(datas);
                        }else{
                            ResponseCodeHelper.dealWithUnUsualResponse(mView, appointmentResponse);
                        }
                    }
                });

        mSubscription.add(subscription);
    }

    @Override
    public void cancelAppointment(int tutorId, int schedule) {
        // Cancellation shows no loading state, and its outcome is reported only through a snackbar
        // message.
        Subscription subscription = ServiceRest.getInstance(mView.getContext())
                .getStudentApi()
                .cancelAppointment(tutorId, schedule)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<CancelAppointmentResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        handleError(mView, e);
                    }

                    @Override
                    public void onNext(CancelAppointmentResponse cancelAppointmentResponse) {
                        if(cancelAppointmentResponse.getStatus() == Constants.STATUS_OK){
                            // isTooLate picks the message: when true, the guarantee money goes to
                            // the tutor; otherwise it is returned.
                            if(cancelAppointmentResponse.getData().isTooLate()){
                                mView.showSnackbarMessage(getString(mView, R.string.guarantee_money_has_send_to_tutor));
                            }else {
                                mView.showSnackbarMessage(getString(mView, R.string.guarantee_money_has_send_return));
                            }
                            EventBus.getDefault().post(new UpdateUserProfileEvent());
                        } else {
                            mView.showSnackbarMessage(getString(mView, R.string.cancel_appointment_failed));
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    /**
     * Turns plain records into the adapter's mixed list. An empty input is returned as the same
     * list object. Otherwise a new list starts with a title that holds the first record's
     * schedule. The first record becomes a count-down row when its offset-adjusted schedule falls
     * on the same day as TimeUtils.getShiftDateUnixTime(0), and every later record is normal. The
     * record objects are retyped in place, not copied.
     */
    public List<AppointmentData> initAppointmentDatas(List<AppointmentData> datas) {
        List<AppointmentData> result = new ArrayList<>();
        if (datas.size() != 0) {
            AppointmentData firstData = datas.get(0);
            AppointmentData title = new AppointmentData();
            title.setType(AppointmentRecordListAdapter.TYPE_TITLE);
            title.setSchedule(firstData.getSchedule());
            result.add(title);
            if (TimeUtils.isSameDay(firstData.getSchedule() + TimeUtils.getTimeZoneOffset(), TimeUtils.getShiftDateUnixTime(0))) {
                firstData.setType(AppointmentRecordListAdapter.TYPE_CONTENT_COUNT_DOWN);
            } else {
                firstData.setType(AppointmentRecordListAdapter.TYPE_CONTENT_NORMAL);
            }
            result.add(firstData);

            // Each record is compared only with the one before it, so a title is inserted at each
            // day change. For example, days A, A, B give title, A, A, title, B. Later titles get
            // no schedule, and the adapter reads their date from the next record.
            for (int i = 1; i < datas.size(); i++) {
                int prevSchedule = datas.get(i - 1).getSchedule();
                AppointmentData data = datas.get(i);

                if (!TimeUtils.isSameDay(prevSchedule + TimeUtils.getTimeZoneOffset(), datas.get(i).getSchedule() + TimeUtils.getTimeZoneOffset())) {
                    AppointmentData newTitle = new AppointmentData();
                    newTitle.setType(AppointmentRecordListAdapter.TYPE_TITLE);
                    result.add(newTitle);
                }
                data.setType(AppointmentRecordListAdapter.TYPE_CONTENT_NORMAL);
                result.add(data);
            }
            datas = result;
        }
        return datas;
    }
}
