/*
 * Prepares an outgoing audio/video call: the constructor builds optional call settings that
 * default to the front camera, and outGoingCalling stores the receiver id and checks whether the
 * call type is video.
 */
package com.galvetix.galvetix_android.lesson;

import android.content.Context;
import android.view.View;

import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatOptionalConfig;

public class ChatUI {

    private Context mContext;
    ChatSurface chatSurface;
    AVChatOptionalConfig avChatOptionalConfig;
    private View root;

    private String receiveId;

    public ChatUI(Context context, View rootView) {
        this.mContext = context;
        this.root = rootView;
        avChatOptionalConfig = new AVChatOptionalConfig();
        avChatOptionalConfig.setDefaultFrontCamera(true);
    }

    public void outGoingCalling(String receiveId, AVChatType avChatType) {
        this.receiveId = receiveId;
        if (avChatType == AVChatType.VIDEO) {

        }

    }

}
