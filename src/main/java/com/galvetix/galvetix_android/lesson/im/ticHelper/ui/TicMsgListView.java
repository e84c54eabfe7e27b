/*
 * View contract extending LoadingView; on success the presenter passes the converted messages to
 * notifyMsgList on the main thread.
 */
package com.galvetix.galvetix_android.lesson.im.ticHelper.ui;

import com.galvetix.galvetix_android.base.view.LoadingView;
import com.galvetix.galvetix_android.lesson.im.ticHelper.model.TicMsg;

import java.util.List;

public interface TicMsgListView extends LoadingView {

    void notifyMsgList(List<TicMsg> data);
}
