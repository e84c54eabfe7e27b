/*
 * Drives a call for a VoiceCallView through the AVChat SDK and the REST API. makeOutCall places
 * the call and plays the connecting ringback. getCurrentCallInfo fetches the server's call record,
 * copies its id into SessionHelper and switches the view to the talking layout. Hang-ups and
 * mapped failures end in closeSessions, which shows a notice chosen by exit code in showQuitToast
 * and posts STATUS_CLOSE so the activity finishes.
 */
package com.galvetix.galvetix_android.lesson;

import com.netease.nimlib.sdk.avchat.AVChatCallback;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.avchat.model.AVChatNotifyOption;
import com.netease.nimlib.sdk.avchat.model.AVChatOptionalConfig;
import com.galvetix.galvetix_android.R;
import com.galvetix.galvetix_android.app.common.Constants;
import com.galvetix.galvetix_android.app.http.ResponseCodeHelper;
import com.galvetix.galvetix_android.app.http.ServiceRest;
import com.galvetix.galvetix_android.base.presenter.BasePresenterImpl;
import com.galvetix.galvetix_android.event.SessionStatusEvent;
import com.galvetix.galvetix_android.lesson.chat.AVChatSoundPlayer;
import com.galvetix.galvetix_android.lesson.chat.ChatSurface;
import com.galvetix.galvetix_android.lesson.video.SessionHelper;
import com.galvetix.galvetix_android.service.CurrentCallResponse;

import de.greenrobot.event.EventBus;

