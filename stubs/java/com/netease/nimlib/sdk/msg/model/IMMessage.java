/*
 * Stand-in for NetEase NIM (com.netease.nimlib): the served SDK works only with NetEase's cloud
 * and Android native code, neither of which runs here.
 * A chat message; the stand-in's own class is NimStandIn.Message.
 */
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;

import java.io.Serializable;

/**
 * NIM's IMMessage also has getUuid, getSessionId and getStatus, among others.
 */
public interface IMMessage extends Serializable {
    String getFromAccount();

    MsgDirectionEnum getDirect();

    MsgTypeEnum getMsgType();

    String getContent();

    /** Milliseconds since the epoch. */
    long getTime();

    MsgAttachment getAttachment();
}
