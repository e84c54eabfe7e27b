/*
 * A Button that counts down once per second while an SMS verification code is awaited. During the
 * countdown it is disabled and shows the remaining seconds; afterwards it restores its label and
 * re-enables itself. startCountingTime schedules a Timer task that posts messages to a Handler,
 * and the Handler updates the text and the listener on the thread that constructed the button.
 * pauseCountingTime saves an absolute end time to SharedPreferences and stops the timer.
 * resumeCountingTime reads that time back and continues the countdown. setTag must be called
 * before pause or resume so that both use the same keys.
 */
package com.galvetix.galvetix_android.account.login.ui.widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.Button;

import com.galvetix.galvetix_android.R;
import com.galvetix.galvetix_android.base.common.ResourceUtils;

import java.util.Timer;
import java.util.TimerTask;

public class VerifyCodeButton extends Button {

    /**
     * These preference keys get a prefix from setTag, so several buttons can keep separate state
     * in the one preferences file named after this class.
     */
    private String TAG_INTERRUPTED = "interruperted";
    private String TAG_REMAIN_TIME = "remaintime";
    private final String TAG = VerifyCodeButton.class.getSimpleName();
    /**
     * The value is public, static and mutable. Changing it alters the full countdown length for
     * every instance and also the window in which pauseCountingTime saves state.
     */
    public static int VERIFY_CODE_WAITING_TIME = 30;
    /**
     * Seconds left in the countdown. The timer thread decrements it, and the handler resets it to
     * the full value.
     */
    private int remainWaitTime = VERIFY_CODE_WAITING_TIME;

    private static final int IS_WAITING_FOR_CODE = 10;
    private static final int FINISHED_WAITING_FOR_CODE = 11;
    private Handler handler;
    private Timer timer;
    private String waitingString;
    private String getVerifyCodeString;

    private OnReceivingVerifyCodeListener onReceivingVerifyCodeListener;

    public VerifyCodeButton(Context context) {
        this(context, null);
    }

    public VerifyCodeButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerifyCodeButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        waitingString = ResourceUtils.getString(R.string.waiting_for_verify_code);
        getVerifyCodeString = ResourceUtils.getString(R.string.get_verify_code);
        init();
    }

    public void setOnReceivingVerifyCodeListener(OnReceivingVerifyCodeListener onReceivingVerifyCodeListener) {
        this.onReceivingVerifyCodeListener = onReceivingVerifyCodeListener;
    }

    /**
     * This overloads View.setTag(Object) rather than overriding it, so passing a String stores no
     * view tag. Each call prepends the prefix again, so call it exactly once, before any pause or
     * resume.
     */
    public void setTag(String tagString) {
        TAG_INTERRUPTED = tagString + TAG_INTERRUPTED;
        TAG_REMAIN_TIME = tagString + TAG_REMAIN_TIME;
    }

    private void init() {
        handler = new GetCapthcaHandler();
    }

    /**
     * State is saved only while a countdown is midway, with 2 to 29 seconds left at the default
     * length. For example, 12 seconds left at time T stores the flag true and an end time of T +
     * 12000 ms. Any other value clears the flag. commit writes synchronously, so the data is on
     * disk before the timer is cancelled.
     */
    public void pauseCountingTime() {
        // 关闭App前保存一下短信验证码分享偏好
        if (remainWaitTime > 1 && remainWaitTime < VERIFY_CODE_WAITING_TIME) {
            getContext().getSharedPreferences(TAG, Context.MODE_PRIVATE).edit()
                    .putBoolean(TAG_INTERRUPTED, true)
                    .putLong(TAG_REMAIN_TIME, System.currentTimeMillis() + (remainWaitTime)*1000)
                    .commit();
        } else {
            getContext().getSharedPreferences(TAG, Context.MODE_PRIVATE).edit()
                    .putBoolean(TAG_INTERRUPTED, false)
                    .commit();
        }
        // The timer is null if no countdown has ever started on this instance.
        if (null != timer) {
            timer.cancel();
        }
    }

    /**
     * Resumes only when the saved flag is true.
     */
    public void resumeCountingTime() {
        SharedPreferences preferences = getContext().getSharedPreferences(TAG, Context.MODE_PRIVATE);
        if (null != preferences) {
            boolean isInterrupted = preferences.getBoolean(TAG_INTERRUPTED, false);
            // 如果上次是中断的，继续短信验证码等待时间
            if (isInterrupted) {
                long endTimerTime = preferences.getLong(TAG_REMAIN_TIME, 0);
                // 如果还未到等待结束时间
                if (System.currentTimeMillis() - endTimerTime < 0) {
                    // Rounds down to whole seconds: an end time 12500 ms away gives 12. The saved
                    // state is cleared only on this branch.
                    this.remainWaitTime = (int)((endTimerTime - System.currentTimeMillis())/1000);
                    preferences.edit().putBoolean(TAG_INTERRUPTED, false)
                            .putLong(TAG_REMAIN_TIME, 0)
                            .commit();
                } else {
                    // 剩余验证码等待时间置为0
                    remainWaitTime = 0;
                }
                startCountingTime();
            }
        }
    }

    /**
     * Disables the button and starts a new Timer whose task runs immediately and then every 1000
     * ms on the timer's own thread. At the default of 30, ticks show 30 down to 1, and the 31st
     * tick, about 30 s in, sends the finished message.
     */
    public void startCountingTime() {
        this.setEnabled(false);
        timer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                Message msg = new Message();
                if ( remainWaitTime != 0) {
                    msg.what = IS_WAITING_FOR_CODE;
                    // Post-decrement: the message carries the value before it is reduced, boxed as
                    // an Integer.
                    msg.obj = remainWaitTime--;
                }
                else {
                    msg.what = FINISHED_WAITING_FOR_CODE;
                }
                handler.sendMessage(msg);
            }
        };
        timer.schedule(timerTask, 0, 1000);
    }

    /**
     * Created with no Looper argument, so its messages run on the constructing thread. This is the
     * only place the view text and enabled state change during a countdown.
     */
    private class GetCapthcaHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case IS_WAITING_FOR_CODE:
                    // Shows the number followed by the waiting text, for example "30" plus the
                    // waiting-string resource.
                    VerifyCodeButton.this.setText(msg.obj + waitingString);
                    if (null != onReceivingVerifyCodeListener) {
                        onReceivingVerifyCodeListener.onWaiting(msg.obj +"");
                    }
                    break;
                case FINISHED_WAITING_FOR_CODE:
                    if (null != onReceivingVerifyCodeListener) {
                        onReceivingVerifyCodeListener.onWaitFinished();
                    }
                    VerifyCodeButton.this.setText(getVerifyCodeString);
                    // Resetting to the full length before stopping the timer makes the next
                    // startCountingTime count the whole period again.
                    remainWaitTime = VERIFY_CODE_WAITING_TIME;
                    timer.cancel();
                    VerifyCodeButton.this.setEnabled(true);
                    break;
            }
        }
    }

    /**
     * onWaiting receives the remaining seconds as a string on every tick, and onWaitFinished is
     * called once when the count reaches zero.
     */
    public interface OnReceivingVerifyCodeListener {
        void onWaitFinished();
        void onWaiting(String remainTime);
    }


}
