/*
 * Callbacks from the recent-contact presenter to the messages tab, on top of the loading behaviour
 * LoadingView brings.
 */
package com.galvetix.galvetix_android.lesson.im.recentContact.ui;

import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.galvetix.galvetix_android.account.Student;
import com.galvetix.galvetix_android.base.view.LoadingView;
import com.galvetix.galvetix_android.lesson.im.ticHelper.model.TicMsg;

import java.util.List;
import java.util.Map;

public interface RecentContactListView extends LoadingView {

    /**
     * The conversations, latest first, with their contacts' info by NIM account.
     */
    void notifyRecentContacts(List<RecentContact> recentContacts, Map<String, Student> contactInfo);

    /**
     * Receives the assistant's latest message, which fills the fixed row above the conversations.
     */
    void notifyTicHelper(TicMsg lastMsg);
}