import java.util.concurrent.TimeUnit;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class VoiceCallPresenterImpl extends BasePresenterImpl implements VoiceCallPresenter {
    private static final String TAG = VoiceCallPresenterImpl.class.getSimpleName();
    private VoiceCallView voiceCallView;
    private ChatSurface chatSurface;
    /**
     * Starts as an empty object, so getCreated and the created value carried over in
     * getCurrentCallInfo have something to read before the first server response.
     */
    private CurrentCallData currentCallData = new CurrentCallData();


    public VoiceCallPresenterImpl(VoiceCallView view, ChatSurface chatSurface) {
        this.chatSurface = chatSurface;
        this.voiceCallView = view;
    }


    /**
     * 主叫呼叫。
     */
    @Override
    public void makeOutCall(String token) {
        // SessionHelper must already hold the call data, because getData() is dereferenced here to
        // get the chat type.
        final AVChatType callType = SessionHelper.getInstance().getData().getChatType();
        AVChatOptionalConfig optionalConfig = null;

        // Only video calls get a config, which selects the front camera; audio calls pass a null
        // config.
        if (callType == AVChatType.VIDEO) {
            optionalConfig = new AVChatOptionalConfig();
            optionalConfig.setDefaultFrontCamera(true);
        }

        // These are push notification options sent with the call: an extra message, a sound file
        // name and the push text shown to the callee.
        AVChatNotifyOption avChatNotifyOption = new AVChatNotifyOption();
        avChatNotifyOption.extendMessage = "extra_data";
        avChatNotifyOption.pushSound = "video_chat_tip_receiver.aac";
        avChatNotifyOption.apnsPayload = "video_chat_tip_receiver.aac";
        avChatNotifyOption.apnsWithPrefix = false;
        avChatNotifyOption.apnsContent = "有人邀请你视频";

        AVChatManager.getInstance().call(token, callType, optionalConfig, avChatNotifyOption, new AVChatCallback<AVChatData>() {
            @Override
            public void onSuccess(AVChatData avChatData) {
                // The connecting ringback plays until startSession or a hang-up stops it.
                AVChatSoundPlayer.instance(voiceCallView.getContext()).play(AVChatSoundPlayer.RingerTypeEnum.CONNECTING);

            }

            @Override
            public void onFailed(int code) {
                // Codes 403, 11001 and 408 close the session with a mapped notice; other codes do
                // nothing here.
                operateFailed(code);
            }

            @Override
            public void onException(Throwable exception) {
                // Nothing is reported when either the view or the exception is null.
                if (voiceCallView != null && exception != null) {
                    handleError(voiceCallView, exception);
                }
            }
        });
    }

    /**
     * 获取当前CallInfo 成功后，更新界面
     */
    @Override
    public void getCurrentCallInfo() {
        // The request runs on an io thread and its result is handled on the main thread. If no
        // response arrives within Constants.WAITING_SERVER_RESPONSE_TIMEOUT seconds, timeout sends
        // an error to onError, which passes it to handleError.
        Subscription subscription = ServiceRest.getInstance(voiceCallView.getContext()).getStudentApi().getCurrentCall()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .timeout(Constants.WAITING_SERVER_RESPONSE_TIMEOUT, TimeUnit.SECONDS)
                .subscribe(new Subscriber<CurrentCallResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        handleError(voiceCallView, e);
                    }

                    @Override
                    public void onNext(CurrentCallResponse rsp) {
                        if (rsp.getStatus() == Constants.STATUS_OK) {
                            // The created value held locally survives the replacement of
                            // currentCallData. It is saved here and written back onto the server's
                            // object below, overriding the created value the server sent.
                            int createdTimeStamp = currentCallData.getCreated();
                            currentCallData = rsp.getData().getCall();

                            CallInitialData callData = SessionHelper.getInstance().getData();
                            // The server's call id is copied into SessionHelper's data only when
                            // such data exists.
                            if (callData != null) {
                                callData.setId(currentCallData.getId());
                                SessionHelper.getInstance().setData(callData);
                            }

                            currentCallData.setCreated(createdTimeStamp);
                            // STATUS_CHAT_ESTABLELISHED is posted before the view switches to
                            // SESSION_STATUS_TALKING.
                            EventBus.getDefault().post(new SessionStatusEvent(SessionStatusEvent.STATUS_CHAT_ESTABLELISHED));
                            voiceCallView.updateSessionView(VoiceCallActivity.SESSION_STATUS_TALKING);
                        } else {
                            // Responses whose status is not OK are passed to ResponseCodeHelper
                            // together with the view.
                            ResponseCodeHelper.dealWithUnUsualResponse(voiceCallView, rsp);
                        }
                    }
                });
        // Kept in the base presenter's mSubscription alongside its other subscriptions.
        mSubscription.add(subscription);
    }

    @Override
    public void onHangUp() {
    }

    @Override
    public void onRefuse() {

    }

    @Override
    public void onReceive() {
    }

    /**************** 控制按钮函数 ****************************/
    @Override
    public void toggleMute() {
        // Reads the current mute state and sets the opposite.
        boolean muted = AVChatManager.getInstance().isLocalAudioMuted();
        AVChatManager.getInstance().muteLocalAudio(!muted);
    }

    @Override
    public void toggleSpeaker() {
        // Reads whether the speaker is on and sets the opposite.
        boolean on = AVChatManager.getInstance().speakerEnabled();
        AVChatManager.getInstance().setSpeaker(!on);

    }

    @Override
    public void toggleRecord() {

    }

    @Override
    public void videoSwitchAudio() {

    }

    @Override
    public void audioSwitchVideo() {

    }

    @Override
    public void closeCamera() {

    }

    @Override
    public int getCreated() {
        // Returns 0 when there is no call data.
        return currentCallData != null ? currentCallData.getCreated() : 0;
    }

    @Override
    public void hangUp() {
        AVChatManager.getInstance().hangUp(new AVChatCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                // Exit code 2 shows the finished notice only if SessionHelper reports an
                // established call.
                AVChatSoundPlayer.instance(voiceCallView.getContext()).stop();
                closeSessions(2);
            }

            @Override
            public void onFailed(int code) {

                // The failure code is mapped first; for example, 403 becomes exit code 10 and the
                // network notice. The screen then finishes directly, even for codes that
                // operateFailed ignores.
                operateFailed(code);
                voiceCallView.finish();
            }

            @Override
            public void onException(Throwable throwable) {
                // The failure is reported, and the call screen closes as the user asked.
                AVChatSoundPlayer.instance(voiceCallView.getContext()).stop();
                handleError(voiceCallView, throwable);
                closeSessions(-1);
            }
        });
    }

    @Override
    public void hangUpForNoBalance() {
        AVChatManager.getInstance().hangUp(new AVChatCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                // Exit code 23 shows the no-balance notification. Unlike hangUp, this path leaves
                // the ringback playing, and a failure code does not finish the screen.
                closeSessions(23);
            }

            @Override
            public void onFailed(int code) {
                operateFailed(code);
            }

            @Override
            public void onException(Throwable throwable) {
                // The balance has still run out: the failure is reported and the session closes.
                handleError(voiceCallView, throwable);
                closeSessions(23);
            }
        });
    }

    @Override
    public void speaker() {
        // This flips the speaker the same way toggleSpeaker does.
        boolean on = AVChatManager.getInstance().speakerEnabled();
        AVChatManager.getInstance().setSpeaker(!on);
    }

    @Override
    public void detachView() {
        // Detaching also hangs up, whatever state the call is in.
        super.detachView();

        hangUp();
    }


    public void closeSessions(int exitCode) {

        // The notice is shown here first. STATUS_CLOSE then carries the same exit code to
        // subscribers such as VoiceCallActivity, which finishes.
        showQuitToast(exitCode);
        EventBus.getDefault().post(new SessionStatusEvent(SessionStatusEvent.STATUS_CLOSE, exitCode));
    }

    @Override
    public void showQuitToast(int result) {
        // Maps each exit code to a notice. Code -1 and any unlisted code show nothing. Codes 0 and
        // 2 show the finished notice only once SessionHelper reports an established call. Codes 8,
        // 10 and 4 share the network notice.
        switch (result) {
            case -1:
                break;
            case 23:
                // Exit code 23 comes from hangUpForNoBalance.
                voiceCallView.showNotification(getString(R.string.no_enough_balance));
                break;
            case 2:
            case 0:
                if (SessionHelper.getInstance().getIsCallEstablished()) {
                    voiceCallView.showNotification(getString(R.string.call_finished));
                }
                break;
            case 22:
                voiceCallView.showNotification(getString(R.string.you_have_missed_a_call));
                break;
            case 6:
                voiceCallView.showNotification(getString(R.string.peer_busy));
                break;
            case 8:
            case 10:
            case 4:
                voiceCallView.showNotification(getString(R.string.network_has_wrong));
                break;
            case 20:
                voiceCallView.showNotification(getString(R.string.you_have_cancel_the_call));
                break;
            case 21:
                voiceCallView.showNotification(getString(R.string.local_call_busy));
                break;
            case 12:
                voiceCallView.showNotification(getString(R.string.local_protocol_low_version));
                break;
            case 13:
                voiceCallView.showNotification(getString(R.string.peer_protocol_low_version));
                break;
            case 14:
                voiceCallView.showNotification(getString(R.string.invalid_channel_id));
                break;
        }
    }

    public String getString(int id) {
        // The string is resolved through the view's resources, so the view must be set.
        return voiceCallView.getResources().getString(id);
    }

    private void showErrorToast(int resId) {
    }

    /**********************容错处理 ********************/
    private void operateFailed(int code) {
        // Maps SDK failure codes to exit codes for closeSessions: 403 becomes 10 (network notice),
        // 11001 becomes 6 (peer busy) and 408 becomes 21 (local busy). Any other code does nothing
        // here.
        switch (code) {
            case 403:
                closeSessions(10);
                break;
            case 11001:   //对方已经在通话中
                closeSessions(6);
                break;
            case 408:
                closeSessions(21);
            default:
                break;
        }

    }
}
