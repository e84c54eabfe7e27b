/*
 * Stand-in for NetEase NIM (com.netease.nimlib): the served SDK works only with NetEase's cloud
 * and Android native code, neither of which runs here.
 * The app chats one to one only.
 */
package com.netease.nimlib.sdk.msg.constant;

/**
 * NIM's enum also has Team, System and ChatRoom.
 */
public enum SessionTypeEnum {
    P2P
}
