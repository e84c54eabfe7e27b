/*
 * Turns the fragment's list of NIM recent contacts into rows, looking each contact up in a map of
 * Student info keyed by contact id. onBindViewHolder reads the shared list by position, fills the
 * data-bound row and attaches a click that starts ChatListActivity. The list and the map belong to
 * the fragment, which changes their contents in place and then calls notifyDataSetChanged, so both
 * must stay in step before the next layout.
 */
package com.galvetix.galvetix_android.lesson.im.recentContact.ui;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.galvetix.galvetix_android.R;
import com.galvetix.galvetix_android.account.Student;
import com.galvetix.galvetix_android.app.common.TimeUtils;
import com.galvetix.galvetix_android.databinding.ItemRecentContactListBinding;
import com.galvetix.galvetix_android.lesson.im.chat.ui.ChatListActivity;

import java.util.List;
import java.util.Map;

/**
 * One row a conversation: the contact's avatar and name, the last message, its time and the
 * unread count. A row opens the chat with its contact.
 */
public class RecentContactListAdapter extends RecyclerView.Adapter<RecentContactListAdapter.ViewHolder> {

    /**
     * getItemCount and onBindViewHolder index this list directly, so its contents may only change
     * together with a notify call.
     */
    private List<RecentContact> recentContacts;
    /**
     * Keyed by NIM contact id; with no entry the row shows the raw id and loads no avatar.
     */
    private Map<String, Student> contactInfo;
    private Context mContext;

    /**
     * Keeps both by reference, so the fragment refills them and calls notifyDataSetChanged.
     */
    public RecentContactListAdapter(List<RecentContact> recentContacts, Map<String, Student> contactInfo, Context mContext) {
        this.recentContacts = recentContacts;
        this.contactInfo = contactInfo;
        this.mContext = mContext;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row to itself.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_recent_contact_list, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final RecentContact recentContact = recentContacts.get(position);
        // Null when the map holds no entry for this id; each use below checks for that.
        final Student contact = contactInfo.get(recentContact.getContactId());
        ItemRecentContactListBinding mBinding = holder.getmBinding();

        mBinding.contactName.setText(contact == null ? recentContact.getContactId() : contact.getNickname());
        if (contact != null) {
            Glide.with(mContext).load(contact.getAvatar()).into(mBinding.contactAvatar);
        }
        // An image message shows a fixed label in place of its content.
        mBinding.lastMsg.setText(recentContact.getMsgType() == MsgTypeEnum.image ?
                mContext.getString(R.string.recent_msg_picture) : recentContact.getContent());
        mBinding.lastMsgTime.setText(TimeUtils.getMsgTime(recentContact.getTime()));
        // Both branches set the visibility because a holder is reused for other positions, e.g. a
        // row with 3 unread later bound to one with 0.
        if (recentContact.getUnreadCount() > 0) {
            mBinding.unreadMsg.setText(String.valueOf(recentContact.getUnreadCount()));
            mBinding.unreadMsg.setVisibility(View.VISIBLE);
        } else {
            mBinding.unreadMsg.setVisibility(View.GONE);
        }

        // A new listener on each bind captures this position's contact, so a recycled holder opens
        // the right chat.
        mBinding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ChatListActivity.class);
                // contactId is always sent; contactName and contactAvatar are added only when the
                // map had the contact.
                intent.putExtra("contactId", recentContact.getContactId());
                if (contact != null) {
                    intent.putExtra("contactName", contact.getNickname());
                    intent.putExtra("contactAvatar", contact.getAvatar());
                }
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return recentContacts.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ItemRecentContactListBinding mBinding;

        public ViewHolder(View itemView) {
            super(itemView);
            // Bound once per holder, so each later bind only sets values on the same views.
            mBinding = DataBindingUtil.bind(itemView);
        }

        public ItemRecentContactListBinding getmBinding() {
            return mBinding;
        }
    }
}
