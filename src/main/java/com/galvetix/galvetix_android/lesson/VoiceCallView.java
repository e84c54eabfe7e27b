/*
 * Contract the presenter uses to drive the call screen: start and check the session, switch the
 * layout by session status, relabel it by call state, and show warnings and notifications.
 */
package com.galvetix.galvetix_android.lesson;

import com.galvetix.galvetix_android.base.view.LoadingView;

public interface VoiceCallView extends LoadingView {
    void startSession();
    void startCheckService();
    void updateSessionView(int sessionStatus);
    void closeSession(int result);
    void onCallStateChanged(CallStateEnum state);
    void showStorageWarning(String textMessage);
    void showNotification(String notification);
}
