/*
 * Screen for a voice or video call. It wires a ChatSurface, a VideoStateObserver registered with
 * AVChatManager, and VoiceCallPresenterImpl, then places an outgoing call when it is opened from
 * the tutor index. Most control flows through EventBus. A STATUS_START event runs startSession,
 * which asks the presenter for the server's current call, and a successful answer swaps the audio
 * layout for the video surface. A STATUS_CLOSE event, posted by the presenter or by the delayed
 * check in startCheckService, removes the observer, shows the quit notice and finishes the screen.
 * onDestroy unregisters the screen and releases the surface, and detaching from the window makes
 * the presenter hang up.
 */
package com.galvetix.galvetix_android.lesson;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.NotificationCompat;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.galvetix.galvetix_android.R;
import com.galvetix.galvetix_android.base.common.ToastUtils;
import com.galvetix.galvetix_android.base.ui.SecondActivity;
import com.galvetix.galvetix_android.databinding.ActivityVoiceCallBinding;
import com.galvetix.galvetix_android.event.SessionLayoutToBgEvent;
import com.galvetix.galvetix_android.event.SessionStatusEvent;
import com.galvetix.galvetix_android.event.VideoStatusEvent;
import com.galvetix.galvetix_android.lesson.chat.AVChatSoundPlayer;
import com.galvetix.galvetix_android.lesson.chat.ChatSurface;
import com.galvetix.galvetix_android.lesson.video.SessionHelper;
import com.galvetix.galvetix_android.lesson.video.SessionService;
import com.galvetix.galvetix_android.lesson.video.VideoStateObserver;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

public class VoiceCallActivity extends SecondActivity implements VoiceCallView {
    private static final String TAG = VoiceCallActivity.class.getSimpleName();

    /**
     * These are distinct tags for updateSessionView. DEPLOY leaves the layout as it is, and
     * TALKING swaps the audio layout for the video surface.
     */
    public static final int SESSION_STATUS_DEPLOY = 0X1b3;
    public static final int SESSION_STATUS_TALKING = 0X2a3;

    private VoiceCallPresenter mPresenter;
    private ActivityVoiceCallBinding mBinding;
    private VideoStateObserver videoStateObserver;


    // View
    private View chatAudioView;
    /**
     * This is the container handed to ChatSurface. It becomes visible only when updateSessionView
     * receives SESSION_STATUS_TALKING.
     */
    private View chatSurfaceView;
    private ChatSurface chatSurface;

    // 检测通话建立的延时
    private final int CHECK_STATUS_DELAY = 10000;
    /**
     * Set to true when startSession runs, and back to false in stopSession.
     */
    private boolean isConnected = false;

    @Override
    protected void onCreated() {
        // findViews must run first, because the ChatSurface below is built on chatSurfaceView and
        // chatAudioView is shown a few lines down.
        findViews();


        chatSurface = new ChatSurface(this, chatSurfaceView, this);
        videoStateObserver = new VideoStateObserver(chatSurface);
        // The presenter has to exist before parseSource runs, because parseSource may call
        // makeOutCall on it.
        mPresenter = new VoiceCallPresenterImpl(this, chatSurface);

        // The observer is removed again on a STATUS_CLOSE event, just before finish(), or at the
        // latest when the screen is destroyed.
        AVChatManager.getInstance().observeAVChatState(videoStateObserver, true);

        chatAudioView.setVisibility(View.VISIBLE);
        // Registration happens before parseSource places the call, so status events posted from
        // then on reach sessionStatusChange and chatStatusChanged.
        EventBus.getDefault().register(this);
        // This first pass shows whatever SessionHelper already holds, and parseSource refreshes
        // the view after it stores the new call data. It reads mBinding, so setContentDataView
        // must have run before this.
        updateTutorView();
        wakeLock();
        parseSource();
    }

    private void parseSource(){
        // Only FROM_TUTOR_INDEX places an outgoing call. A missing extra reads as FROM_UNKNOWN, and
        // any other value just refreshes the tutor view.
        switch (getIntent().getIntExtra(SessionHelper.KEY_SOURCE, SessionHelper.FROM_UNKNOWN)) {
            case SessionHelper.FROM_TUTOR_INDEX:
                CallInitialData callData = (CallInitialData) getIntent().getExtras().get(SessionHelper.KEY_CALL_DATA);
                // setData must come before makeOutCall, because makeOutCall reads SessionHelper's
                // stored data to get the chat type.
                SessionHelper.getInstance().setData(callData);
                SessionHelper.getInstance().registObserver(true);
                this.mPresenter.makeOutCall(SessionHelper.getInstance().getTutorToken());

                // SessionService is started only after the call is placed. The background event
                // posted in onUserLeaveHint is meant for it.
                startService(new Intent(getContext(), SessionService.class));
                break;
        }

        updateTutorView();
    }

