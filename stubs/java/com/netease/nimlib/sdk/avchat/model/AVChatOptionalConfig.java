/*
 * Stand-in for NetEase NIM (com.netease.nimlib): the served SDK works only with NetEase's cloud
 * and Android native code, neither of which runs here.
 * Camera and media options; with no media here they change nothing.
 */
package com.netease.nimlib.sdk.avchat.model;

public class AVChatOptionalConfig {
    public AVChatOptionalConfig setDefaultFrontCamera(boolean front) {
        return this;
    }
}
