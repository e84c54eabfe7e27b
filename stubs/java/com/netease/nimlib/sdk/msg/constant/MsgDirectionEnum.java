/*
 * Stand-in for NetEase NIM (com.netease.nimlib): the served SDK works only with NetEase's cloud
 * and Android native code, neither of which runs here.
 * A message sent by the logged-in account (Out) or received by it (In).
 */
package com.netease.nimlib.sdk.msg.constant;

public enum MsgDirectionEnum {
    Out, In
}
