/*
 * Runs the one-to-one chat screen with the contact named in the starting intent. onCreated reads
 * the contact extras, builds the presenter, wires the text box and the send button, registers the
 * receive observer and fills the tab entries. initView then uses all of these to set up the tabs,
 * bind the list and request the newest 15 messages, so it depends on onCreated having run first.
 * chatMsgList is shared with the adapter and holds the oldest message first. The presenter's
 * callbacks append live messages, replace the list on the first load or prepend older pages, and
 * each change is followed by the matching adapter notification. Leaving by the back key or the
 * toolbar arrow clears the unread count and posts update events.
 */
package com.galvetix.galvetix_android.lesson.im.chat.ui;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.galvetix.galvetix_android.R;
import com.galvetix.galvetix_android.base.common.UI;
import com.galvetix.galvetix_android.base.ui.SecondActivity;
import com.galvetix.galvetix_android.base.ui.component.TabEntity;
import com.galvetix.galvetix_android.base.widget.recyclerview.PullLoadMoreRecyclerView;
import com.galvetix.galvetix_android.databinding.ActivityChatListBinding;
import com.galvetix.galvetix_android.lesson.im.chat.event.UpdateUnreadMsgEvent;
import com.galvetix.galvetix_android.lesson.im.chat.model.ChatMsgData;
import com.galvetix.galvetix_android.lesson.im.chat.presenter.ChatMsgPresenter;
import com.galvetix.galvetix_android.lesson.im.chat.presenter.ChatMsgPresenterImpl;
import com.galvetix.galvetix_android.lesson.im.recentContact.event.UpdateRecentContactListEvent;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * One-to-one Message Chat Interface
 */
public class ChatListActivity extends SecondActivity implements ChatListView {

    /**
     * Set in setContentDataView; every view access goes through it, so the layout must be bound
     * before onCreated wires the listeners.
     */
    ActivityChatListBinding mBinding;
    private ChatMsgPresenter mPresenter;
    /**
     * Backing list handed to the adapter by reference, so changes made here are what the adapter
     * shows; index 0 holds the oldest message because new messages are appended at the end.
     */
    private List<ChatMsgData> chatMsgList = new ArrayList<>();
    private ChatListAdapter chatListAdapter;
    /**
     * HISTORY_MSG_NUM must equal the presenter's constant of the same name, because
     * notifyHistoryMsgList uses it to tell a first load from an older page.
     */
    private static final int HISTORY_MSG_NUM = 15;
    private static final int LOAD_MORE_MSG = 20;
    private String contactId;
    private String contactAvatar;
    private String contactName;
    /**
     * Kept in a field so that onDestroy unregisters the same observer instance that was
     * registered.
     */
    private Observer<List<IMMessage>> incomingMessageObserver;
    /**
     * True only while the text box holds at least one character; the send button ignores clicks
     * otherwise.
     */
    private Boolean canSendMsg = false;
    private static final int PHOTO_REQUEST_CAMERA = 1;
    private static final int PHOTO_REQUEST_GALLERY = 2;
    private static final int PHOTO_REQUEST_CUT = 3;

    /* -- Customized TabLayout for choosing picture from gallery or camera -- */
    private int[] mIconUnselectIds = {
            R.drawable.ic_msg_text_unselected,
            R.drawable.ic_msg_gallery_unselected,
            R.drawable.ic_msg_camera_unselected};
    /**
     * Icons for each tab position: 0 is text, 1 is gallery and 2 is camera, matching the switch in
     * initTabLayout; both arrays need three entries.
     */
    private int[] mIconSelectIds = {
            R.drawable.ic_msg_text_selected,
            R.drawable.ic_msg_gallery_selected,
            R.drawable.ic_msg_camera_selected};
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    @Override
    protected void onCreated() {
        // The caller must supply the contactAvatar, contactName and contactId extras; contactId is
        // the address of every message sent and of every history query.
        contactAvatar = getIntent().getStringExtra("contactAvatar");
        contactName = getIntent().getStringExtra("contactName");
        contactId = getIntent().getStringExtra("contactId");
        mPresenter = new ChatMsgPresenterImpl(this,
                contactId, contactAvatar);
        setOnclick();
        registerIncomingMsgObserver();
        initTabLayout();
    }

