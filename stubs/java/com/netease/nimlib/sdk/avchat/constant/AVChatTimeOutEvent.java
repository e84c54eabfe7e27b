/*
 * Stand-in for NetEase NIM (com.netease.nimlib): the served SDK works only with NetEase's cloud
 * and Android native code, neither of which runs here.
 * A call's time-outs; the stand-in has no network of its own to lose, so it raises none.
 */
package com.netease.nimlib.sdk.avchat.constant;

public enum AVChatTimeOutEvent {
    NET_BROKEN_TIMEOUT
}
