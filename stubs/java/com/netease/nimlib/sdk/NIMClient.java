/*
 * Stand-in for NetEase NIM (com.netease.nimlib): the served SDK works only with NetEase's cloud
 * and Android native code, neither of which runs here.
 * The services are the one NimStandIn client.
 */
package com.netease.nimlib.sdk;

import android.content.Context;

import com.netease.nimlib.sdk.auth.LoginInfo;

public class NIMClient {
    /** As NIM's: with the account of the last session (or null), logs it in again by itself. */
    public static void init(Context context, LoginInfo info, SDKOptions options) {
        if (info != null) NimStandIn.INSTANCE.login(info);
    }

    /** AuthService, MsgService, MsgServiceObserve or UserService. */
    public static <T> T getService(Class<T> clazz) {
        // Any class that NimStandIn does not implement throws ClassCastException here, while NIM
        // returns a proxy for each of its service interfaces.
        return clazz.cast(NimStandIn.INSTANCE);
    }

    public static StatusCode getStatus() {
        return NimStandIn.INSTANCE.status;
    }
}
