package com.galvetix.galvetix_android.lesson.im.recentContact.event;

/**
 * Event to refresh the recent contact list, posted when a chat changes it.
 */
public class UpdateRecentContactListEvent {
}
