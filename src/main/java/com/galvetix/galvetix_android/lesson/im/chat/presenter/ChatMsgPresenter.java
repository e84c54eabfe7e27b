/*
 * Declares the calls a chat screen makes on its presenter: received and sent messages are added
 * live, and history is requested as a count of messages older than an anchor message.
 */
package com.galvetix.galvetix_android.lesson.im.chat.presenter;

import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.galvetix.galvetix_android.base.presenter.Presenter;

import java.util.List;

/**
 * Presenter for ChatListView
 */
public interface ChatMsgPresenter extends Presenter {

    void onIncomingMsg(List<IMMessage> messages);

    void onMsgSend(IMMessage message);

    void getHistoryMsg(int num, IMMessage message);

}
