/*
 * Builds the ongoing call notification from a custom layout that shows the tutor's name, avatar
 * and talking time. init wires a tap on the notification to reopen VoiceCallActivity with the
 * current call data, and the hang-up button to an "AudioCallControl" broadcast, which
 * SessionService's receiver turns into a hang-up. init does not post the notification itself. It
 * first appears when updateTime calls notify or when Glide finishes loading the avatar into the
 * same id, and remove cancels that id.
 */
package com.galvetix.galvetix_android.lesson.video;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.NotificationCompat;
import android.widget.RemoteViews;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.NotificationTarget;
import com.galvetix.galvetix_android.R;
import com.galvetix.galvetix_android.app.MyApplication;
import com.galvetix.galvetix_android.lesson.VoiceCallActivity;

public class SessionRemoteViewHolder {

    private NotificationManager notificationManager;
    private Context context;

    private static final String REMOTE_VIEW_ACTION = "remote_view_action";
    private static final int REMOTE_VIEW_ACTION_HANGUP = 2;

    public static final int REMOTE_NOTIFICATION_AUDIO_CONTROL_TAG = 10;
    public static boolean isRemoteShow = false;
    public static final String broadCastName = "AudioCallControl";
    private String userName, userAvatar;
    private Notification notification;
    private RemoteViews remoteView;

    public SessionRemoteViewHolder(String userName, String userAvatar) {
        this.userName = userName;
        this.userAvatar = userAvatar;
    }

    public void init() {

        // init must run before updateTime or remove, because it sets context, remoteView and
        // notificationManager.
        context = MyApplication.get();
        remoteView = new RemoteViews(context.getPackageName(), R.layout.item_audio_call_remote);
        remoteView.setTextViewText(R.id.user_name, userName);

        PendingIntent openActivity = getOpenIntent();
        PendingIntent hangUp = getHangUpIntent();

        remoteView.setOnClickPendingIntent(R.id.hang_up_button, hangUp);
        initNotification(openActivity);

        if (userAvatar != null) {
            // The same id as updateTime's, so the loaded avatar refreshes that notification.
            NotificationTarget target = new NotificationTarget(context,
                    remoteView, R.id.user_avatar, notification, REMOTE_NOTIFICATION_AUDIO_CONTROL_TAG);
            Glide.with(context).load(userAvatar).asBitmap().into(target);
        }
        isRemoteShow = true;
    }

    private void initNotification(PendingIntent openActivity) {
        notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);

        notification = new NotificationCompat.Builder(context)
                .setContent(remoteView)
                .setContentIntent(openActivity)
                .setOngoing(true)
                .setSmallIcon(R.drawable.jpush_notification_icon)
                .build();
    }

    private PendingIntent getOpenIntent() {
        Intent intent = new Intent(context, VoiceCallActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // The extras snapshot SessionHelper's data at init time. FLAG_UPDATE_CURRENT makes a
        // PendingIntent with request code 0 take these new extras instead of keeping older ones,
        // and NEW_TASK is needed to start an activity from this non-activity context.
        intent.putExtra(SessionHelper.KEY_CALL_DATA, SessionHelper.getInstance().getData());
        intent.putExtra(SessionHelper.KEY_IN_CALLING, true);
        intent.putExtra(SessionHelper.KEY_SOURCE, SessionHelper.FROM_NOTIFICATION);
        return PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private PendingIntent getHangUpIntent() {
        Intent intent = new Intent(broadCastName);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(REMOTE_VIEW_ACTION, REMOTE_VIEW_ACTION_HANGUP);
        // Its own request code and action keep this broadcast PendingIntent apart from the
        // activity one.
        return PendingIntent.getBroadcast(context, 11, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public void updateTime() {
        // Skipped until init has built the notification. Each call rewrites the time text from
        // SessionHelper's duration and re-posts it under the same id, replacing the previous one.
        if (notification != null) {
            remoteView.setTextViewText(R.id.talking_time,
                    SessionHelper.getInstance().getSessionDurationStr());
            notificationManager.notify(REMOTE_NOTIFICATION_AUDIO_CONTROL_TAG, notification);
        }
    }


    public void remove() {
        notificationManager.cancel(REMOTE_NOTIFICATION_AUDIO_CONTROL_TAG);
    }
}
