/*
 * Drives the video part of a call screen: a large and a small pane, each showing one account's
 * stream through an AVChatVideoRender bound via AVChatManager, plus a floating menu of call
 * controls. An accelerometer listener turns device tilt into a local angle. rotateLocalView uses
 * that angle, with the peer's angle from notifyRotate, to move the small pane to a corner, resize
 * the large one and turn the menu. findView binds the views and builds the menu on the first
 * initLargeSurface or initSmallSurface, and most other methods need that done first. Tapping the
 * small pane swaps the two streams, and release stops the sensor listener.
 */
package com.galvetix.galvetix_android.lesson.chat;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.Log;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.clans.fab.FloatingActionButton;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.model.AVChatVideoRender;
import com.galvetix.galvetix_android.R;
import com.galvetix.galvetix_android.base.widget.FloatingActionMenu;
import com.galvetix.galvetix_android.lesson.VoiceCallView;
import com.galvetix.galvetix_android.lesson.video.SessionHelper;

import java.util.concurrent.atomic.AtomicBoolean;

public class ChatSurface {

    /**
     * Built in initFloatingActionButton and null until findView has run, so localVideoOn and
     * localVideoOff need findView first.
     */
    FloatingActionMenu floatingActionMenu;

    ImageView speakerImg;
    ImageView muteMicrophoneImg;
    ImageView switchCameraImg;
    ImageView hangupImg;
    ImageView localCameraControlImg;

    /**
     * Click-routing tags, set on each control view and matched in controlOnclick; the values must
     * stay distinct.
     */
    private final int TAG_MUTE = 1;
    private final int TAG_SPEAKER = 2;
    private final int TAG_SWITCH_CAMERA = 3;
    private final int TAG_HANGUP = 4;
    private final int TAG_LOCAL_CAMREA = 5;
    private final int TAG_SWITCH_RENDER = 6;

    // 监听加速器的变量
    private SensorManager sensorManager;
    private SensorEventListener sensorListener;
    /**
     * Upright is stored as 360 rather than 0; rotateLocalView takes it modulo 360, so both put the
     * small pane in the top-end corner.
     */
    private int localRotate = 360;
    /**
     * Starts equal to localRotate, so an upright first reading does not trigger a relayout.
     */
    private int lastLocalRotate = 360;
    /**
     * Peer angle minus local angle, as stored by notifyRotate.
     */
    private int remoteRotate = 0;

    /**
     * Set once findView has bound the views, so later findView calls do nothing.
     */
    private boolean init = false;
    /**
     * True while the small pane shows the local stream and the large pane shows the peer.
     * switchRender flips it, and the cover, notification and camera-off logic all pick their pane
     * from it.
     */
    private boolean localPreviewInSmallSize = true;
    private boolean isPeerVideoOff = false;
    private boolean isLocalVideoOff = false;
    /**
     * Microphone state as last read back from AVChatManager in toggleMute; localVideoOn restores
     * audio to this value.
     */
    AtomicBoolean isLocalAudioMute = new AtomicBoolean(false);


    /**
     * Notification kind for showNotificationLayout, kept apart from the click tags.
     */
    private final int PEER_CLOSE_CAMERA = 10;

    // 全局上下文
    private Context mContext;
    private View rootView;
    private VoiceCallView mView;
    // 音视频通话相关变量
    private String largeAccount;
    private String smallAccount;

    // 控制面板
    private LinearLayout largeVideoLayout;
    private LinearLayout smallVideoLayout;
    private View smallCoverLayout;
    private View largeCoverLayout;
    private FrameLayout smallContainLayout;
    private TextView textLargeNotification;
    private TextView textSmallNotification;

    private AVChatVideoRender smallRender;
    private AVChatVideoRender largeRender;


