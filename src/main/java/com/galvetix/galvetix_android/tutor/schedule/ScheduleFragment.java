/*
 * Shows one day's slots as a three-column grid of buttons and turns taps into booking or
 * cancelling through the shared presenter. The list it owns is handed to the adapter at creation,
 * so setSchedules refills that same list in place and then notifies the adapter. A tap on a free
 * slot asks for confirmation to book, a tap on the user's own slot asks for confirmation to
 * cancel, and the presenter then updates the tapped Schedule and the adapter row.
 */
package com.galvetix.galvetix_android.tutor.schedule;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvetix.galvetix_android.R;
import com.galvetix.galvetix_android.app.common.TimeUtils;
import com.galvetix.galvetix_android.base.ui.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class ScheduleFragment extends BaseFragment {


    private RecyclerView recyclerView;
    private ScheduleListAdapter adapter;
    private View rootView;
    /**
     * The same list object that the adapter displays; replace its contents, not the reference, or
     * the adapter keeps showing the old list.
     */
    private List<Schedule> schedules = new ArrayList<>();
    private SchedulePresenter mPresenter;
    private TextView noScheduleHintLayout;
    private int tutorId;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views are looked up here, so setSchedules relies on onCreateView having run before it
        // touches the adapter or the hint view.
        rootView = inflater.inflate(R.layout.fragment_appointment, container, false);
        noScheduleHintLayout = (TextView) rootView.findViewById(R.id.no_schedule_hint);
        initRecyclerView();
        return rootView;
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mPresenter != null) {
            // The presenter is set from outside through setmPresenter and may still be null here.
            mPresenter.detachView();
        }
    }

    private void initRecyclerView() {
        adapter = new ScheduleListAdapter(schedules);
        adapter.setOnItemClickListener(new ScheduleListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, List<Schedule> schedules) {
                // A slot held by another user (occupied but not self-occupied) falls through both
                // branches and the tap does nothing.
                if (!schedules.get(position).isOccupied() && !schedules.get(position).isSelfOccupied()) {
                    showMakeAppointmentDialog(view, position, schedules.get(position));
                }
                else if (schedules.get(position).isSelfOccupied()){
                    showCancelAppointmentDialog(view, position, schedules.get(position));
                }
            }
        });
        recyclerView = (RecyclerView) rootView.findViewById(R.id.appointment_rv);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
    }

    private void showMakeAppointmentDialog(View view, int position, Schedule schedule) {
        new AlertDialog.Builder(getContext())
                .setTitle(R.string.tutor_booking)
                .setMessage(R.string.appointment_rule)
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Passes the Schedule object and the adapter so the presenter can flip its flags
                // and refresh just this row once the server accepts.
                mPresenter.makeAppointment(ScheduleFragment.this.tutorId, schedule.getSchedule(), schedule,
                        position, adapter);
                dialog.dismiss();
            }
        }).show();
    }

    private void showCancelAppointmentDialog(View view, int position, Schedule schedule) {
        new AlertDialog.Builder(getContext())
                .setTitle(R.string.cancel_appointment)
                .setMessage(R.string.confirm_cancel_appointment)
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mPresenter.cancelAppointment(ScheduleFragment.this.tutorId, schedule.getSchedule(), schedule,
                        position, adapter);
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * When no slot is far enough ahead, the hint is shown and the current list is left unchanged;
     * an empty list always takes this path because nothing can pass the check.
     */
    public void setSchedules(List<Schedule> schedules) {
        if (checkNoAvailableSchedule(schedules)) {
            return;
        }
        if (schedules != null) {
            // Only a non-empty list replaces the current contents before the grid is redrawn.
            if (schedules.size() != 0) {
                this.schedules.clear();
                this.schedules.addAll(schedules);
                adapter.notifyDataSetChanged();
            }
        }
    }

    public void setmPresenter(SchedulePresenter mPresenter) {
        this.mPresenter = mPresenter;
    }

    // Shows the hint when no schedule starts more than three hours from now.
    private boolean checkNoAvailableSchedule(List<Schedule> schedules) {
        // Starts true so that an empty list counts as having nothing bookable.
        boolean result = true;
        for (Schedule schedule : schedules) {
            // The difference must strictly exceed three hours: a slot starting exactly three hours
            // from now does not count, while one second later does.
            if (schedule.getSchedule() - TimeUtils.getCurrentTimeSec() > TimeUtils.TIME_HOUR * 3) {
                result = false;
                break;
            }
        }
        if (result) {
            noScheduleHintLayout.setVisibility(View.VISIBLE);
        }
        return result;
    }

    public void setTutorId(int tutorId) {
        this.tutorId = tutorId;
    }
}
