/*
 * Immutable event carrying one flag for whether the call screen went to the background;
 * VoiceCallActivity posts it with true when the user leaves.
 */
package com.galvetix.galvetix_android.event;

public class SessionLayoutToBgEvent {
    private boolean isBackground;

    public SessionLayoutToBgEvent(boolean isBg) {
        this.isBackground = isBg;
    }

    public boolean isBackground(){
        return isBackground;
    }
}
