/*
 * Renders the merged call-log list. Entries whose type is TYPE_TITLE become date headers, and
 * every other entry becomes a call row with tutor, time, cost, duration and avatar. The list is
 * the activity's own ArrayList, held by reference, so the activity's edits plus its notify calls
 * decide what is shown.
 */
package com.galvetix.galvetix_android.account.call;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galvetix.galvetix_android.R;
import com.galvetix.galvetix_android.app.common.TimeUtils;
import com.galvetix.galvetix_android.base.widget.BezelImageView;

import java.util.ArrayList;

import me.drakeet.labelview.LabelView;

public class CallLogsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * These values must equal the types CallLogsPresenterImpl writes into CallLog entries.
     */
    public static final int TYPE_CONTENT_NORMAL = 2;
    public static final int TYPE_TITLE = 1;

    private ArrayList<CallLog> callLogs;
    private Context mContext;

    /**
     * Holds the views of one call row so binding does not repeat findViewById.
     */
    class LogViewHolder extends RecyclerView.ViewHolder {
        TextView tutorName;
        TextView sessionTime;
        LabelView cost;
        LabelView duration;
        BezelImageView avatar;

        public LogViewHolder(View itemView) {
            super(itemView);
            tutorName = (TextView) itemView.findViewById(R.id.item_practice_history_tutor_name);
            sessionTime = (TextView) itemView.findViewById(R.id.item_practice_history_time);
            cost = (LabelView) itemView.findViewById(R.id.item_practice_history_price);
            duration = (LabelView) itemView.findViewById(R.id.item_practice_history_duration_time);
            avatar = (BezelImageView) itemView.findViewById(R.id.item_practice_history_avatar);
        }
    }

    class TitleViewHolder extends RecyclerView.ViewHolder {
        TextView title;

        public TitleViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.header_month_tv);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Each view type gets its own layout; any type other than TYPE_TITLE uses the call-row
        // layout.
        if (viewType == TYPE_TITLE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bill_list_header, parent,
                    false);
            holder = new CallLogsListAdapter.TitleViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_practice_history, parent,
                    false);
            holder = new CallLogsListAdapter.LogViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case TYPE_CONTENT_NORMAL:
                LogViewHolder logHolder = (LogViewHolder) holder;
                CallLog callLog = callLogs.get(position);
                logHolder.duration.setText(TimeUtils.convertDurationToMinAndSec(callLog.getDuration()));
                // The cost is divided by 100.0 and shown as a double string; e.g. 250 becomes
                // "2.5" and 300 becomes "3.0".
                logHolder.cost.setText(callLog.getCost() / 100.0 + "");
                logHolder.tutorName.setText(callLog.getTutor().getName());
                logHolder.sessionTime.setText(TimeUtils.getHourAndMinByUnixtime(callLog.getCreated()));
                String url = callLog.getTutor().getAvatar();
                // Glide loads only a non-empty URL. Otherwise the default avatar is set directly,
                // which also replaces an image left on a recycled holder.
                if (url != null && !url.isEmpty()) {
                    Glide.with(mContext)
                            .load(callLog.getTutor().getAvatar())
                            .placeholder(R.drawable.ic_default_user_avatar)
                            .into(logHolder.avatar);
                } else {
                    logHolder.avatar.setImageResource(R.drawable.ic_default_user_avatar);
                }
                break;
            case TYPE_TITLE:
                // A header has no date of its own, so it shows the day of the next entry.
                // initCallLog always puts a call entry after each title, so position + 1 exists.
                int time = callLogs.get(position + 1).getCreated();
                TitleViewHolder titleViewHolder = (TitleViewHolder) holder;
                titleViewHolder.title.setText(TimeUtils.getDateByUnixtime(time));
                break;
        }
    }

    @Override
    public int getItemCount() {
        return callLogs.size();
    }

    public CallLogsListAdapter(ArrayList<CallLog> callLogs, Context context) {
        this.callLogs = callLogs;
        mContext = context;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the stored type decides; initCallLog does not set the type of a page's first entry,
        // so that entry relies on this fallback to become a call row.
        if (callLogs.get(position).getType() == TYPE_TITLE) {
            return TYPE_TITLE;
        } else {
            return TYPE_CONTENT_NORMAL;
        }
    }
}
