/*
 * Plays a tutor's intro audio clip from a URL passed in a start intent and shows a notification
 * while it plays. onCreate registers an inner receiver for the play and pause broadcasts. Each
 * start command resets the current player, and a play command then builds a new MediaPlayer and
 * prepares it asynchronously. onPrepared starts playback and enters the foreground. The prepared
 * flag, shared by the player callbacks and the receiver, keeps pause and resume from touching a
 * player that is not ready. Completion and error both stop the service, leave the foreground and
 * broadcast "action_complete"; onDestroy releases the player and unregisters the receiver.
 */
package com.galvetix.galvetix_android.tutor;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.galvetix.galvetix_android.R;

import java.io.IOException;

public class TutorIntroService extends Service implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnPreparedListener {






    /**
     * Null until the first play command; each play command replaces it with a new instance.
     */
    private MediaPlayer player = null;
    /**
     * Registered in onCreate and unregistered in onDestroy, so it lives exactly as long as the
     * service.
     */
    private TutorIntroServiceBroadcastReceiver mediaPlayStatusReceiver;
    private String tutorAvatar;
    private String tutorName;
    /**
     * Kept after it is built so that a play broadcast can return to the foreground after a pause
     * dropped it.
     */
    private Notification notification;
    /**
     * True from onPrepared until the player is reset or released; pause and play broadcasts are
     * ignored while it is false.
     */
    private boolean prepared;
    private static final int NOTIFICATION_ID = 427;


    private static final String TAG = "TutorIntroService";
    /**
     * The same action strings serve as the start-intent action and as the broadcast actions the
     * receiver filters for: a start intent begins a new clip, while a broadcast pauses or resumes
     * the current one.
     */
    public static final String ACTION_PLAY = "INTRO_AUDIO_PLAY";
    public static final String ACTION_PAUSE = "INTRO_AUDIO_PAUSE";
    /**
     * Extra keys read from the start intent.
     */
    public static final String INTRO_URL = "intro_url";
    public static final String INTRO_TUTOR_AVATAR = "intro_tutor_avatar";
    public static final String INTRO_TUTOR_NAME = "intro_tutor_name";



    public TutorIntroService() {

    }


    @Override
    public void onCreate() {
        super.onCreate();

        // 注册广播接收器

        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_PLAY);
        filter.addAction(ACTION_PAUSE);

        mediaPlayStatusReceiver = new TutorIntroServiceBroadcastReceiver();

        registerReceiver(mediaPlayStatusReceiver, filter);


    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {

        return null;
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        // Runs for every command, whatever its action, so any clip already playing stops before
        // the new one is handled.
        if(player != null) player.reset();
        prepared = false;

        // 播放音频 (a sticky restart brings no intent)
        if (intent != null && intent.getAction() != null && intent.getAction().equals(ACTION_PLAY)) {

            // A fresh player for each clip; the listeners set below route its prepared, completion
            // and error events to this service.
            player = new MediaPlayer();
            // 设置播放的流类型
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);

            tutorName = intent.getStringExtra(INTRO_TUTOR_NAME);

            try {
                String musicUrl = intent.getStringExtra(INTRO_URL);
                player.setDataSource(musicUrl);

            } catch (IOException e) {
                e.printStackTrace();
                // Nothing to prepare: ends as a playback error does.
                onError(player, MediaPlayer.MEDIA_ERROR_IO, 0);
                // Not sticky, so the system does not restart the service for a clip that could not
                // even be set up.
                return START_NOT_STICKY;
            }

            // Returns at once; playback begins only in onPrepared.
            player.prepareAsync();

            player.setOnPreparedListener(this);
            player.setOnCompletionListener(this);
            player.setOnErrorListener(this);


        }

        // The default result lets the system restart the service with a null intent, which the
        // action check above skips.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Clearing the field after release stops later code from using the released instance
        // through it.
        if (player != null) player.release();
        player = null;
        // True removes the notification as well as leaving the foreground.
        stopForeground(true);
        unregisterReceiver(mediaPlayStatusReceiver);

    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Set before start so the receiver can act on broadcasts from now on.
        prepared = true;
        mp.start();
        startNotification();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // stopSelf only asks the system to stop the service; the steps below still run in this
        // callback.
        stopSelf();

        sendBroadcast(new Intent("action_complete"));

        // Reset rather than release, so onStartCommand or onDestroy can still reuse or release
        // this instance.
        mp.reset();
        prepared = false;
        stopForeground(true);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        mp.release();
        prepared = false;
        stopSelf();
        // The error is handled here (true), so no completion callback follows on the released
        // player; completion's broadcast is sent here instead: a listening screen resets its play
        // control.
        sendBroadcast(new Intent("action_complete"));
        stopForeground(true);
        return true;
    }


    private void startNotification(){

        // The notification's tap target is an Intent with no action or component.
        Intent notificationIntent = new Intent();
        PendingIntent resultPendingIntent = PendingIntent.getActivity(
                getApplicationContext(),
                0,
                notificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT
        );


        notification = new Notification.Builder(getApplicationContext())
                .setAutoCancel(false)
                .setContentIntent(resultPendingIntent)
                .setContentTitle(getString(R.string.voice_intro))
                .setContentText(tutorName)
                .setOngoing(false)
                .setSmallIcon(R.mipmap.galvetix_icon)
                .build();
        // Shows the notification and keeps the service in the foreground while audio plays.
        startForeground(NOTIFICATION_ID, notification);
    }



    /**
     * An inner class, so it reads the service's player, prepared flag and notification directly.
     */
    class TutorIntroServiceBroadcastReceiver extends BroadcastReceiver {


        @Override
        public void onReceive(Context context, Intent intent) {
            // No prepared player yet, or none any more: nothing to pause or resume.
            if (!prepared) {
                return;
            }

            // Pausing drops the notification but keeps the built object; a play broadcast shows it
            // again.
            if (intent.getAction().equals(ACTION_PAUSE)) {
                player.pause();


                stopForeground(true);

            } else if (intent.getAction().equals(ACTION_PLAY)) {

                player.start();

                // Guards the resume path in case no notification has been built yet.
                if (notification != null) {
                    startForeground(NOTIFICATION_ID, notification);
                }
            }

        }
    }
}
