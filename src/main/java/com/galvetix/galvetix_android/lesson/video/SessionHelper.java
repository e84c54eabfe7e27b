/*
 * Holds the state of one tutor call in a process-wide singleton: the call data, the start time and
 * whether the call is established. SessionService calls startSession when the call is established
 * and stopSession when it closes, and its timing thread reads the duration and the balance check
 * from here. The SDK observers that registObserver attaches turn busy, reject, timeout and hang-up
 * signals into closeSessions with an exit code, and turn an answer or a video on/off command into
 * EventBus events.
 */
package com.galvetix.galvetix_android.lesson.video;

import android.content.Context;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.constant.AVChatEventType;
import com.netease.nimlib.sdk.avchat.constant.AVChatTimeOutEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatCalleeAckEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatCommonEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatControlEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.galvetix.galvetix_android.app.MyApplication;
import com.galvetix.galvetix_android.app.common.LogUtils;
import com.galvetix.galvetix_android.app.common.TimeUtils;
import com.galvetix.galvetix_android.event.SessionStatusEvent;
import com.galvetix.galvetix_android.event.UpdateUserProfileEvent;
import com.galvetix.galvetix_android.event.VideoStatusEvent;
import com.galvetix.galvetix_android.lesson.CallInitialData;
import com.galvetix.galvetix_android.lesson.chat.AVChatSoundPlayer;

import de.greenrobot.event.EventBus;

import java.util.concurrent.atomic.AtomicBoolean;

public class SessionHelper {
    /**
     * 通话类型：未知
     */
    public static final int FROM_UNKNOWN = -1;
    public static final int FROM_TUTOR_INDEX = 1;
    /**
     * 通话类型：点击通知跳转
     */
    public static final int FROM_NOTIFICATION = 2;
    public static final int FROM_BROADCASTRECEIVER = 0;
    /**
     * These three keys name the extras that SessionRemoteViewHolder puts on the intent that
     * reopens the call screen; KEY_SOURCE carries one of the FROM_ values.
     */
    public static final String KEY_IN_CALLING = "KEY_IN_CALLING";
    public static final String KEY_CALL_DATA = "KEY_CALL_DATA";
    public static final String KEY_SOURCE = "source";

    private static final String TAG = "SessionHelper";

    private String avatar;
    private String name;
    private int sessionDuration;
    private int created;
    private CallInitialData data;
    private boolean recordWarning = false;
    /**
     * Atomic because SessionService's timing thread polls it as its loop condition while the call
     * callbacks and stopSession change it.
     */
    private AtomicBoolean isCallEstablished = new AtomicBoolean(false);
    private Context context = MyApplication.get();
    private SessionRemoteViewHolder remoteViewHolder;
    /**
     * Only stored and returned here; nothing in this class reads it.
     */
    private AVChatData chatData;

    private static class SingltonHolder {
        /**
         * The holder class is loaded on the first getInstance call, so the single instance is
         * created lazily and only once.
         */
        private static SessionHelper instance = new SessionHelper();
    }

    private SessionHelper() {
    }

    public static final SessionHelper getInstance() {
        return SessionHelper.SingltonHolder.instance;
    }

    public void startSession() {
        // created is taken first so the duration counts from here, and the flag must be true
        // before SessionService starts its loop. initRemoteView reads data, so setData must
        // already have been called.
        created = TimeUtils.getCurrentTimeSec();
        isCallEstablished.set(true);
        initRemoteView();
    }

    public void stopSession() {
        if (remoteViewHolder != null) {
            remoteViewHolder.remove();
        }
        // After this reset, getSessionDuration returns 0 and the getters return empty strings
        // until the next call; registObserver(false) then detaches the SDK observers.
        avatar = "";
        name = "";
        sessionDuration = 0;
        created = 0;
        data = null;
        isCallEstablished.set(false);
        registObserver(false);

    }

    public void setAvatarAndName(String avatar, String name) {
        data.setAvatar(avatar);
        data.setNickname(name);
    }

    public String getAvatar() {
        return data != null ? data.getAvatar() : "";
    }

    public String getName() {
        return data != null ? data.getNickname() : "";
    }

    public String getTutorToken() {
        return data != null ? data.getAccount() : "";
    }

    public void setData(CallInitialData data) {
        this.data = data;
    }

    public CallInitialData getData() {
        return data;
    }

    public int getSessionDuration() {
        // Seconds since startSession, or 0 while created is 0, that is before startSession or
        // after stopSession; started at 1000 and read at 1125, it gives 125.
        return created == 0 ? 0 : TimeUtils.getCurrentTimeSec() - created;
    }

    public String getSessionDurationStr() {
        return TimeUtils.convertDurationToHHMMSS(getSessionDuration());
    }

    public boolean getIsCallEstablished() {
        return isCallEstablished.get();
    }

    public SessionRemoteViewHolder getRemoteViewHolder() {
        return remoteViewHolder;
    }

    public AVChatData getChatData() {
        return chatData;
    }

    public void setChatData(AVChatData chatData) {
        this.chatData = chatData;
    }