    private void setOnclick() {
        mBinding.sendMsgText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the message through the SDK and then appends it locally through the
                // presenter, so the row appears without waiting for the send to finish; clearing
                // the text afterwards also triggers the text watcher.
                if(canSendMsg) {
                    String msgText = mBinding.editMsgText.getText().toString();
                    IMMessage message = MessageBuilder.createTextMessage(
                            contactId, SessionTypeEnum.P2P, msgText);
                    NIMClient.getService(MsgService.class).sendMessage(message,false);
                    mPresenter.onMsgSend(message);
                    mBinding.editMsgText.getText().clear();
                    mBinding.sendMsgText.setBackground(getResources().getDrawable(R.drawable.dw_msg_unsent));
                    canSendMsg = false;
                }
            }
        });
        mBinding.editMsgText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, including the clear after a send, so the button's look
                // and canSendMsg follow whether the box is empty.
                if(mBinding.editMsgText.length() != 0) {
                    mBinding.sendMsgText.setBackground(getResources().getDrawable(R.drawable.dw_msg_readytosend));
                    canSendMsg = true;
                } else {
                    mBinding.sendMsgText.setBackground(getResources().getDrawable(R.drawable.dw_msg_unsent));
                    canSendMsg = false;
                }
            }
        });
    }

    /* ------ customize take phone to get real path and then create Image Message ------ */
    private void camera() {
        // Opens the picture chooser in camera mode; the chosen file comes back through
        // onActivityResult under PHOTO_REQUEST_CAMERA.
        Intent intent = new Intent(getContext(), ChoosePictureActivity.class);
        intent.putExtra(ChoosePictureActivity.PICTURE_CHOOSE_TYPE, ChoosePictureActivity.TYPE_CAMERA);
        startActivityForResult(intent, PHOTO_REQUEST_CAMERA);
    }

    private void gallery() {
        Intent intent = new Intent(getContext(), ChoosePictureActivity.class);
        intent.putExtra(ChoosePictureActivity.PICTURE_CHOOSE_TYPE, ChoosePictureActivity.TYPE_ALBUM);
        startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only gallery or camera results that carry data are handled, and a message is sent only
        // on RESULT_OK, so a cancelled pick sends nothing.
        if ((requestCode == PHOTO_REQUEST_GALLERY || requestCode == PHOTO_REQUEST_CAMERA)
                && data != null) {
            if(resultCode == RESULT_OK) {
                // The chooser returns a file path, which becomes a P2P image message that is sent
                // and shown the same way as a text message.
                String realPath = data.getStringExtra(ChoosePictureActivity.PIC_REAL_PATH);
                File file = new File(realPath);
                IMMessage message = MessageBuilder.createImageMessage(
                        contactId, SessionTypeEnum.P2P, file, null);
                NIMClient.getService(MsgService.class).sendMessage(message,false);
                mPresenter.onMsgSend(message);
            }
        }
        // Switches back to the text tab after every result, cancelled or not; otherwise a second
        // tap on the gallery or camera tab would count as a reselect, and that handler does
        // nothing.
        mBinding.msgTabLayout.setCurrentTab(0);
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void registerIncomingMsgObserver() {
        incomingMessageObserver =
                new Observer<List<IMMessage>>() {
                @Override
                public void onEvent(List<IMMessage> messages) {
                    mPresenter.onIncomingMsg(messages);
                }
        };
        NIMClient.getService(MsgServiceObserve.class)
                .observeReceiveMessage(incomingMessageObserver, true);
    }

    @Override
    protected void onStop() {
        super.onStop();
        mPresenter.detachView();
    }

    @Override
    public void onResume() {
        super.onResume();
        mActionBarToolbar.setTitle(contactName);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingMessageObserver,false);
    }

    @Override
    public void onBackPressed() {
        // The back key and the toolbar arrow follow the same steps: clear the contact's unread
        // count, post the recent-contacts update, then post UpdateUnreadMsgEvent before leaving.
        updateRecentContactList();
        EventBus.getDefault().post(new UpdateUnreadMsgEvent());
        super.onBackPressed();
    }

    /* ---------------- Method to provide view ------------- */
    private void updateRecentContactList() {
        // Clears the P2P unread count for this contact, then posts UpdateRecentContactListEvent.
        NIMClient.getService(MsgService.class).clearUnreadCount(contactId, SessionTypeEnum.P2P);
        EventBus.getDefault().post(new UpdateRecentContactListEvent());
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Uses the three entries that initTabLayout adds during onCreated.
        mBinding.msgTabLayout.setTabData(mTabEntities);
        mActionBarToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateRecentContactList();
                EventBus.getDefault().post(new UpdateUnreadMsgEvent());
                finish();
            }
        });
        // The list and the adapter must exist before history is requested, because the presenter's
        // answer goes straight into chatMsgList and the adapter.
        initList();
        initHistoryMsg();
    }

    private void initTabLayout() {
        for (int i = 0; i < 3; i++) {
            mTabEntities.add(new TabEntity(null, mIconSelectIds[i], mIconUnselectIds[i]));
        }
        mBinding.msgTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Position 0 is plain text and opens nothing; 1 and 2 start the chooser, and
                // onActivityResult switches back to 0 afterwards.
                switch (position) {
                    case 0:
                        // do nothing
                        break;
                    case 1:
                        gallery();
                        break;
                    case 2:
                        camera();
                        break;
                }
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
    }

    private void initHistoryMsg() {
        // An empty message stamped with the current time serves as the anchor, so the query
        // returns the newest messages before now; asking for HISTORY_MSG_NUM marks this request as
        // the first load.
        IMMessage message = MessageBuilder.createEmptyMessage(
                contactId, SessionTypeEnum.P2P, System.currentTimeMillis());
        mPresenter.getHistoryMsg(HISTORY_MSG_NUM, message);
    }

    private void initList() {
        chatListAdapter = new ChatListAdapter(chatMsgList, getContext(), this);
        mBinding.chatListRv.setLinearLayout();
        mBinding.chatListRv.setAdapter(chatListAdapter);
        mBinding.chatListRv.setmPullLoadMoreListener(
                new PullLoadMoreRecyclerView.PullLoadMoreListener() {
                    @Override
                    public void onRefresh() {
                        // A pull-down anchors on the oldest shown message at index 0, or on the
                        // current time if the list is empty, and asks for LOAD_MORE_MSG so the
                        // page is prepended.
                        IMMessage message = chatMsgList.size()==0 ?
                                MessageBuilder.createEmptyMessage(contactId, SessionTypeEnum.P2P, System.currentTimeMillis())
                                : chatMsgList.get(0).getImMessage();
                        mPresenter.getHistoryMsg(LOAD_MORE_MSG, message);

                    }
                    @Override
                    public void onLoadMore() {
                        // No newer messages are fetched here; the footer is only hidden, since
                        // live messages arrive through the observer.
                        mBinding.chatListRv.hideFootView();
                    }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat_list;
    }

    @Override
    public void setContentDataView(int resId) {
        // Binds the chat layout through data binding so that mBinding is set; resId is not used,
        // and the layout is the same one getLayoutId returns.
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_chat_list);
    }

    @Override
    public void showSnackbarMessage(String message) {
        // todo: set snackbar been shown.
    }

    @Override
    public Context getContext() {
        // Returns the activity itself; the presenter reads user data through it when it is
        // constructed.
        return this;
    }

    @Override
    public void notifyMsgInsert(List<ChatMsgData> notifyList) {
        // Appends at the end and notifies only that range. Example: with 10 rows and 2 new
        // messages, 2 items are inserted at position 10, then the list scrolls to position 11, the
        // newest.
        int orderInserted = chatMsgList.size();
        chatMsgList.addAll(notifyList);
        chatListAdapter.notifyItemRangeInserted(orderInserted, notifyList.size());
        mBinding.chatListRv.smoothScrollToPosition(chatMsgList.size() - 1);
    }

    @Override
    public void notifyHistoryMsgList(List<ChatMsgData> notifyList, int numNotify) {
        // A first load replaces the whole list and scrolls to the newest row; with one row or none
        // there is nothing to scroll to.
        if(numNotify == HISTORY_MSG_NUM) {
            chatMsgList.clear();
            chatMsgList.addAll(notifyList);
            chatListAdapter.notifyDataSetChanged();
            if (chatMsgList.size() > 1) {
                mBinding.chatListRv.smoothScrollToPosition(chatMsgList.size() - 1);
            }
        } else {
            // An older page goes in front, the refresh indicator is stopped, and the list scrolls
            // to the last prepended row. Example: 20 prepended rows move the old first row to
            // position 20, and the scroll goes to 19.
            chatMsgList.addAll(0, notifyList);
            chatListAdapter.notifyItemRangeInserted(0,notifyList.size());
            mBinding.chatListRv.setRefresh(false);
            mBinding.chatListRv.setRefreshing(false);
            mBinding.chatListRv.smoothScrollToPosition(notifyList.size() - 1);
        }
    }

    @Override
    public void noMoreMessage() {
        // Ends the pull-down indicator when the server has nothing older or the pull failed.
        mBinding.chatListRv.setRefresh(false);
        mBinding.chatListRv.setRefreshing(false);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each touch-down, the keyboard is hidden when UI.isShouldHideInput decides so for the
        // focused view; the event is always passed on to the normal dispatch.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (UI.isShouldHideInput(v, ev)) {
                hideInputMethod();
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
