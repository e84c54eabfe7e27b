/*
 * View callbacks for the chat list: a history page with a count to notify, newly inserted
 * messages, and a signal that no older messages remain.
 */
package com.galvetix.galvetix_android.lesson.im.chat.ui;

import com.galvetix.galvetix_android.base.view.LoadingView;
import com.galvetix.galvetix_android.lesson.im.chat.model.ChatMsgData;

import java.util.List;

public interface ChatListView extends LoadingView {

    void notifyHistoryMsgList(List<ChatMsgData> list,int numNotify);

    void notifyMsgInsert(List<ChatMsgData> list);

    void noMoreMessage();

}
