/*
 * Drives the messages tab: a RecentContactPresenter fetches the conversations and the assistant's
 * latest message and reports back through notifyRecentContacts and notifyTicHelper. Three things
 * reload both: the view being created, an UpdateRecentContactListEvent on EventBus, and (for
 * conversations only) a NIM incoming-message observer registered in onCreate. Returning to the
 * visible tab refreshes only the assistant row. The list and the map handed to the adapter are
 * this fragment's own fields, refilled in place, and the EventBus subscription, NIM observer and
 * presenter are all released in onDestroy.
 */
package com.galvetix.galvetix_android.lesson.im.recentContact.ui;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.galvetix.galvetix_android.R;
import com.galvetix.galvetix_android.account.Student;
import com.galvetix.galvetix_android.app.common.TimeUtils;
import com.galvetix.galvetix_android.base.common.ToastUtils;
import com.galvetix.galvetix_android.base.ui.LoadingFragment;
import com.galvetix.galvetix_android.databinding.FragmentRecentContactListBinding;
import com.galvetix.galvetix_android.lesson.im.chat.event.UpdateUnreadMsgEvent;
import com.galvetix.galvetix_android.lesson.im.recentContact.event.UpdateRecentContactListEvent;
import com.galvetix.galvetix_android.lesson.im.recentContact.presenter.RecentContactPresenter;
import com.galvetix.galvetix_android.lesson.im.recentContact.presenter.RecentContactPresenterImpl;
import com.galvetix.galvetix_android.lesson.im.ticHelper.model.TicMsg;
import com.galvetix.galvetix_android.lesson.im.ticHelper.ui.TicMsgListActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

/**
 * The messages tab: the assistant row on top, then the conversations, latest first. A message
 * that arrives reloads the list and the unread badge.
 */
public class RecentContactListFragment extends LoadingFragment implements RecentContactListView {

    private FragmentRecentContactListBinding mBinding;
    private RecentContactPresenter mPresenter;
    /**
     * The same instances the adapter holds; they are cleared and refilled, never replaced, or the
     * adapter would keep reading the old ones.
     */
    private List<RecentContact> recentContacts = new ArrayList<>();
    private Map<String, Student> contactInfo = new HashMap<>();
    private RecentContactListAdapter recentContactListAdapter;
    /**
     * Kept in a field because unregistering needs the same instance passed again with false.
     */
    private Observer<List<IMMessage>> incomingMessageObserver;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        mPresenter = new RecentContactPresenterImpl(this);
        incomingMessageObserver = new Observer<List<IMMessage>>() {
            @Override
            public void onEvent(List<IMMessage> messages) {
                // The received messages are not read; any arrival triggers a full reload through
                // the presenter.
                mPresenter.getRecentContacts();
            }
        };
        // true registers the observer; onDestroy makes the same call with false to remove it.
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingMessageObserver, true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_recent_contact_list, container, false);
        // The adapter uses this context both to load avatars and to start ChatListActivity.
        recentContactListAdapter = new RecentContactListAdapter(recentContacts, contactInfo, getContext());
        mBinding.recentContactList.setLinearLayout();
        mBinding.recentContactList.setAdapter(recentContactListAdapter);
        // Pull-to-refresh is off; the list is updated by the observer and by events.
        mBinding.recentContactList.setSwipeRefreshEnable(false);
        mBinding.ticHelper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), TicMsgListActivity.class);
                // The title is sent as a string resource id, an int extra, not as text.
                intent.putExtra("toolbarTitle", R.string.recent_assistant_name);
                startActivity(intent);
            }
        });
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both requests start here rather than in onCreate because their results are written into
        // mBinding and the adapter, which onCreateView creates.
        mPresenter.getRecentContacts();
        mPresenter.getTicHelperLastInfo();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The tab shown again: what happened meanwhile (a follow, a call) is the assistant's latest.
        if (isVisibleToUser && isResumed()) {
            // isResumed keeps this from running before the view and presenter results have
            // somewhere to go.
            mPresenter.getTicHelperLastInfo();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingMessageObserver, false);
        // Detached last, after both sources of reload requests have been removed.
        mPresenter.detachView();
    }

    /**
     * Delivered on the main thread whichever thread posts the event.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void updateRecentContactList(UpdateRecentContactListEvent event) {
        mPresenter.getRecentContacts();
        mPresenter.getTicHelperLastInfo();
    }

    @Override
    public void notifyRecentContacts(List<RecentContact> recentContacts, Map<String, Student> contactInfo) {
        // The arguments are copied into the adapter's list and map instead of being kept, so the
        // adapter's references stay valid.
        this.recentContacts.clear();
        this.recentContacts.addAll(recentContacts);
        this.contactInfo.clear();
        this.contactInfo.putAll(contactInfo);
        recentContactListAdapter.notifyDataSetChanged();
        // The empty placeholder shows only when there are no conversations; this method leaves the
        // assistant row alone.
        mBinding.defaultRecentContact.setVisibility(recentContacts.isEmpty() ? View.VISIBLE : View.GONE);
        // The counts came with the conversations, so the badge on the tab follows them.
        EventBus.getDefault().post(new UpdateUnreadMsgEvent());
    }

    @Override
    public void notifyTicHelper(TicMsg lastMsg) {
        // The title says who did what; the assistant's own notices have theirs in the content.
        boolean notice = lastMsg.getMsgType() == TicMsg.MSGTYPE.CALL_LOG || lastMsg.getMsgType() == TicMsg.MSGTYPE.APPOINTMENT;
        mBinding.lastMsg.setText(notice ? lastMsg.getContent() : lastMsg.getMsgTypeContent());
        // The assistant's time is scaled from seconds to milliseconds for TimeUtils, e.g.
        // 1500000000 becomes 1500000000000; the adapter passes NIM's time unscaled.
        mBinding.lastMsgTime.setText(TimeUtils.getMsgTime(lastMsg.getTime() * 1000L));
    }

    @Override
    public void showSnackbarMessage(String message) {
        // Shown as a toast, not a snackbar.
        ToastUtils.showToast(getContext(), message);
    }

    @Override
    public void showSnackbarMessage(@StringRes int messageResId) {
        // Resolves the resource, then reuses the String overload.
        showSnackbarMessage(getString(messageResId));
    }
}
