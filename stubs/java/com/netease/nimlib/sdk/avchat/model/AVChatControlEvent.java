/*
 * Stand-in for NetEase NIM (com.netease.nimlib): the served SDK works only with NetEase's cloud
 * and Android native code, neither of which runs here.
 * A media switch of the peer; the stand-in sends none (no media).
 */
package com.netease.nimlib.sdk.avchat.model;

import com.netease.nimlib.sdk.avchat.constant.AVChatControlCommand;
import com.netease.nimlib.sdk.avchat.constant.AVChatEventType;

public class AVChatControlEvent extends AVChatCommonEvent {
    private final AVChatControlCommand command;

    public AVChatControlEvent(AVChatEventType event, AVChatData data, AVChatControlCommand command) {
        super(event, data);
        this.command = command;
    }

    public AVChatControlCommand getControlCommand() {
        return command;
    }
}
