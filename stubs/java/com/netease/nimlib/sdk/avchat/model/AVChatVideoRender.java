/*
 * Stand-in for NetEase NIM (com.netease.nimlib): the served SDK works only with NetEase's cloud
 * and Android native code, neither of which runs here.
 * The view a video is drawn in; with no media here it stays empty.
 */
package com.netease.nimlib.sdk.avchat.model;

import android.content.Context;
import android.view.SurfaceView;

public class AVChatVideoRender extends SurfaceView {
    public AVChatVideoRender(Context context) {
        super(context);
    }
}
