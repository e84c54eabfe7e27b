/*
 * Presenter contract for the call screen: the base Presenter lifecycle plus in-call controls, call
 * placement, hang-up paths, the server call lookup and quit notices.
 */
package com.galvetix.galvetix_android.lesson;

import com.galvetix.galvetix_android.base.presenter.Presenter;

public interface VoiceCallPresenter extends Presenter, VoiceCallBasePresenter {
    int getCreated();
    void speaker();
    void hangUp();
    void hangUpForNoBalance();
    void showQuitToast(int exitCode);
    void getCurrentCallInfo();
    void makeOutCall(String token);

}