    /**
     * 每满一分钟按已通话分钟数计算费用，判断余额是否足够；没有通话数据时返回 false
     */
    public boolean isUserBalanceEnough() {
        // Returns true whenever data is set, except at a whole-minute mark where the cost exceeds
        // the balance; between marks the answer stays true.
        boolean isEnough = false;
        if (data != null) {
            isEnough = true;
            int timeInterval = getSessionDuration();
            // Charges are checked only when the duration is an exact multiple of TIME_MIN and at
            // least one minute in, so the integer division below leaves no remainder.
            if (timeInterval >= TimeUtils.TIME_MIN && timeInterval % TimeUtils.TIME_MIN == 0) {
                // Worked case: a duration of 3 * TIME_MIN at price 200 gives 3 * 200 / 100.0 =
                // 6.0; a balance of 500 becomes 5.0, so 6.0 > 5.0 and the call is reported as
                // short of funds. Both sides are divided by 100.0, so the scaling does not change
                // the comparison.
                double amount = (timeInterval / TimeUtils.TIME_MIN) * data.getPrice() / 100.0;
                LogUtils.LOGE(TAG, "amount" + amount);

                double balance = data.getBalance() / 100.0;

                LogUtils.LOGE(TAG, "balance:" + balance);
                LogUtils.LOGE(TAG, "min:" + timeInterval / TimeUtils.TIME_MIN);

                if (amount > balance) {
                    isEnough = false;
                    LogUtils.LOGE(TAG, "not enough!!!!!");
                }
            }
        }
        return isEnough;
    }

    private void initRemoteView() {
        // The notification takes the nickname and avatar at this moment; a later setAvatarAndName
        // does not change what it shows.
        remoteViewHolder = new SessionRemoteViewHolder(data.getNickname(), data.getAvatar());
        remoteViewHolder.init();
    }

    /**
     * One method both attaches and detaches the five observers. The same field instances are
     * passed each time, so the call with false removes what the call with true added.
     */
    public void registObserver(boolean register) {
        //监听对方接受或拒绝
        AVChatManager.getInstance().observeCalleeAckNotification(callAckObserver, register);

        //监听TIMEOUT_NET_BROKEN||TIMEOUT_PEER_NO_RESPONSE
        AVChatManager.getInstance().observeTimeoutNotification(timeoutObserver, register);

        //当挂断本地音视频被打断通知
        AVChatManager.getInstance().observeAutoHangUpForLocalPhone(autoHangUpForLocalPhoneObserver, register);

        //监听对方通话挂断通知
        AVChatManager.getInstance().observeHangUpNotification(callHangupObserver, register);

        //监听通话控制协议
        AVChatManager.getInstance().observeControlNotification(callControlObserver, register);
    }

    /**
     * 对方应答：忙、拒绝或接听
     */
    Observer<AVChatCalleeAckEvent> callAckObserver = new Observer<AVChatCalleeAckEvent>() {
        @Override
        public void onEvent(AVChatCalleeAckEvent ackInfo) {
            // Busy closes with 6 and reject with 5. An answer with a ready device stops the call
            // sound and posts STATUS_START, and an answer without one closes with 15. Other ack
            // types are ignored.
            if (ackInfo.getEvent() == AVChatEventType.CALLEE_ACK_BUSY) {
                closeSessions(6);
            } else if (ackInfo.getEvent() == AVChatEventType.CALLEE_ACK_REJECT) {
                closeSessions(5);
            } else if (ackInfo.getEvent() == AVChatEventType.CALLEE_ACK_AGREE) {
                if (ackInfo.isDeviceReady()) {
                    AVChatSoundPlayer.instance(context).stop();
                    isCallEstablished.set(true);
                    //发送事件 ，用户计时start
                    EventBus.getDefault().post(new SessionStatusEvent(SessionStatusEvent.STATUS_START));
                } else {
                    closeSessions(15);
                }
            }
        }
    };


    Observer<AVChatTimeOutEvent> timeoutObserver = new Observer<AVChatTimeOutEvent>() {
        @Override
        public void onEvent(AVChatTimeOutEvent event) {
            // A broken network closes with 8; every other timeout type closes with 19.
            if (event == AVChatTimeOutEvent.NET_BROKEN_TIMEOUT) {
                closeSessions(8);
            } else {
                // 对方无响应超时
                closeSessions(19);
            }
        }
    };

    Observer<Integer> autoHangUpForLocalPhoneObserver = new Observer<Integer>() {
        @Override
        public void onEvent(Integer event) {
            // Uses exit code 6, the same as a busy callee.
            closeSessions(6);
        }
    };


    Observer<AVChatCommonEvent> callHangupObserver = new Observer<AVChatCommonEvent>() {
        @Override
        public void onEvent(AVChatCommonEvent event) {
            // The peer hanging up closes with exit code 0.
            closeSessions(0);
        }
    };
    Observer<AVChatControlEvent> callControlObserver = new Observer<AVChatControlEvent>() {
        @Override
        public void onEvent(AVChatControlEvent netCallControlNotification) {
            handleCallControl(netCallControlNotification);
        }
    };

    private void handleCallControl(AVChatControlEvent event) {
        // Only the video off and on commands are forwarded, as PEER_VIDEO_OFF and PEER_VIDEO_ON;
        // any other control command falls through the switch unhandled.
        switch (event.getControlCommand()) {
            case NOTIFY_VIDEO_OFF:
                //对方关闭视频
                EventBus.getDefault().post(new VideoStatusEvent(VideoStatusEvent.PEER_VIDEO_OFF));
                break;
            case NOTIFY_VIDEO_ON:
                EventBus.getDefault().post(new VideoStatusEvent(VideoStatusEvent.PEER_VIDEO_ON));
                break;
        }
    }

    /**
     * This does no cleanup itself. The STATUS_CLOSE event makes SessionService update the balance,
     * call stopSession if the call was established, and stop the service.
     */
    public void closeSessions(final int exitCode) {


        // The call sound is stopped before any event is posted; the "profile" string and
        // UpdateUserProfileEvent then go to whichever subscribers take those types.
        AVChatSoundPlayer.instance(context).stop();

        //通知Service结束
        EventBus.getDefault().post(new SessionStatusEvent(SessionStatusEvent.STATUS_CLOSE, exitCode));

        //通知UI 刷新  (更新profile）
        EventBus.getDefault().post("profile");

        EventBus.getDefault().post(new UpdateUserProfileEvent());


    }
}
