/*
 * Stand-in for NetEase NIM (com.netease.nimlib): the served SDK works only with NetEase's cloud
 * and Android native code, neither of which runs here.
 * How the callee's device is told of the call; the stand-in server keeps none of it.
 */
package com.netease.nimlib.sdk.avchat.model;

import java.io.Serializable;

public class AVChatNotifyOption implements Serializable {
    public boolean apnsWithPrefix;
    public String apnsContent;
    public String apnsPayload;
    public String pushSound;
    public String extendMessage;
}
