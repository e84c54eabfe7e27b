/*
 * Stand-in for NetEase NIM (com.netease.nimlib): the served SDK works only with NetEase's cloud
 * and Android native code, neither of which runs here.
 * A call without media: call() asks the app's server stand-in to ring the callee (see NimStandIn);
 * the callee's answer (accept, reject, busy) and hang-up come back through NimStandIn's poll, and
 * go to the observers on the main thread. Cameras, microphone and renders only keep their
 * switches; time-outs, control commands and phone interruptions never happen here, so those
 * observers are taken and never called.
 */
package com.netease.nimlib.sdk.avchat;

import android.view.SurfaceView;

import com.netease.nimlib.sdk.NimStandIn;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.avchat.constant.AVChatEventType;
import com.netease.nimlib.sdk.avchat.constant.AVChatTimeOutEvent;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatCalleeAckEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatCommonEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatControlEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.avchat.model.AVChatNotifyOption;
import com.netease.nimlib.sdk.avchat.model.AVChatOptionalConfig;
import com.netease.nimlib.sdk.avchat.model.AVChatVideoRender;

import org.json.JSONObject;

import java.util.concurrent.CopyOnWriteArrayList;

public class AVChatManager {
    private static final AVChatManager INSTANCE = new AVChatManager();
    /** NIM's code for something that does not exist (here: no call to hang up). */
    private static final int NOT_FOUND = 404;

    private final CopyOnWriteArrayList<AVChatStateObserver> stateObservers = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<Observer<AVChatCalleeAckEvent>> ackObservers = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<Observer<AVChatCommonEvent>> hangUpObservers = new CopyOnWriteArrayList<>();
    /** The call ringing or in progress, or null. */
    private volatile Chat chat;
    private boolean audioMuted;
    private boolean speaker;

    private static final class Chat implements AVChatData {
        private final long chatId;
        private final String account;

        Chat(long chatId, String account) {
            this.chatId = chatId;
            this.account = account;
        }

        @Override
        public long getChatId() {
            return chatId;
        }

        @Override
        public String getAccount() {
            return account;
        }
    }

    public static AVChatManager getInstance() {
        return INSTANCE;
    }

    /**
     * The config and notifyOption are ignored here, unlike NIM, which applies the call's options
     * and uses the notify option for the callee's push notice.
     */
    public void call(final String account, final AVChatType callType, AVChatOptionalConfig config,
                     AVChatNotifyOption notifyOption, AVChatCallback<AVChatData> callback) {
        NimStandIn.async(new NimStandIn.Job<AVChatData>() {
            @Override
            public AVChatData run() throws Exception {
                JSONObject data = (JSONObject) NimStandIn.request("POST", "nim/avchat/call", "to", account,
                        "type", callType.name());
                chat = new Chat(data == null ? 0 : data.getLong("chat_id"), account);
                return chat;
            }
        }).setCallback(forward(callback));
    }

    public void hangUp(AVChatCallback<Void> callback) {
        final Chat ended = chat;
        chat = null;
        NimStandIn.async(new NimStandIn.Job<Void>() {
            @Override
            public Void run() throws Exception {
                if (ended == null) throw new NimStandIn.Failure(NOT_FOUND, "no call");
                NimStandIn.request("POST", "nim/avchat/hangup", "chat_id", ended.chatId);
                return null;
            }
        }).setCallback(forward(callback));
    }

    private static <T> RequestCallback<T> forward(final AVChatCallback<T> callback) {
        return new RequestCallback<T>() {
            @Override
            public void onSuccess(T param) {
                callback.onSuccess(param);
            }

            @Override
            public void onFailed(int code) {
                callback.onFailed(code);
            }

            @Override
            public void onException(Throwable exception) {
                callback.onException(exception);
            }
        };
    }

    /** Not NIM's: NimStandIn hands over the callee's answer or hang-up here, on the main thread. */
    public void standInEvent(String type, long chatId) {
        Chat c = chat;
        if (c == null || c.chatId != chatId) return;
        if ("accept".equals(type)) {
            AVChatCalleeAckEvent ack = new AVChatCalleeAckEvent(AVChatEventType.CALLEE_ACK_AGREE, c);
            for (Observer<AVChatCalleeAckEvent> o : ackObservers) o.onEvent(ack);
            for (AVChatStateObserver o : stateObservers) {
                o.onUserJoined(c.account);
                o.onCallEstablished();
            }
        } else if ("reject".equals(type) || "busy".equals(type)) {
            chat = null;
            AVChatCalleeAckEvent ack = new AVChatCalleeAckEvent("busy".equals(type)
                    ? AVChatEventType.CALLEE_ACK_BUSY : AVChatEventType.CALLEE_ACK_REJECT, c);
            for (Observer<AVChatCalleeAckEvent> o : ackObservers) o.onEvent(ack);
        } else if ("hangup".equals(type)) {
            chat = null;
            AVChatCommonEvent hangUp = new AVChatCommonEvent(AVChatEventType.PEER_HANG_UP, c);
            for (Observer<AVChatCommonEvent> o : hangUpObservers) o.onEvent(hangUp);
        }
    }

    public boolean isLocalAudioMuted() {
        return audioMuted;
    }

    public void muteLocalAudio(boolean mute) {
        audioMuted = mute;
    }

    /**
     * Does nothing and keeps no switch, unlike NIM, which stops sending the local camera's video
     * while it is muted.
     */
    public void muteLocalVideo(boolean mute) {
    }

    public boolean speakerEnabled() {
        return speaker;
    }

    public void setSpeaker(boolean on) {
        speaker = on;
    }

    /**
     * Does nothing, unlike NIM, which switches between the front and back camera.
     */
    public void switchCamera() {
    }

    /**
     * Always reports true without binding the render, unlike NIM, which binds the account's video
     * to the render and reports whether that worked.
     */
    public boolean setupVideoRender(String account, AVChatVideoRender render, boolean mirror, int scalingType) {
        return true;
    }

    /** The older API's render of an account, used by lesson/ChatSurface: none without media. */
    public SurfaceView getSurfaceRender(String account) {
        return null;
    }

    public void observeAVChatState(AVChatStateObserver observer, boolean register) {
        if (register) stateObservers.addIfAbsent(observer);
        else stateObservers.remove(observer);
    }

    public void observeCalleeAckNotification(Observer<AVChatCalleeAckEvent> observer, boolean register) {
        if (register) ackObservers.addIfAbsent(observer);
        else ackObservers.remove(observer);
    }

    public void observeHangUpNotification(Observer<AVChatCommonEvent> observer, boolean register) {
        if (register) hangUpObservers.addIfAbsent(observer);
        else hangUpObservers.remove(observer);
    }

    public void observeTimeoutNotification(Observer<AVChatTimeOutEvent> observer, boolean register) {
    }

    public void observeControlNotification(Observer<AVChatControlEvent> observer, boolean register) {
    }

    public void observeAutoHangUpForLocalPhone(Observer<Integer> observer, boolean register) {
    }
}
