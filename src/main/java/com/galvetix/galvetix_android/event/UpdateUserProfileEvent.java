/*
 * Event with no data; subscribers react to its type alone.
 */
package com.galvetix.galvetix_android.event;

public class UpdateUserProfileEvent {

    public UpdateUserProfileEvent() {
    }
}
