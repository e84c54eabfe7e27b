/*
 * Event carrying a session status code and an optional exit code. VoiceCallActivity starts the
 * session on STATUS_START, relabels the screen on STATUS_CONNECTING, and on STATUS_CLOSE uses the
 * exit code to choose its quit notice before finishing.
 */
package com.galvetix.galvetix_android.event;

public class SessionStatusEvent {
    public static final int STATUS_START = 0;
    public static final int STATUS_UPDATE = 1;
    public static final int STATUS_CLOSE = 2;
    public static final int STATUS_CONNECTING = 3;
    public static final int STATUS_CHAT_ESTABLELISHED = 4;

    private int status;
    private int exitCode;

    public SessionStatusEvent(int status, int exitCode) {
        this.status = status;
        this.exitCode = exitCode;
    }

    /**
     * exitCode keeps its default 0, which showQuitToast handles the same as exit code 2.
     */
    public SessionStatusEvent(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public int getExitCode() {
        return exitCode;
    }
}
