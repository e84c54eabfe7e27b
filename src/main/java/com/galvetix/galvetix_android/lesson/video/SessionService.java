/*
 * Ties the call screen, the notification and SessionHelper together through EventBus. onCreate
 * subscribes to events, registers the receiver for the notification's hang-up broadcast and
 * prepares the floating button. SessionLayoutToBgEvent shows or hides that button, and
 * SessionStatusEvent drives the call from established to closed. The timing thread and the
 * main-thread handlers share SessionHelper's established flag: stopSession on close clears it, and
 * that ends the loop.
 */
package com.galvetix.galvetix_android.lesson.video;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.netease.nimlib.sdk.avchat.AVChatCallback;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.galvetix.galvetix_android.app.common.TimeUtils;
import com.galvetix.galvetix_android.base.common.DUser;
import com.galvetix.galvetix_android.event.SessionLayoutToBgEvent;
import com.galvetix.galvetix_android.event.SessionStatusEvent;
import com.galvetix.galvetix_android.event.UpdateBalanceEvent;
import com.galvetix.galvetix_android.lesson.VoiceCallActivity;
import com.galvetix.galvetix_android.lesson.video.widgt.FloatingButton;
import com.galvetix.galvetix_android.tutor.rate.RateTutorActivity;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

/**
 * Runs a call's timing loop, shows the floating button while the call screen is in the background,
 * and handles the notification hang-up broadcast. It stops itself on a STATUS_CLOSE event.
 */
public class SessionService extends Service {
    private FloatingButton floatingButton;
    private WindowManager windowManager;
    private BroadcastReceiver audioCallControlReceiver;
    private boolean isSessionInBg;
    private Thread deltaTimeThread;

