/*
 * Stand-in for NetEase NIM (com.netease.nimlib): the served SDK works only with NetEase's cloud
 * and Android native code, neither of which runs here.
 * The peer's media switches; with no media here the stand-in sends none.
 */
package com.netease.nimlib.sdk.avchat.constant;

public enum AVChatControlCommand {
    NOTIFY_VIDEO_ON, NOTIFY_VIDEO_OFF
}
