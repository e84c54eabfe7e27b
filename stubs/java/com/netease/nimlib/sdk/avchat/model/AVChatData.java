/*
 * Stand-in for NetEase NIM (com.netease.nimlib): the served SDK works only with NetEase's cloud
 * and Android native code, neither of which runs here.
 * A call: its id and the other side's account.
 */
package com.netease.nimlib.sdk.avchat.model;

import java.io.Serializable;

public interface AVChatData extends Serializable {
    long getChatId();

    String getAccount();
}
