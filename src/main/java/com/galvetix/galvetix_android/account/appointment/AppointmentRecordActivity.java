/*
 * Lists the student's booked appointments. onCreated builds the presenter and asks it for the
 * list, and the list arrives through notifyListData, which refills the shared list and redraws the
 * adapter. The adapter also holds the presenter, so a cancel on a row goes straight to it. The
 * presenter is detached only in onDestroy.
 */
package com.galvetix.galvetix_android.account.appointment;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import com.galvetix.galvetix_android.R;
import com.galvetix.galvetix_android.base.common.ToastUtils;
import com.galvetix.galvetix_android.base.ui.SecondActivity;
import com.galvetix.galvetix_android.databinding.ActivityAppointmentRecordBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * The student's booked slots, with day title rows, each of which can be cancelled from its row.
 */
public class AppointmentRecordActivity extends SecondActivity implements AppointmentRecordView {
    private ActivityAppointmentRecordBinding mBinding;
    private AppointmentRecordListAdapter adapter;
    /**
     * The adapter reads and removes from this same list instance.
     */
    private List<AppointmentData> datas = new ArrayList<>();
    private AppointmentRecordPresenter mPresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_appointment_record;
    }

    @Override
    protected void onCreated() {
        mPresenter = new AppointmentRecordPresenterImpl(this);
        mPresenter.getListData();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        adapter = new AppointmentRecordListAdapter(datas, mPresenter);
        mBinding.appointmentRecordRv.setLayoutManager(new LinearLayoutManager(this));
        mBinding.appointmentRecordRv.setAdapter(adapter);
    }

    @Override
    public void setContentDataView(int layoutId) {
        mBinding = DataBindingUtil.setContentView(this, layoutId);
    }

    @Override
    public void showSnackbarMessage(String text) {
        // Shown as a toast, whatever the method's name says.
        ToastUtils.showToast(getContext(), text);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Not in onStop: a cancel made after returning from a tutor's page must still be sent.
        mPresenter.detachView();
    }

    @Override
    public void notifyListData(List<AppointmentData> datas) {
        // Copies into the existing list instead of replacing the field, because assigning a new
        // list would leave the adapter showing the old one. notifyDataSetChanged then redraws
        // every row, day titles included.
        this.datas.clear();
        this.datas.addAll(datas);
        adapter.notifyDataSetChanged();
    }
}
