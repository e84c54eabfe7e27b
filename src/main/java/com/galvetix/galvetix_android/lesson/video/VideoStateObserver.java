/*
 * Receives the audio/video SDK's call-state callbacks for a video lesson and passes the few that
 * matter to the ChatSurface and EventBus. When the peer joins, its video goes to the large
 * surface. When the call is established, the flag is set, STATUS_START is posted and the local
 * user's own video goes to the small surface. Resolution changes pass on only the rotation, and
 * most other callbacks only log or do nothing.
 */
package com.galvetix.galvetix_android.lesson.video;

import android.util.Log;

import com.netease.nimlib.sdk.avchat.AVChatStateObserver;
import com.netease.nimlib.sdk.avchat.model.AVChatAudioFrame;
import com.netease.nimlib.sdk.avchat.model.AVChatVideoFrame;
import com.galvetix.galvetix_android.base.common.DUser;
import com.galvetix.galvetix_android.event.SessionStatusEvent;
import com.galvetix.galvetix_android.lesson.chat.ChatSurface;

import de.greenrobot.event.EventBus;

import java.util.concurrent.atomic.AtomicBoolean;

public class VideoStateObserver implements AVChatStateObserver {

    private final String TAG = "VideoStateObserver";
    /**
     * Kept apart from SessionHelper's established flag; onCallEstablished sets it, and so can
     * callers through setIsChatEstablished.
     */
    private AtomicBoolean isChatEstablished = new AtomicBoolean(false);
    private ChatSurface chatSurface;

    public VideoStateObserver(ChatSurface chatSurface) {
        this.chatSurface = chatSurface;
    }

    public boolean isChatEstablished() {
        return isChatEstablished.get();
    }

    public void setIsChatEstablished(boolean isChatEstablished) {
        this.isChatEstablished.set(isChatEstablished);
    }

    @Override
    public void onTakeSnapshotResult(String account, boolean success, String file) {

    }

    @Override
    public void onConnectionTypeChanged(int netType) {
        Log.d(TAG, "onConnectionTypeChanged: netType" + netType);
    }

    @Override
    public void onLocalRecordEnd(String[] files, int reason) {

    }


    @Override
    public void onFirstVideoFrameAvailable(String account) {

    }

    @Override
    public void onVideoFpsReported(String account, int fps) {
        Log.d(TAG, "onVideoFpsReported: ");
    }

    @Override
    public void onJoinedChannel(int code, String audioFile, String videoFile) {
        Log.d(TAG, "onJoinedChannel: code = " + code + " audio = " + audioFile + " videoFile " + videoFile);
    }

    @Override
    public void onLeaveChannel() {
        Log.d(TAG, "onLeaveChannel: ");
    }

    @Override
    public void onUserJoined(String account) {

        chatSurface.initLargeSurface(account);
    }

    @Override
    public void onUserLeave(String account, int event) {
        Log.d(TAG, "onUserLeave: account = " + account + " event = " + event);

        // 结束对话
        if (event == -1) {
            // Posted only for event -1, and without an exit code; any other leave event is only
            // logged.
            EventBus.getDefault().post(new SessionStatusEvent(SessionStatusEvent.STATUS_CLOSE));
        }
    }

    @Override
    public void onProtocolIncompatible(int status) {
        Log.d(TAG, "onProtocolIncompatible: ");
    }

    @Override
    public void onDisconnectServer() {
        Log.d(TAG, "onDisconnectServer: ");
    }

    @Override
    public void onNetworkQuality(String account, int quality) {

    }

    @Override
    public void onCallEstablished() {
        Log.d(TAG, "onCallEstablished: ");
        isChatEstablished.set(true);
        EventBus.getDefault().post(new SessionStatusEvent(SessionStatusEvent.STATUS_START));
        // The small surface is keyed by the signed-in user's account from DUser's getNimAccid.
        chatSurface.initSmallSurface(DUser.with(chatSurface.getApplicationContext()).getNimAccid());
    }

    @Override
    public void onDeviceEvent(int code, String desc) {

    }

    @Override
    public void onFirstVideoFrameRendered(String user) {
    }

    @Override
    public void onVideoFrameResolutionChanged(String account, int width, int height, int rotate) {
        // Only the rotation is passed on; width and height are ignored.
        chatSurface.notifyRotate(rotate);
    }

    @Override
    public int onVideoFrameFilter(AVChatVideoFrame frame) {
        // Both frame filters return 0 and leave the frame untouched.
        return 0;
    }

    @Override
    public int onAudioFrameFilter(AVChatAudioFrame frame) {
        return 0;
    }


}
