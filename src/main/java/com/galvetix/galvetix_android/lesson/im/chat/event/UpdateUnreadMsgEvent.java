package com.galvetix.galvetix_android.lesson.im.chat.event;

/**
 * Event to update unread message count, posted when leaving ChatListActivity
 */
public class UpdateUnreadMsgEvent {
}