    public SessionService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        EventBus.getDefault().register(this);
        registeBroadCastReceiver();
        floatingButton = new FloatingButton(this);
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        unregisterReceiver(audioCallControlReceiver);
        // Interrupting only cuts the current sleep short; the loop itself goes on until
        // SessionHelper's established flag is false.
        if (deltaTimeThread != null && !deltaTimeThread.isInterrupted()) {
            deltaTimeThread.interrupt();
        }
    }


    @Subscribe(threadMode = ThreadMode.MainThread)
    public void sessionStart(SessionStatusEvent event) {
        SessionHelper helper = SessionHelper.getInstance();
        // STATUS_CHAT_ESTABLELISHED starts timing and STATUS_CLOSE ends the call. Any other status,
        // including the STATUS_UPDATE sent every second, only refreshes the floating button.
        if (event.getStatus() == SessionStatusEvent.STATUS_CHAT_ESTABLELISHED) {
            helper.startSession();
            startDeltaTimeThread();
        } else if (event.getStatus() == SessionStatusEvent.STATUS_CLOSE) {
            // The balance is settled before stopSession, which zeroes the start time and clears
            // data; in the other order the duration and price would read as 0.
            updateUserBalance();
            //结束通话，停止计时
            if (isSessionInBg) {
                // The button is removed only while in the background, since only then was it
                // added, and removeView expects an attached view.
                setFloatingButtonVisibility(false);
            }
            if (helper.getIsCallEstablished()) {
                helper.stopSession();
            }
            // The service stops after every close, whether or not the call was ever established.
            stopSelf();
        } else {
            if (floatingButton != null && isSessionInBg) {
                floatingButton.updateDuration();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void sessionZoom(SessionLayoutToBgEvent event) {
        // Stored so the tick and close handlers know whether the button is currently on screen.
        isSessionInBg = event.isBackground();
        setFloatingButtonVisibility(event.isBackground());

    }

    /**
     * This loop posts a STATUS_UPDATE tick every second, and a STATUS_CLOSE event when the balance
     * check fails. The subscribers run on the main thread, not on this one.
     */
    private void startDeltaTimeThread() {
        deltaTimeThread = new Thread(new Runnable() {
            @Override
            public void run() {
                SessionHelper helper = SessionHelper.getInstance();
                // The flag is read fresh on each pass, so the loop ends within about a second
                // after stopSession clears it.
                while (helper.getIsCallEstablished()) {
                    if (!helper.isUserBalanceEnough()) {
                        // Exit code 23 marks a failed balance check. The loop does not break here;
                        // it keeps going until the close handler's stopSession clears the flag.
                        EventBus.getDefault().post(new SessionStatusEvent(SessionStatusEvent.STATUS_CLOSE, 23));
                    }

                    //更新remoteView 通知栏
                    helper.getRemoteViewHolder().updateTime();

                    // Posted once per pass, after the notification time has been refreshed;
                    // sessionStart updates the floating button's duration with it when the button
                    // is shown.
                    EventBus.getDefault().post(new SessionStatusEvent(SessionStatusEvent.STATUS_UPDATE));

                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        deltaTimeThread.start();
    }

    private void setFloatingButtonVisibility(boolean isEntering) {
        if (isEntering) {
            // A toast-type window is used; FLAG_NOT_TOUCH_MODAL passes touches outside the button
            // to the windows behind, and the gravity pins it to the middle of the right edge.
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.TYPE_TOAST,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                    PixelFormat.TRANSLUCENT);

            params.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;

            floatingButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VoiceCallActivity.launch(SessionService.this, SessionHelper.getInstance().getData(), SessionHelper.FROM_NOTIFICATION);
                    // Posting false reaches sessionZoom, which clears isSessionInBg and removes
                    // this button.
                    EventBus.getDefault().post(new SessionLayoutToBgEvent(false));
                }
            });

            // The listener reads SessionHelper's data when clicked, not when the button is shown.
            windowManager.addView(floatingButton, params);
        } else {
            if (floatingButton != null) {
                windowManager.removeView(floatingButton);
            }
        }
    }

    private void registeBroadCastReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(SessionRemoteViewHolder.broadCastName);
        // An inner class, registered at runtime for the action that the notification's hang-up
        // button broadcasts.
        audioCallControlReceiver = new SessionService.AudioCallControlReceiver();
        registerReceiver(audioCallControlReceiver, filter);
    }

    private void updateUserBalance() {
        SessionHelper helper = SessionHelper.getInstance();
        int timeInterval = helper.getSessionDuration();
        // Only whole minutes are charged because integer division drops the remainder. For 2 *
        // TIME_MIN + 40 seconds, min is 2; at price 150 and a balance of 1000, consumed is 300 and
        // afterBalance is 700.
        int min = timeInterval / TimeUtils.TIME_MIN;
        int consumed = helper.getData() != null ? min * helper.getData().getPrice() : 0;
        int afterBalance = DUser.with(this).getBalance() - consumed;
        // The rating screen opens only after at least one whole minute; a shorter call still posts
        // the unchanged balance.
        if (min >= 1) {
            Intent intent = new Intent(this, RateTutorActivity.class);
            if (helper.getData() != null) {
                intent.putExtra("callId", helper.getData().getId());
                intent.putExtra("tutorName", helper.getName());
                intent.putExtra("tutorAvator", helper.getAvatar());
            }
            // NEW_TASK is required to start an activity from a service.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
        //更新用户余额
        EventBus.getDefault().post(new UpdateBalanceEvent(afterBalance));
    }

    //接听控制
    public class AudioCallControlReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            //收到广播后挂断通话
            AVChatManager.getInstance().hangUp(new AVChatCallback<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                    // Close is posted with exit code 2 only after a successful hang-up; on failure
                    // or exception no event is posted and the call stays up.
                    EventBus.getDefault().post(new SessionStatusEvent(SessionStatusEvent.STATUS_CLOSE, 2));
                }

                @Override
                public void onFailed(int i) {

                }

                @Override
                public void onException(Throwable throwable) {

                }
            });

        }
    }


}
