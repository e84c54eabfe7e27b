/*
 * Turns NIM messages into ChatMsgData rows for one contact and passes them to a ChatListView. Live
 * messages arrive through onIncomingMsg and onMsgSend and are appended. getHistoryMsg queries
 * local storage, may fall back to a server pull, filters and labels the page, then hands it to the
 * view either as a first load or as an older page to put in front. Which of the two happens
 * depends only on the count requested. The user's own account id and avatar are read once, at
 * construction.
 */
package com.galvetix.galvetix_android.lesson.im.chat.presenter;

import android.util.Log;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.galvetix.galvetix_android.base.common.DUser;
import com.galvetix.galvetix_android.base.presenter.BasePresenterImpl;
import com.galvetix.galvetix_android.lesson.im.chat.model.ChatMsgData;
import com.galvetix.galvetix_android.lesson.im.chat.ui.ChatListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Presenter Implementation for ChatListData Adapter to get and send Msg
 */
public class ChatMsgPresenterImpl extends BasePresenterImpl implements ChatMsgPresenter {

    private static final String TAG = "ChatMsgPresenterImpl";
    /**
     * Count that marks a request as the first load; it must match the view's constant of the same
     * name, which the view compares against the number passed back.
     */
    private static final int HISTORY_MSG_NUM = 15;
    private static final int LOAD_MORE_MSG = 20;
    private String myId;
    private String contactId;
    private String myAvatar;
    private String contactAvatar;
    /**
     * Tags stored in each ChatMsgData: incoming rows carry the contact's avatar, outgoing rows the
     * user's own.
     */
    public static final int TYPE_INCOMING = 0x4d;
    public static final int TYPE_OUTGOING = 0x4e;

    private ChatListView mView;

    /**
     * Reads the user's avatar and NIM account id through the view's context, so the view must
     * already return a usable context when the presenter is built.
     */
    public ChatMsgPresenterImpl(ChatListView view, String contactId, String contactAvatar) {
        this.mView = view;
        this.contactId = contactId;
        this.contactAvatar = contactAvatar;
        this.myAvatar = DUser.with(mView.getContext()).getAvatar();
        this.myId = DUser.with(mView.getContext()).getNimAccid();
    }

    @Override
    public void onIncomingMsg(List<IMMessage> messages) {
        List<ChatMsgData> msgDataList = new ArrayList<>();
        for (int i=0; i<messages.size(); i++) {
            IMMessage message = messages.get(i);
            // The receive observer delivers messages from every session, so only those from this
            // contact are shown.
            if (message.getFromAccount().equals(contactId)) {
                msgDataList.add(new ChatMsgData(contactAvatar, message, TYPE_INCOMING));
            }
        }
        // None from this contact: an empty insert would scroll an empty list to position -1.
        if (!msgDataList.isEmpty()) {
            mView.notifyMsgInsert(msgDataList);
        }
    }

    @Override
    public void onMsgSend(IMMessage message) {
        List<ChatMsgData> msgDataList = new ArrayList<>();
        msgDataList.add(new ChatMsgData(myAvatar, message, TYPE_OUTGOING));
        mView.notifyMsgInsert(msgDataList);
    }

    @Override
    public void getHistoryMsg(final int numMsg, final IMMessage message) {
        // Tries local storage first, going older than message. A failed query or a page shorter
        // than numMsg falls back to the server from the same anchor.
        NIMClient.getService(MsgService.class).queryMessageListEx(message, QueryDirectionEnum.QUERY_OLD,
                numMsg, true).setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
            @Override
            public void onResult(int code, List<IMMessage> result, Throwable exception) {
                // 200 is the success code, and short-circuiting means result is read only after a
                // success. Example: asking for 15 and finding 9 locally sends the whole request of
                // 15 to the server, and the 9 local messages are not used.
                if(code != 200 || result.size()<numMsg) {
                    getRemoteHistoryMsg(myId, numMsg, message);
                } else {
                    handleHistoryMsg(result, myId, numMsg);
                }
            }
        });
    }

    private void getRemoteHistoryMsg(final String myId, final int numMsg, IMMessage message) {
        NIMClient.getService(MsgService.class).pullMessageHistory(message, numMsg, true)
                .setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
                    @Override
                    public void onResult(int code, List<IMMessage> result, Throwable exception) {
                        // A failed pull (no network, say) only stops the refresh indicator.
                        if(code != 200) {
                            mView.noMoreMessage();
                            return;
                        }
                        // pull remote history message asc, need to make it desc
                        Log.d(TAG, "getRemoteHistoryMsg: result count = "+result.size());
                        for(IMMessage msg: result) {
                            Log.d(TAG, "getRemoteHistoryMsg: type = "+msg.getMsgType());
                        }
                        // An empty page means the server has nothing older than the anchor, so
                        // only the refresh indicator is stopped and the list is left as it is.
                        if(result.size() != 0) {
                            Collections.reverse(result);
                            handleHistoryMsg(result, myId, numMsg);
                        } else {
                            mView.noMoreMessage();
                        }
                    }
                });
    }

    /**
     * Keeps a message only if the user sent it outward or the contact sent it inward; both the
     * account and the direction must match, so anything else in the page is dropped.
     */
    private boolean shouldAddToList(IMMessage msg, String myId) {
        boolean myOutMsg = msg.getFromAccount().equals(myId)
                && msg.getDirect() == MsgDirectionEnum.Out;
        boolean contactInMsg = msg.getFromAccount().equals(contactId)
                && msg.getDirect() == MsgDirectionEnum.In;
        return myOutMsg || contactInMsg;
    }

    private void handleHistoryMsg(List<IMMessage> result, String myId, int numMsg) {

        List<ChatMsgData> msgDataList = new ArrayList<>();
        for (IMMessage msg:result) {
            if(shouldAddToList(msg, myId)) {
                // Any message that passed the filter but is not the contact's incoming one is the
                // user's own outgoing message.
                if (msg.getFromAccount().equals(contactId)
                        && msg.getDirect() == MsgDirectionEnum.In) {
                    msgDataList.add(new ChatMsgData(contactAvatar, msg, TYPE_INCOMING));
                } else {
                    msgDataList.add(new ChatMsgData(myAvatar, msg, TYPE_OUTGOING));
                }
            }
        }
        // The mode is chosen by the requested count: 15 means first load, and the view replaces
        // its list; any other count, such as the 20 of a pull-down refresh, is reported as
        // LOAD_MORE_MSG, and the view prepends the page.
        if(numMsg == HISTORY_MSG_NUM) {
            mView.notifyHistoryMsgList(msgDataList, HISTORY_MSG_NUM);
        } else {
            mView.notifyHistoryMsgList(msgDataList, LOAD_MORE_MSG);
        }
    }
}