    public ChatSurface(Context context, View mRootView, VoiceCallView view) {
        // context nonnull
        mContext = context;
        // rootView is still null at this point, so this call binds nothing. The views are bound by
        // the findView call in initLargeSurface or initSmallSurface.
        findView();
        // rootview不能为空，否则所有view都无法使用
        rootView = mRootView;
        mView = view;

        // Both renders exist from the start, so the show and close methods can set their
        // visibility before any account is bound to them.
        smallRender = new AVChatVideoRender(context);
        largeRender = new AVChatVideoRender(context);

        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        final Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        sensorListener = new SensorEventListener() {

            @Override
            public void onSensorChanged(SensorEvent event) {
                // 方向改变
                if (Sensor.TYPE_ACCELEROMETER == event.sensor.getType()) {
                    float[] values = event.values;
                    float x = values[0];
                    float y = values[1];
                    // Tilt bands: x beyond ±6 with y between -2 and 2 means the device lies on a
                    // side (x = 9.5, y = 0.3 gives 90; x = -9.5 gives 270). x between -2 and 2
                    // with y beyond ±6 means upright (360) or upside down (180). Any other reading
                    // keeps the last angle.
                    if (x > 6.0) {
                        if (y > -2.0 && y < 2) {
                            localRotate = 90;
                        }
                    } else if (x < -6.0) {
                        if (y > -2.0 && y < 2) {
                            localRotate = 270;
                        }
                    } else if (x > -2.0 && x < 2) {
                        if (y > 6.0) {
                            localRotate = 360;

                        } else if (y < -6.0) {
                            localRotate = 180;
                        }
                    }
                    // The relayout runs only when the angle actually changes, not on every sensor
                    // event.
                    if (localRotate != lastLocalRotate) {
                        lastLocalRotate = localRotate;
                        rotateLocalView();
                    }

                }
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {

            }
        };
        // The listener stays registered until release is called.
        sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);

    }

    /**
     * Stops the accelerometer readings; the call screen calls this when it is destroyed.
     */
    public void release() {
        // The sensor manager holds the anonymous listener, which in turn holds this object, until
        // this runs.
        sensorManager.unregisterListener(sensorListener);
    }


    /*
    ********************************** 界面初始化 **********************************
    */
    private void initFloatingActionButton(Context context, FrameLayout parent) {
        // The main button sits at the bottom-end corner of the parent, with the same margin on all
        // four sides.
        FloatingActionButton mainButton = new FloatingActionButton(context);
        mainButton.setColorNormalResId(R.color.colorPrimaryLight);
        mainButton.setColorPressedResId(R.color.colorPrimaryLight);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.BOTTOM);
        int margin = context.getResources().getDimensionPixelSize(R.dimen.video_action_button_margins);
        params.setMargins(margin, margin, margin, margin);
        mainButton.setLayoutParams(params);
        mainButton.setImageResource(R.drawable.plus);

        int subButtonSize = context.getResources().getDimensionPixelSize(R.dimen.action_item_size);
        // 初始化控制面板
        localCameraControlImg = new ImageView(context);
        localCameraControlImg.setImageResource(R.drawable.icon_enable_camera);
        // Each control gets one of the TAG_ constants so the shared controlOnclick can tell them
        // apart.
        localCameraControlImg.setTag(TAG_LOCAL_CAMREA);

        hangupImg = new ImageView(context);
        hangupImg.setImageResource(R.drawable.icon_phone_disconnect);
        hangupImg.setTag(TAG_HANGUP);

        speakerImg = new ImageView(context);
        Log.d("speakerEnable", "initFloatingActionButton: " + AVChatManager.getInstance().speakerEnabled());
        // The speaker is forced on before the icon is chosen, and the icon follows the state read
        // back after that.
        AVChatManager.getInstance().setSpeaker(true);
        speakerImg.setImageResource(AVChatManager.getInstance().speakerEnabled() ? R.drawable.icon_audio : R.drawable.icon_no_audio);
        speakerImg.setTag(TAG_SPEAKER);

        muteMicrophoneImg = new ImageView(context);
        muteMicrophoneImg.setImageResource(R.drawable.microphone);
        muteMicrophoneImg.setTag(TAG_MUTE);

        switchCameraImg = new ImageView(context);
        switchCameraImg.setImageResource(R.drawable.icon_switch_camera);
        switchCameraImg.setTag(TAG_SWITCH_CAMERA);

        localCameraControlImg.setOnClickListener(controlOnclick);
        hangupImg.setOnClickListener(controlOnclick);
        muteMicrophoneImg.setOnClickListener(controlOnclick);
        speakerImg.setOnClickListener(controlOnclick);
        switchCameraImg.setOnClickListener(controlOnclick);

