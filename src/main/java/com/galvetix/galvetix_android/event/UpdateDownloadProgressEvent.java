/*
 * Event carrying a single int percent in a public field.
 */
package com.galvetix.galvetix_android.event;

public class UpdateDownloadProgressEvent {
    public int percent;

    public UpdateDownloadProgressEvent(int percent) {
        this.percent = percent;
    }
}
