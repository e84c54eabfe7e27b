/*
 * Shows a list of TeacherRate entries in a RecyclerView, one item_rate_view row each.
 * onCreateViewHolder inflates a row and RateViewHolder looks up its views once; onBindViewHolder
 * then fills them from the entry at that position, and getItemCount reports the list size. The
 * list is held by reference, so whoever owns it must call the adapter's notify methods after
 * changing it.
 */
package com.galvetix.galvetix_android.tutor.rate;

import android.content.Context;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galvetix.galvetix_android.R;
import com.galvetix.galvetix_android.app.common.TimeUtils;
import com.galvetix.galvetix_android.base.widget.BezelImageView;

import java.util.List;

public class RateListAdapter extends RecyclerView.Adapter<RateListAdapter.RateViewHolder> {

    /**
     * The caller's list itself; TutorCommentListActivity clears and appends to this same list
     * before notifying.
     */
    private List<TeacherRate> rates;
    private Context context;
    private LayoutInflater layoutInflater;
    public RateListAdapter(Context context, List<TeacherRate> rates){
        this.context = context;
        this.rates = rates;
        this.layoutInflater = LayoutInflater.from(context);
    }
    @Override
    public RateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is still
        // passed so the row's layout parameters are resolved against it.
        return new RateViewHolder(layoutInflater.inflate(R.layout.item_rate_view, parent, false));
    }

    @Override
    public void onBindViewHolder(RateViewHolder holder, int position) {
        TeacherRate rate = rates.get(position);
        holder.duration.setText(TimeUtils.convertDurationToHHMM(rate.getDuration()));
        holder.name.setText(rate.getStudent().getNickname());
        if(rate.getComment().isEmpty()){
            holder.rate.setText(R.string.no_text_comment);
        }else{
            holder.rate.setText(rate.getComment());
        }
        // Concatenating with an empty string turns the score into text; a bare int would be read
        // by setText as a string resource id.
        holder.score.setText(rate.getRate() + "");
        holder.time.setText(TimeUtils.getDateAndYearByUnixtime(rate.getCreated()));
        String avatar = rate.getStudent().getAvatar();
        // Holders are recycled, so the no-avatar branch sets the default image explicitly;
        // otherwise the row could keep the previous entry's avatar.
        if(avatar != null && !avatar.isEmpty()) {
            Glide.with(holder.avatar.getContext())
                    .load(rate.getStudent().getAvatar())
                    .placeholder(R.drawable.ic_default_user_avatar)
                    .into(holder.avatar);
        }else{
            holder.avatar.setImageResource(R.drawable.ic_default_user_avatar);
        }
    }

    @Override
    public int getItemCount() {
        return rates.size();
    }

    class RateViewHolder extends RecyclerView.ViewHolder{

        TextView rate;
        TextView name;
        TextView time;
        TextView score;
        TextView duration;
        BezelImageView avatar;
       ViewDataBinding binding;
        public RateViewHolder(View view) {
            super(view);
            // Views are looked up once per holder so each bind only assigns text and images.
            rate = (TextView)view.findViewById(R.id.item_rate_text);
            name = (TextView)view.findViewById(R.id.item_rate_name);
            time = (TextView)view.findViewById(R.id.item_rate_time);
            score = (TextView)view.findViewById(R.id.item_rate_score);
            duration = (TextView)view.findViewById(R.id.item_rate_total_time);
            avatar = (BezelImageView) view.findViewById(R.id.item_rate_avatar);
        }
    }

}