        // Camera switch and mute go in the inner set of the menu, and camera on/off, hang-up and
        // speaker go in the outer set. The menu attaches to the FrameLayout that holds the large
        // pane.
        floatingActionMenu = new FloatingActionMenu.Builder(context)
                .addInnerActionView(switchCameraImg, subButtonSize)
                .addInnerActionView(muteMicrophoneImg, subButtonSize)
                .addOuterActionView(localCameraControlImg, subButtonSize)
                .addOuterActionView(hangupImg, subButtonSize)
                .addOuterActionView(speakerImg, subButtonSize)
                .enableAnimator()
                .addMainActionView(mainButton)
                .attachToRootView(parent)
                .build();

        floatingActionMenu.setBaseColor(mContext.getResources().getColor(R.color.chat_video_action_bg));
        floatingActionMenu.setStrokeColor(mContext.getResources().getColor(R.color.chat_video_action_stroke));
    }

    private void findView() {
        // The guard makes binding and menu creation happen at most once, and only after rootView
        // is set.
        if (!init && rootView != null) {
            largeVideoLayout = (LinearLayout) rootView.findViewById(R.id.large_size_preview);
            smallVideoLayout = (LinearLayout) rootView.findViewById(R.id.small_size_preview);
            smallCoverLayout = rootView.findViewById(R.id.small_cover_layout);
            largeCoverLayout = rootView.findViewById(R.id.large_cover_layout);
            textLargeNotification = (TextView) rootView.findViewById(R.id.text_large_chat_notification);
            textSmallNotification = (TextView) rootView.findViewById(R.id.text_small_chat_notification);
            smallContainLayout = (FrameLayout) rootView.findViewById(R.id.small_contain_layout);
            // The small pane is itself a control: its tag routes taps to switchRender.
            smallContainLayout.setTag(TAG_SWITCH_RENDER);
            smallContainLayout.setOnClickListener(controlOnclick);

            // The large pane's parent must be a FrameLayout, because the menu attaches to it and
            // the cast would fail otherwise.
            initFloatingActionButton(mContext, (FrameLayout) largeVideoLayout.getParent());
            init = true;
        }
    }

    /*
    ********************************** 通话状态变更 **********************************
    */
    public void initLargeSurface(String largeAccount) {
        this.largeAccount = largeAccount;
        // findView must run before addIntoLargePreviewLayout, which needs largeVideoLayout.
        findView();
        // 设置好account后，把对应的surfaceview添加到布局中
        AVChatManager.getInstance().setupVideoRender(largeAccount, largeRender, false, 2);

        addIntoLargePreviewLayout(largeRender);
    }


    private void addIntoLargePreviewLayout(SurfaceView surfaceView) {
        // A view can have only one parent, so the render is detached from any earlier pane (for
        // example, after a swap) before addView, which would otherwise throw.
        if (surfaceView.getParent() != null) {
            ((ViewGroup) surfaceView.getParent()).removeView(surfaceView);
        }
        largeVideoLayout.addView(surfaceView);
        surfaceView.setZOrderMediaOverlay(true);
        largeVideoLayout.setVisibility(View.VISIBLE);
    }

    public void initSmallSurface(String smallAccount) {
        this.smallAccount = smallAccount;
        // findView comes first because localVideoOn uses the menu and the small container that
        // findView creates.
        findView();
        // Turning local video on here also applies the stored mute state to the microphone.
        localVideoOn();
        // 设置好account后，把对应的surfaceview添加到布局中
        AVChatManager.getInstance().setupVideoRender(this.smallAccount, smallRender, false, 2);

        addIntoSmallPreviewLayout(smallRender);
    }

    private void addIntoSmallPreviewLayout(SurfaceView surfaceView) {
        if (surfaceView.getParent() != null) {
            ((ViewGroup) surfaceView.getParent()).removeView(surfaceView);
        }
        smallVideoLayout.addView(surfaceView);
        surfaceView.setZOrderMediaOverlay(true);
        smallVideoLayout.setVisibility(View.VISIBLE);
    }

    public void peerVideoOn() {
        isPeerVideoOff = false;
        // The cover to hide is the one over the pane showing the peer: the large pane while the
        // local preview is small, the small pane otherwise. The null checks let this run before
        // findView.
        if (localPreviewInSmallSize) {
            if (largeCoverLayout != null) {
                largeCoverLayout.setVisibility(View.GONE);
            }
        } else {
            if (smallCoverLayout != null)
                smallCoverLayout.setVisibility(View.GONE);
        }
    }

    public void peerVideoOff() {
        isPeerVideoOff = true;
        // Unlike peerVideoOn, this path has no null checks and expects findView to have run.
        showNotificationLayout(PEER_CLOSE_CAMERA);
    }

    private void showNotificationLayout(int tag) {
        switch (tag) {
            case PEER_CLOSE_CAMERA:
                // Covers the pane that currently shows the peer and sets its text.
                if (localPreviewInSmallSize) {
                    largeCoverLayout.setVisibility(View.VISIBLE);
                    textLargeNotification.setText(R.string.peer_close_camera);
                } else {
                    smallCoverLayout.setVisibility(View.VISIBLE);
                    textSmallNotification.setText(R.string.peer_close_camera);
                }
                break;
        }
    }


    public void localVideoOn() {
        isLocalVideoOff = false;

        // Audio is restored to the mute toggle's last state, which undoes the forced mute in
        // localVideoOff.
        AVChatManager.getInstance().muteLocalVideo(false);
        AVChatManager.getInstance().muteLocalAudio(isLocalAudioMute.get());
        changeLocalPreviewStatus();
        floatingActionMenu.switchRefresh(true);
    }

    public void localVideoOff() {
        isLocalVideoOff = true;

        AVChatManager.getInstance().muteLocalVideo(true);
        // The microphone is muted along with the camera, whatever the mute toggle says.
        // isLocalAudioMute is left unchanged so that localVideoOn can restore it.
        AVChatManager.getInstance().muteLocalAudio(true);
        changeLocalPreviewStatus();
        floatingActionMenu.switchRefresh(false);
    }

    private void changeLocalPreviewStatus() {
        // With the camera off, only the pane not showing the local stream stays visible: the small
        // pane is hidden while localPreviewInSmallSize is true, the large pane otherwise. With the
        // camera on, both panes show.
        if (isLocalVideoOff) {
            if (localPreviewInSmallSize) {
                closeSmallSizePreview();
                showLargeSizePreview();
            } else {
                closeLargeSizePreview();
                showSmallSizePreview();
            }
        } else {
            showSmallSizePreview();
            showLargeSizePreview();
        }

    }

    private void closeLargeSizePreview() {
        largeRender.setVisibility(View.GONE);
        largeVideoLayout.setVisibility(View.GONE);
    }

    private void showLargeSizePreview() {
        largeRender.setVisibility(View.VISIBLE);
        largeVideoLayout.setVisibility(View.VISIBLE);
    }

    private void showSmallSizePreview() {
        smallRender.setVisibility(View.VISIBLE);
        smallContainLayout.setVisibility(View.VISIBLE);
    }

    private void closeSmallSizePreview() {
        smallRender.setVisibility(View.GONE);
        smallContainLayout.setVisibility(View.GONE);
    }

    /*
    ********************************** 状态变更回调 *************************************
    */

    public void rotateLocalView() {
        // Does nothing until findView has bound the small container.
        if (smallContainLayout != null) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) smallContainLayout.getLayoutParams();
            // 本地的旋转角度
            switch (localRotate % 360) {
                case 0:
                    params.gravity = Gravity.TOP | Gravity.END;
                    break;
                case 90:
                    params.gravity = Gravity.BOTTOM | Gravity.END;
                    break;
                case 180:
                    params.gravity = Gravity.BOTTOM | Gravity.START;
                    break;
                case 270:
                    params.gravity = Gravity.TOP | Gravity.START;
                    break;
            }
            // Java's % keeps the sign, and only a multiple of 180 counts as aligned. For example,
            // remote -270 and local 360 give -630 % 180 = -90, so the large pane is cut to two
            // thirds of its width: 1080 wide gives 720 high.
            if ((remoteRotate - localRotate) % 180 == 0) {
                FrameLayout.LayoutParams largeParams = (FrameLayout.LayoutParams) largeVideoLayout.getLayoutParams();
                largeParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
                largeVideoLayout.setLayoutParams(largeParams);
            } else {
                FrameLayout.LayoutParams largeParams = (FrameLayout.LayoutParams) largeVideoLayout.getLayoutParams();
                largeParams.height = largeVideoLayout.getWidth() * 2 / 3;
                largeVideoLayout.setLayoutParams(largeParams);
            }
            smallContainLayout.setLayoutParams(params);
            // The menu turns half a turn from the local angle: 90 gives 270, and 360 gives 180.
            floatingActionMenu.rotate((localRotate + 180) % 360);
        }
    }


    /**
    * 处理对端的旋转角度
    */
    public void notifyRotate(int rotate) {
        // remoteRotate keeps the peer angle relative to the local one; for example, rotate 90 with
        // localRotate 360 stores -270. rotateLocalView runs on either branch.
        if (rotate - localRotate != remoteRotate) {
            remoteRotate = rotate - localRotate;
        } else {
            localRotate = rotate - remoteRotate;
        }
        rotateLocalView();
    }

    /*
        ********************************** 功能操作 *************************************
        */
    private View.OnClickListener controlOnclick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Every view given this listener has an Integer tag set first. The tag is unboxed, so
            // an untagged view would throw.
            switch ((int) v.getTag()) {
                case TAG_MUTE:
                    toggleMute();
                    break;
                case TAG_SPEAKER:
                    toggleSpeaker();
                    break;
                case TAG_SWITCH_CAMERA:
                    switchCamera();
                    break;
                case TAG_HANGUP:
                    // 挂断
                    SessionHelper.getInstance().closeSessions(2);
                    break;
                // 视频相关
                case TAG_LOCAL_CAMREA:
                    turnLocalCamera();
                    break;
                case TAG_SWITCH_RENDER:
                    // 点击小窗口
                    switchRender();
                    break;
            }
        }
    };

    private void switchRender() {
        // Both accounts are first detached from their renders, then each is bound to the other
        // pane's render. While the local preview is small, largeAccount moves onto smallRender and
        // smallAccount onto largeRender; after the flag flips, the reverse happens.
        AVChatManager.getInstance().setupVideoRender(largeAccount, null, false, 0);
        AVChatManager.getInstance().setupVideoRender(smallAccount, null, false, 0);
        AVChatVideoRender bigSurFace = localPreviewInSmallSize ? smallRender : largeRender;
        AVChatVideoRender smallSurFace = localPreviewInSmallSize ? largeRender : smallRender;
        AVChatManager.getInstance().setupVideoRender(largeAccount, bigSurFace, false, 2);
        AVChatManager.getInstance().setupVideoRender(smallAccount, smallSurFace, false, 2);
        localPreviewInSmallSize = !localPreviewInSmallSize;

        // Both covers are reset, then the cover over the pane now showing the peer is shown again
        // if the peer's camera is off.
        smallCoverLayout.setVisibility(View.GONE);
        largeCoverLayout.setVisibility(View.GONE);
        if (isPeerVideoOff) {
            if (localPreviewInSmallSize) {
                largeCoverLayout.setVisibility(View.VISIBLE);
            } else {
                smallCoverLayout.setVisibility(View.VISIBLE);
            }
            showNotificationLayout(PEER_CLOSE_CAMERA);
        }

        // Reapplies the camera-off visibility for the new arrangement, so the hidden pane follows
        // the local stream.
        changeLocalPreviewStatus();
    }

    private void switchCamera() {
        AVChatManager.getInstance().switchCamera();
    }

    private void turnLocalCamera() {
        // The icon shows the state just switched to: the camera icon when on, the no-video icon
        // when off.
        if (isLocalVideoOff) {
            localVideoOn();
            localCameraControlImg.setImageResource(R.drawable.icon_enable_camera);
        } else {
            localVideoOff();
            localCameraControlImg.setImageResource(R.drawable.icon_no_video);
        }
    }


    private void toggleMute() {
        // The flag is read back from AVChatManager after toggling, rather than set from the
        // requested value, so it matches what AVChatManager reports.
        AVChatManager.getInstance().muteLocalAudio(!AVChatManager.getInstance().isLocalAudioMuted());
        isLocalAudioMute.set(AVChatManager.getInstance().isLocalAudioMuted());
        if (isLocalAudioMute.get()) {
            muteMicrophoneImg.setImageResource(R.drawable.icon_no_microphone);
        } else {
            muteMicrophoneImg.setImageResource(R.drawable.microphone);

        }
    }

    private void toggleSpeaker() {
        // The icon follows the speaker state read back after toggling.
        AVChatManager.getInstance().setSpeaker(!AVChatManager.getInstance().speakerEnabled());
        Log.d("speakerEnable", "initFloatingActionButton: " + AVChatManager.getInstance().speakerEnabled());
        speakerImg.setImageResource(AVChatManager.getInstance().speakerEnabled() ? R.drawable.icon_audio : R.drawable.icon_no_audio);
    }


    public Context getApplicationContext() {
        // Taken from the call view, not from mContext.
        return mView.getApplicationContext();
    }
}
