/*
 * An immutable row value: the constructor sets all three fields and only getters follow, so a
 * changed avatar or message needs a new object.
 */
package com.galvetix.galvetix_android.lesson.im.chat.model;

import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * One chat row: the NIM message, the avatar of its sender and its direction type
 * (ChatMsgPresenterImpl.TYPE_INCOMING or TYPE_OUTGOING).
 */
public class ChatMsgData {

    private String avatar;
    private IMMessage imMessage;
    /**
     * Taken as given: the constructor does not check that it is one of the two constants.
     */
    private int type;

    public ChatMsgData(String avatar, IMMessage imMessage, int type) {
        this.avatar = avatar;
        this.imMessage = imMessage;
        this.type = type;
    }

    public String getAvatar() {
        return avatar;
    }

    public IMMessage getImMessage() {
        return imMessage;
    }

    public int getType() {
        return type;
    }
}