    /**
     * These window flags let the call screen turn the display on, show over the lock screen,
     * dismiss the keyguard and keep the screen on while it is visible.
     */
    void wakeLock() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    private void findViews() {
        chatAudioView = findViewById(R.id.chat_audio_layout);
        chatSurfaceView = findViewById(R.id.chat_surface_layout);
    }

    @Override
    public void setContentDataView(int layoutId) {
        // mBinding is set here, and updateTutorView, setClicks and showStorageWarning all read it,
        // so this must run before them.
        mBinding = DataBindingUtil.setContentView(this, layoutId);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setClicks();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_voice_call;
    }

    @Override
    public void showSnackbarMessage(String message) {
        // The message is shown as a toast through ToastUtils, not as a snackbar.
        ToastUtils.showToast(getContext(), message);
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Opens the call screen. The source value decides in parseSource whether an outgoing call is
     * placed.
     */
    public static void launch(Context context, CallInitialData callData, int source) {
        Intent intent = new Intent(context, VoiceCallActivity.class);
        // SINGLE_TOP reuses an instance already on top instead of stacking a second one, and
        // NEW_TASK allows starting from a non-activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(SessionHelper.KEY_CALL_DATA, callData);
        intent.putExtra(SessionHelper.KEY_IN_CALLING, true);
        intent.putExtra(SessionHelper.KEY_SOURCE, source);
        context.startActivity(intent);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        // Leaving the call screen (home key) keeps the call on; SessionService shows its floating
        // button, whose tap brings the screen back.
        EventBus.getDefault().post(new SessionLayoutToBgEvent(true));
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // The presenter's detachView also calls hangUp, so losing the window ends the call on the
        // SDK side.
        mPresenter.detachView();
    }

    @Override
    public void closeSession(int exitCode) {

    }

    @Override
    public void showStorageWarning(String message) {
        // LENGTH_INDEFINITE keeps the warning visible until it is dismissed or replaced.
        Snackbar.make(mBinding.rootView, message, Snackbar.LENGTH_INDEFINITE).show();
    }

    @Override
    protected void onDestroy() {
        // This runs before super.onDestroy, so EventBus stops delivering to this screen and the
        // AVChat observer is removed before teardown continues.
        stopSession();

        super.onDestroy();
    }

    private void stopSession() {
        EventBus.getDefault().unregister(this);
        AVChatManager.getInstance().observeAVChatState(videoStateObserver, false);
        chatSurface.release();

        isConnected = false;
    }


    private void setClicks() {

        mBinding.chatAudioLayout.hangupButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hang-up goes through the presenter. On success the presenter posts STATUS_CLOSE
                // with exit code 2, which finishes this screen.
                mPresenter.hangUp();
            }
        });
    }

    /**
     * An inner class, so it can reach this screen's presenter. Any broadcast it receives hangs up
     * the call, whatever the intent's action.
     */
    public class AudioCallControlReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            VoiceCallActivity.this.mPresenter.hangUp();
        }
    }

    /**************** 初始化通话函数 ****************************/

    /**
     * 开始连接。
     */
    @Override
    public void startSession() {

        // This sets the audio label to connecting. The DEPLOY update that follows changes no
        // views.
        onCallStateChanged(CallStateEnum.VIDEO_CONNECTING);
        updateSessionView(SESSION_STATUS_DEPLOY);
        isConnected = true;


        // Stops the connecting ringback that makeOutCall started when the call was placed
        // successfully.
        AVChatSoundPlayer.instance(getContext()).stop();
        // On an OK response the presenter posts STATUS_CHAT_ESTABLELISHED and calls
        // updateSessionView with SESSION_STATUS_TALKING.
        mPresenter.getCurrentCallInfo();
    }

    /**
     * 更新界面
     */
    @Override
    public void updateSessionView(int status) {
        // Any status other than the two tags is ignored.
        switch (status) {
            case SESSION_STATUS_DEPLOY:

                break;
            case SESSION_STATUS_TALKING:
                chatAudioView.setVisibility(View.GONE);
                chatSurfaceView.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * 界面文字更新
     *
     * @param callState
     */
    @Override
    public void onCallStateChanged(CallStateEnum callState) {

        // Only VIDEO_CONNECTING changes the label; every other state leaves the label as it is.
        switch (callState) {
            case VIDEO_CONNECTING:
                ((TextView) chatAudioView.findViewById(R.id.audio_call_status_info)).setText(R.string.video_connecting);
                break;
            default:
                break;
        }
    }

    /**
     * 检测状态
     */
    @Override
    public void startCheckService() {
        // After CHECK_STATUS_DELAY (10000 ms, so 10 seconds), this checks whether the observer
        // reports an established chat. If it does not, a STATUS_CLOSE with no exit code is posted.
        // Its exit code 0 shows the finished notice only if SessionHelper says the call was
        // established.
        chatAudioView.postDelayed(new Runnable() {//检测是否完成创建
            @Override
            public void run() {
                if (!videoStateObserver.isChatEstablished()) {
                    EventBus.getDefault().post(new SessionStatusEvent(SessionStatusEvent.STATUS_CLOSE));
                }
            }
        }, CHECK_STATUS_DELAY);
    }


    /**
     * Events are delivered on the main thread, so the surface calls run on the UI thread.
     * VIDEO_FINISHED and any other code fall through with no action.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void chatStatusChanged(VideoStatusEvent event) {
        switch (event.getVideoStatus()) {
            case VideoStatusEvent.PEER_VIDEO_OFF:
                chatSurface.peerVideoOff();
                break;
            case VideoStatusEvent.PEER_VIDEO_ON:
                chatSurface.peerVideoOn();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void sessionStatusChange(SessionStatusEvent event) {
        // STATUS_UPDATE and STATUS_CHAT_ESTABLELISHED fall through here with no action.
        switch (event.getStatus()) {
            case SessionStatusEvent.STATUS_START:
                startSession();
                break;
            case SessionStatusEvent.STATUS_CLOSE:
                // The observer is removed before finish, so no further AVChat state callbacks
                // drive the surface while the screen closes.
                AVChatManager.getInstance().observeAVChatState(videoStateObserver, false);
                mPresenter.showQuitToast(event.getExitCode());
                finish();
                break;
            case SessionStatusEvent.STATUS_CONNECTING:
                ((TextView) chatAudioView.findViewById(R.id.audio_call_status_info)).setText(R.string.video_connecting);
                break;
        }
    }

    @Override
    public void showNotification(String textMessage) {
        Notification notification = new NotificationCompat.Builder(this)
                .setContentText(textMessage)
                .setContentTitle(getString(R.string.notification))
                .setSmallIcon(R.mipmap.galvetix_icon)
                .setLargeIcon(BitmapFactory.decodeResource(this.getResources(),
                        R.mipmap.galvetix_icon))
                .setWhen(System.currentTimeMillis())
                .build();
        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // The notification id is the hundreds and tens digits of the current time in milliseconds.
        // For example, a time ending in 12345 gives the substring "34" and so id 34. Ids therefore
        // lie in 0 to 99, and a later notice that gets the same id replaces the earlier one.
        String timeText = "" + System.currentTimeMillis();
        mNotificationManager.notify(
                Integer.parseInt(timeText.substring(timeText.length() - 3, timeText.length() - 1)),
                notification);
        // Besides the notification, the same text is shown as a short toast.
        Toast.makeText(getContext(), textMessage, Toast.LENGTH_SHORT).show();
    }

    private void updateTutorView() {
        String name = SessionHelper.getInstance().getName();
        String avatar = SessionHelper.getInstance().getAvatar();
        // A null or empty avatar URL falls back to the default drawable; otherwise Glide loads the
        // URL into the avatar view.
        if (avatar != null && !avatar.isEmpty()){
            Glide.with(getContext()).load(avatar).into(mBinding.chatAudioLayout.userAvatar);
        } else{
            mBinding.chatAudioLayout.userAvatar.setImageResource(R.drawable.ic_default_user_avatar);
        }

        mBinding.chatAudioLayout.textName.setText(name);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back, home and app-switch return false without calling super, so Activity's default key
        // handling is skipped for them. All other keys go to super.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                break;
            case KeyEvent.KEYCODE_HOME:
                break;
            case KeyEvent.KEYCODE_APP_SWITCH:
                break;
            default:
                return super.onKeyDown(keyCode, event);
        }
        return false;
    }


}
