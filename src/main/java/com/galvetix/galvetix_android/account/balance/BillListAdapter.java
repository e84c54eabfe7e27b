/*
 * Shows a flat list of bill records in a RecyclerView, where each record's type value both picks
 * the row layout and decides how the row is filled. Type 0 rows are month headers built from the
 * record's creation time. Every other type shares one content layout, whose avatar, title, name,
 * amount and duration views are set per case in onBindViewHolder. Income cases show the amount in
 * the in-label and hide the name, while expense and audio-call cases use the out-label. The list
 * is held by reference, so the owner edits it and then calls the adapter's notify methods.
 */
package com.galvetix.galvetix_android.account.balance;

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

import me.drakeet.labelview.LabelView;

/**
 * The type constants below double as RecyclerView view types, since getItemViewType returns
 * BillData.getType unchanged; 0 selects the header layout and any other value selects the content
 * layout.
 */
public class BillListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Assigned by reference in the constructor; the activity clears and refills this same list
     * object and then notifies, so sizes and positions here follow its edits.
     */
    private List<BillData> billDatas;

    /**
     * Shown as the name in expense rows; fixed at construction, so later changes to the caller's
     * variable do not reach it.
     */
    private String nickName;

    //title
    public static final int TYPE_HEADER = 0;
    //充值
    public static final int CONTENT_TYPE_RECHARGE = 1;
    //音频通话
    public static final int CONTENT_TYPE_AUDIO_CALL = 3;
    //注册初始余额
    public static final int CONTENT_TYPE_INITIAL_BALANCE = 4;
    //推荐好友
    public static final int CONTENT_TYPE_INVITAION = 5;
    //支付预约保证金
    public static final int CONTENT_TYPE_APPOINTMENT_BAIL = 6;
    //返还预约保证金
    public static final int CONTENT_TYPE_RETURN_APPOINTMENT_BAIL = 7;
    //邀请别人注册获得红包
    public static final int CONTENT_TYPE_INVITE_OTHERS = 8;
    //违约后没收预约保证金
    public static final int CONTENT_TYPE_APPOINTMENT_BAIL_VIOLATE = 9;

    public BillListAdapter(List<BillData> billDatas, String nickName) {
        this.billDatas = billDatas;
        this.nickName = nickName;
    }

    /**
     * Only two layouts exist, the header for type 0 and the audio content layout for every other
     * type, so all content rows share ContentViewHolder and differ only in how they are bound.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        if (viewType == TYPE_HEADER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bill_list_header, parent, false);
            viewHolder = new TitleViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bill_list_content_audio, parent, false);
            viewHolder = new ContentViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header items carry only a type and a creation time, which the presenter sets when it
        // inserts them.
        BillData data = billDatas.get(position);
        // Switches on the type again rather than on the holder class; the casts hold because
        // onCreateViewHolder builds a TitleViewHolder for type 0 and a ContentViewHolder for every
        // other type.
        switch (getItemViewType(position)) {
            // The month label comes from the creation time shifted by the zone offset, the same
            // shift the presenter uses to decide where headers go, so the label and the grouping
            // agree.
            case TYPE_HEADER:
                ((TitleViewHolder) holder).title.setText(TimeUtils.getMonthResIdByUnixtime(data.getCreated() + TimeUtils.getTimeZoneOffset()));
                break;
            // Audio rows are filled entirely by bindAudioViewHolder, including the avatar and the
            // title.
            case CONTENT_TYPE_AUDIO_CALL:
                bindAudioViewHolder(((ContentViewHolder) holder), data);
                break;
            // Income cases set the icon and title here and leave the time and the amount to
            // bindIncomingViewHolder.
            case CONTENT_TYPE_RECHARGE:
                ((ContentViewHolder) holder).avatar.setImageResource(R.drawable.ic_wallet_circle);
                ((ContentViewHolder) holder).titleTextView.setText(R.string.balance_recharge);
                bindIncomingViewHolder(((ContentViewHolder) holder), data);
                break;

            // A bail payment is an expense without a call, so passing false keeps the duration
            // label hidden.
            case CONTENT_TYPE_APPOINTMENT_BAIL:
                ((ContentViewHolder) holder).avatar.setImageResource(R.drawable.ic_wallet_circle);
                ((ContentViewHolder) holder).titleTextView.setText(R.string.appointment_bail);
                bindExpenseViewHolder(((ContentViewHolder) holder), data, false);
                break;
            // Forfeited bail uses the same icon, title and binding as a bail payment, so the two
            // look identical in the list.
            case CONTENT_TYPE_APPOINTMENT_BAIL_VIOLATE:
                ((ContentViewHolder) holder).avatar.setImageResource(R.drawable.ic_wallet_circle);
                ((ContentViewHolder) holder).titleTextView.setText(R.string.appointment_bail);
                bindExpenseViewHolder(((ContentViewHolder) holder), data, false);
                break;
            case CONTENT_TYPE_RETURN_APPOINTMENT_BAIL:
                ((ContentViewHolder) holder).avatar.setImageResource(R.drawable.ic_wallet_circle);
                ((ContentViewHolder) holder).titleTextView.setText(R.string.return_appointment_bail);
                bindIncomingViewHolder(((ContentViewHolder) holder), data);
                break;
            case CONTENT_TYPE_INVITE_OTHERS:
                ((ContentViewHolder) holder).avatar.setImageResource(R.drawable.ic_share_get_money);
                ((ContentViewHolder) holder).titleTextView.setText(R.string.invite_others_bonus);
                bindIncomingViewHolder(((ContentViewHolder) holder), data);
                break;
            case CONTENT_TYPE_INVITAION:
                ((ContentViewHolder) holder).avatar.setImageResource(R.drawable.ic_share_get_money);
                ((ContentViewHolder) holder).titleTextView.setText(R.string.invite_friends_red_packet);
                bindIncomingViewHolder(((ContentViewHolder) holder), data);
                break;
            case CONTENT_TYPE_INITIAL_BALANCE:
                ((ContentViewHolder) holder).avatar.setImageResource(R.drawable.ic_wallet_circle);
                ((ContentViewHolder) holder).titleTextView.setText(R.string.initial_balance);
                bindIncomingViewHolder(((ContentViewHolder) holder), data);
                break;
        }
    }


    /**
     * Each label's visibility is set explicitly because a recycled holder may have been shown by
     * an expense or audio row before; the name, out-label and duration are hidden here.
     */
    private void bindIncomingViewHolder(ContentViewHolder holder, BillData data) {
        holder.timeTextView.setText(TimeUtils.getDateAndYearByUnixtime(data.getCreated() + TimeUtils.getTimeZoneOffset()));
        holder.nameTextView.setVisibility(View.GONE);
        holder.amountInTextView.setVisibility(View.VISIBLE);
        // Float division in hundredths keeps the fraction: 1250 shows as "12.5".
        holder.amountInTextView.setText(data.getAmount() / 100f + "");
        holder.amountOutTextView.setVisibility(View.GONE);
        holder.durationTextView.setVisibility(View.GONE);
    }

    /**
     * Shows the nickname as the name and the amount in the out-label; the duration label appears
     * only when the flag is true, and then reads the call log's duration.
     */
    private void bindExpenseViewHolder(ContentViewHolder holder, BillData data, boolean isVedioCall) {
        holder.timeTextView.setText(TimeUtils.getDateAndYearByUnixtime(data.getCreated() + TimeUtils.getTimeZoneOffset()));
        holder.nameTextView.setText(nickName);
        holder.amountOutTextView.setVisibility(View.VISIBLE);
        // The fraction is kept here as well: 999 shows as "9.99".
        holder.amountOutTextView.setText(data.getAmount() / 100f + "");
        holder.amountInTextView.setVisibility(View.GONE);
        if (isVedioCall) {
            holder.durationTextView.setVisibility(View.VISIBLE);
            holder.durationTextView.setText(TimeUtils.convertDurationToHHMM(data.getCallLog().getDuration()));
        } else {
            holder.durationTextView.setVisibility(View.GONE);
        }
    }


    /**
     * Needs a call log with a tutor. The only visibility it changes is hiding the in-label, so the
     * out-label, name and duration keep whatever visibility the view already has.
     */
    private void bindAudioViewHolder(ContentViewHolder holder, BillData data) {
        holder.durationTextView.setText(TimeUtils.convertDurationToHHMM(data.getCallLog().getDuration()));
        holder.amountOutTextView.setText(data.getAmount() / 100f + "");
        holder.amountInTextView.setVisibility(View.GONE);
        String url = data.getCallLog().getTutor().getAvatar();
        // A null or empty URL skips Glide and sets the default avatar directly; otherwise Glide
        // shows the same default as a placeholder while it loads.
        if (url != null && !url.isEmpty()) {
            Glide.with(holder.avatar.getContext())
                    .load(data.getCallLog().getTutor().getAvatar())
                    .placeholder(R.drawable.ic_default_user_avatar)
                    .into(holder.avatar);
        } else {
            holder.avatar.setImageResource(R.drawable.ic_default_user_avatar);
        }
        holder.titleTextView.setText(R.string.audio_call);
        holder.nameTextView.setText(data.getCallLog().getTutor().getName());
        holder.timeTextView.setText(TimeUtils.getDateAndYearByUnixtime(data.getCreated() + TimeUtils.getTimeZoneOffset()));
    }

    @Override
    public int getItemCount() {
        return billDatas.size();
    }

    @Override
    public int getItemViewType(int position) {
        return billDatas.get(position).getType();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    /**
     * Holds only the month label of a header row.
     */
    class TitleViewHolder extends RecyclerView.ViewHolder {
        TextView title;

        public TitleViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.header_month_tv);
        }
    }

    /**
     * A single holder for every non-header type; the three LabelViews carry the amount out, the
     * amount in and the call duration.
     */
    class ContentViewHolder extends RecyclerView.ViewHolder {

        BezelImageView avatar;
        TextView titleTextView;
        TextView nameTextView;
        TextView timeTextView;
        LabelView amountOutTextView;
        LabelView amountInTextView;
        LabelView durationTextView;

        public ContentViewHolder(View view) {
            super(view);
            avatar = (BezelImageView) view.findViewById(R.id.tutor_avatar);
            titleTextView = (TextView) view.findViewById(R.id.audio_call_title);
            nameTextView = (TextView) view.findViewById(R.id.tutor_name_tv);
            timeTextView = (TextView) view.findViewById(R.id.call_time_tv);
            amountOutTextView = (LabelView) view.findViewById(R.id.amount_out_tv);
            amountInTextView = (LabelView) view.findViewById(R.id.amount_in_tv);
            durationTextView = (LabelView) view.findViewById(R.id.duration);
        }
    }
}
