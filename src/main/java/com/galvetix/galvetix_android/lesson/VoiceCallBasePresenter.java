/*
 * Contract for the in-call control actions the call screen can trigger; each takes no arguments
 * and returns nothing.
 */
package com.galvetix.galvetix_android.lesson;

public interface VoiceCallBasePresenter {
    void onHangUp();
    void onRefuse();
    void onReceive();
    void toggleMute();
    void toggleSpeaker();
    void toggleRecord();
    void videoSwitchAudio();
    void audioSwitchVideo();
    void closeCamera();
}
