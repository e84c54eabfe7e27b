package com.galvetix.galvetix_android.tutor.tutordetail.event;

/**
 * Follow-state change. The one-argument constructor leaves fromDetailActivity false, so receivers
 * can tell detail-screen events apart.
 */
public class UpdateFollowStatusEvent {
    private boolean followed;
    private boolean fromDetailActivity = false;

    public UpdateFollowStatusEvent(boolean followed) {
        this.followed = followed;
    }

    public UpdateFollowStatusEvent(boolean followed, boolean fromDetailActivity) {
        this.followed = followed;
        this.fromDetailActivity = fromDetailActivity;
    }

    public boolean isFollowed() {
        return followed;
    }

    public boolean isFromDetailActivity() {
        return fromDetailActivity;
    }
}
