/*
 * View contract for the appointment list: loading states plus delivery of the prepared
 * title-and-record list.
 */
package com.galvetix.galvetix_android.account.appointment;

import com.galvetix.galvetix_android.base.view.LoadingView;

import java.util.List;

public interface AppointmentRecordView extends LoadingView {
    void notifyListData(List<AppointmentData> datas);
}
