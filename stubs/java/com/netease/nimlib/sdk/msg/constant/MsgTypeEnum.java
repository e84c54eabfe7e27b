/*
 * Stand-in for NetEase NIM (com.netease.nimlib): the served SDK works only with NetEase's cloud
 * and Android native code, neither of which runs here.
 * The message kinds the app sends and shows: text and picture.
 */
package com.netease.nimlib.sdk.msg.constant;

/**
 * NIM's enum also has audio, video, file, custom and other kinds.
 */
public enum MsgTypeEnum {
    text, image
}
