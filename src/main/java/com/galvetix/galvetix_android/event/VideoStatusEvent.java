/*
 * Event carrying one video status code. VoiceCallActivity turns the peer video off or on for
 * PEER_VIDEO_OFF and PEER_VIDEO_ON, and it does nothing for VIDEO_FINISHED.
 */
package com.galvetix.galvetix_android.event;

public class VideoStatusEvent {
    public static final int PEER_VIDEO_OFF = 1;
    public static final int PEER_VIDEO_ON = 2;
    public static final int VIDEO_FINISHED = 3;
    private int videoStatus;

    public VideoStatusEvent(int status) {
        this.videoStatus = status;
    }

    public int getVideoStatus() {
        return videoStatus;
    }
}
