/*
 * Shows a student's appointments as day headings and appointment rows, read from one flat list in
 * which each item carries its own view type. The list comes from
 * AppointmentRecordPresenterImpl.initAppointmentDatas, which puts a title item before each run of
 * same-day records. A title takes its text from the record right after it, so a title must never
 * be the last item. Tapping a row opens the tutor's detail screen. The cancel button opens a
 * confirm dialog that asks the presenter to cancel and then removes the row from the shared list,
 * together with its heading when no other row remains under that heading.
 */
package com.galvetix.galvetix_android.account.appointment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galvetix.galvetix_android.R;
import com.galvetix.galvetix_android.app.common.TimeUtils;
import com.galvetix.galvetix_android.tutor.tutordetail.ui.TutorDetailActivity;

import java.util.List;

public class AppointmentRecordListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The presenter stores these values on each AppointmentData, and getItemViewType returns them
     * unchanged, so they serve directly as RecyclerView view types. Any other value gets a
     * RecordViewHolder in onCreateViewHolder but matches no case in onBindViewHolder.
     */
    public static final int TYPE_TITLE = 1;
    public static final int TYPE_CONTENT_COUNT_DOWN = 2;
    public static final int TYPE_CONTENT_NORMAL = 3;

    /**
     * The adapter keeps the caller's list itself and removes items from it on cancel. The list
     * must therefore be mutable, and it is shared with whoever passed it in.
     */
    private List<AppointmentData> datas;
    private AppointmentRecordPresenter mPresenter;

    public AppointmentRecordListAdapter(List<AppointmentData> datas, AppointmentRecordPresenter presenter) {
        this.datas = datas;
        mPresenter = presenter;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Both content types share the appointment row layout and holder, and titles reuse the
        // bill list's header layout. RecyclerView pools holders per view type, so count-down views
        // hidden in a normal row are never reused in a count-down row.
        if (viewType == TYPE_TITLE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bill_list_header, parent, false);
            holder = new TitleViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_appointment_record, parent, false);
            holder = new RecordViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        switch (getItemViewType(position)) {

            case TYPE_TITLE:
                TitleViewHolder headerViewHolder = (TitleViewHolder) holder;
                // Title items after the first carry no schedule of their own, so the heading takes
                // the date of the following record at position + 1.
                int unixTime = datas.get(position + 1).getSchedule();
                headerViewHolder.title.setText(TimeUtils.getDateByUnixtime(unixTime + TimeUtils.getTimeZoneOffset()));
                break;

            case TYPE_CONTENT_COUNT_DOWN:
                final RecordViewHolder countDownViewHolder = (RecordViewHolder) holder;
                countDownViewHolder.name.setText(datas.get(position).getTutor().getName());
                // Schedules are unix seconds, and the time-zone offset is added before formatting,
                // as everywhere else in this adapter.
                countDownViewHolder.time.setText(TimeUtils.convertScheduleTimeToUTC(datas.get(position).getSchedule() + TimeUtils.getTimeZoneOffset()));
                // An empty avatar string sets the default image instead of calling Glide.
                if (!datas.get(position).getTutor().getAvatar().isEmpty()) {
                    Glide.with(countDownViewHolder.avatar.getContext())
                            .load(datas.get(position).getTutor().getAvatar())
                            .into(countDownViewHolder.avatar);
                } else {
                    countDownViewHolder.avatar.setImageResource(R.drawable.ic_default_user_avatar);
                }
                // Current time in whole seconds, the same unit as the schedules.
                String currentTime = System.currentTimeMillis() / 1000 + "";
                int time = Integer.parseInt(currentTime);
                // The offset is added to both terms and cancels out, so distTime is the schedule
                // minus now. For example, an appointment 5400 seconds ahead gives 5400. The value
                // is computed once per bind and does not count down on its own.
                int distTime = datas.get(position).getSchedule() + TimeUtils.getTimeZoneOffset() - (time + TimeUtils.getTimeZoneOffset());
                countDownViewHolder.countDownTime.setText(TimeUtils.convertDurationToHHMM(distTime));

                countDownViewHolder.cancelButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // getAdapterPosition is read at click time rather than taken from the
                        // bound position, so the right item is found even after earlier rows have
                        // been removed.
                        showCancelDialog(v.getContext(), countDownViewHolder.getAdapterPosition());
                    }
                });

                countDownViewHolder.rootView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(countDownViewHolder.rootView.getContext(), TutorDetailActivity.class);
                        intent.putExtra("id", datas.get(countDownViewHolder.getAdapterPosition()).getTutor().getId());
                        countDownViewHolder.rootView.getContext().startActivity(intent);
                    }
                });
                break;

            case TYPE_CONTENT_NORMAL:
                final RecordViewHolder recordViewHolder = (RecordViewHolder) holder;
                recordViewHolder.name.setText(datas.get(position).getTutor().getName());
                recordViewHolder.time.setText(TimeUtils.convertScheduleTimeToUTC(datas.get(position).getSchedule() + TimeUtils.getTimeZoneOffset()));
                if (!datas.get(position).getTutor().getAvatar().isEmpty()) {
                    Glide.with(recordViewHolder.avatar.getContext())
                            .load(datas.get(position).getTutor().getAvatar())
                            .into(recordViewHolder.avatar);
                } else {
                    recordViewHolder.avatar.setImageResource(R.drawable.ic_default_user_avatar);
                }
                // Normal rows hide the count-down label and value, since only the first record of
                // the list can be a count-down row.
                recordViewHolder.countDownTitle.setVisibility(View.GONE);
                recordViewHolder.countDownTime.setVisibility(View.GONE);

                recordViewHolder.cancelButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        showCancelDialog(v.getContext(), recordViewHolder.getAdapterPosition());
                    }
                });

                recordViewHolder.rootView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(recordViewHolder.rootView.getContext(), TutorDetailActivity.class);
                        intent.putExtra("id", datas.get(recordViewHolder.getAdapterPosition()).getTutor().getId());
                        recordViewHolder.rootView.getContext().startActivity(intent);
                    }
                });
                break;
        }
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public int getItemViewType(int position) {
        return datas.get(position).getType();
    }

    class TitleViewHolder extends RecyclerView.ViewHolder {
        TextView title;

        public TitleViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.header_month_tv);
        }
    }

    class RecordViewHolder extends RecyclerView.ViewHolder {
        ImageView avatar;
        TextView name;
        TextView time;
        TextView countDownTitle;
        TextView countDownTime;
        Button cancelButton;
        RelativeLayout rootView;

        public RecordViewHolder(View itemView) {
            super(itemView);
            avatar = (ImageView) itemView.findViewById(R.id.item_appointment_avatar);
            name = (TextView) itemView.findViewById(R.id.item_appointment_name);
            time = (TextView) itemView.findViewById(R.id.item_appointment_time);
            countDownTime = (TextView) itemView.findViewById(R.id.item_appointment_count_down_time);
            countDownTitle = (TextView) itemView.findViewById(R.id.item_appointment_count_down_title);
            cancelButton = (Button) itemView.findViewById(R.id.cancel_button);
            rootView = (RelativeLayout) itemView.findViewById(R.id.root_view);
        }
    }

    /**
     * The record is captured when the dialog opens. The positive button only dismisses the dialog,
     * while the negative button, labelled confirm, carries out the cancellation.
     */
    private void showCancelDialog(Context context, final int position) {
        final AppointmentData data = datas.get(position);
        new AlertDialog.Builder(context)
                .setTitle(R.string.cancel_appointment)
                .setMessage(R.string.confirm_cancel_appointment)
                .setPositiveButton(R.string.cancel_cancel_appointment,
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                .setNegativeButton(R.string.confirm,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The request is sent and the rows are removed straight away,
                                // without waiting for the server's answer.
                                mPresenter.cancelAppointment(data.getTutor().getId(), data.getSchedule());
                                if (isNeedToRemoveTitle(position)) {
                                    // The record is removed before its title so that position - 1
                                    // still points at the title. For example, a record at 5 under
                                    // a title at 4 removes index 5, then index 4, and notifies a
                                    // range of 2 starting at 4.
                                    datas.remove(position);
                                    datas.remove(position - 1);
                                    // At position 2 the two removals are reported as separate
                                    // events, record first, instead of as one range.
                                    if(position == 2){
                                        notifyItemRemoved(position);
                                        notifyItemRemoved(position - 1);
                                    } else {
                                        // the record and its day title were removed
                                        notifyItemRangeRemoved(position - 1, 2);
                                    }

                                } else {
                                    datas.remove(position);
                                    notifyItemRemoved(position);
                                }
                            }
                        }).show();

    }

    /**
     * Returns true when the record at position is the only one under its title: the item before it
     * is a title, and either the record is last or the next item's schedule falls on another day.
     * Requires position >= 1, which holds for records because index 0 is always a title.
     */
    private boolean isNeedToRemoveTitle(int position) {
        if (datas.size() > position + 1) {
            int schedule = datas.get(position).getSchedule();
            int nextSchedule = datas.get(position + 1).getSchedule();
            if (!TimeUtils.isSameDay(schedule + TimeUtils.getTimeZoneOffset(), nextSchedule + TimeUtils.getTimeZoneOffset())) {
                if (datas.get(position - 1).getType() == TYPE_TITLE) {
                    return true;
                }
            }
        } else if (datas.size() <= position + 1) {
            if (datas.get(position - 1).getType() == TYPE_TITLE) {
                return true;
            }
        }
        return false;
    }
}
