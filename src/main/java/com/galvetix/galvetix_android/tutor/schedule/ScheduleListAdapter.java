/*
 * Binds one day's slots to buttons, hiding any slot that starts within the next three hours and
 * colouring the rest by occupancy. It reads from the list it was constructed with, so the owning
 * fragment changes that list and then notifies this adapter. Taps go to a single listener with the
 * position and the whole list, leaving the booking decisions to the listener.
 */
package com.galvetix.galvetix_android.tutor.schedule;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.galvetix.galvetix_android.R;
import com.galvetix.galvetix_android.app.common.TimeUtils;

import java.util.List;

/**
 * ScheduleFragment Adapter
 */

public class ScheduleListAdapter extends RecyclerView.Adapter<ScheduleListAdapter.AppointmentHolderView> {

    /**
     * Shared with ScheduleFragment rather than copied; changes made there appear after a notify
     * call.
     */
    private List<Schedule> datas;
    private OnItemClickListener onItemClickListener;
    public interface OnItemClickListener {
        void onItemClick(View view, int position, List<Schedule> schedules);
    }


    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public ScheduleListAdapter(List<Schedule> data) {
        this.datas = data;
    }

    @Override
    public AppointmentHolderView onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_appointment_list, parent, false);
        return new AppointmentHolderView(view);
    }

    @Override
    public void onBindViewHolder(AppointmentHolderView holder, final int position) {
        // Holders are recycled, so visibility is reset first; otherwise a button hidden for an
        // earlier, too-soon slot would stay hidden.
        holder.button.setVisibility(View.VISIBLE);
        if (isScheduleInThreeHour(datas.get(position).getSchedule())) {
            holder.button.setVisibility(View.GONE);
        }else {
            // The time zone offset is added to the raw slot time before formatting, the same shift
            // sortSchedule applies when grouping slots by day.
            holder.button.setText(TimeUtils.convertScheduleTimeToUTC(datas.get(position).getSchedule() + TimeUtils.getTimeZoneOffset()));
            updateButtonBg(holder.button, datas.get(position).isSelfOccupied(), datas.get(position).isOccupied());
            holder.button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener must be set before any tap, and the position is the one
                    // captured when the row was bound.
                    onItemClickListener.onItemClick(v, position, datas);
                }
            });
        }
    }

    private boolean isScheduleInThreeHour(int schedule) {
        // Strictly less than three hours, so a slot exactly three hours away is still shown here
        // even though the fragment's availability check does not count it.
        return schedule - TimeUtils.getCurrentTimeSec() < 3 * TimeUtils.TIME_HOUR;
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    class AppointmentHolderView extends RecyclerView.ViewHolder{
        Button button;
        public AppointmentHolderView(View itemView) {
            super(itemView);
            button = (Button) itemView.findViewById(R.id.appointment_bt);
        }
    }


    /**
     * Self-occupied wins over occupied: a slot with both flags set gets the "booked by me" style.
     */
    private void updateButtonBg(Button button, boolean isSelfOccupied, boolean isOccupied) {
        if (isSelfOccupied) {
            button.setBackgroundResource(R.drawable.ic_appointmented_bt_bg);
            button.setTextColor(button.getContext().getResources().getColor(R.color.textPrimaryColor));
        }
        else if (isOccupied) {
            button.setBackgroundResource(R.drawable.bg_grey_all_radius);
            button.setTextColor(button.getContext().getResources().getColor(R.color.textPrimaryColor));
        }
        else {
            button.setBackgroundResource(R.drawable.bg_white_all_radius);
            button.setTextColor(button.getContext().getResources().getColor(R.color.textPrimaryColorDark));
        }

    }
}
