package com.galvetix.galvetix_android.tutor.tutordetail.event;

/**
 * Follow-state change of one tutor. The two-argument constructor leaves fromDetailActivity false,
 * so receivers can tell detail-screen events apart.
 */
public class UpdateFollowStatusEvent {
    private int tutorId;
    private boolean followed;
    private boolean fromDetailActivity = false;

    public UpdateFollowStatusEvent(int tutorId, boolean followed) {
        this.tutorId = tutorId;
        this.followed = followed;
    }

    public UpdateFollowStatusEvent(int tutorId, boolean followed, boolean fromDetailActivity) {
        this.tutorId = tutorId;
        this.followed = followed;
        this.fromDetailActivity = fromDetailActivity;
    }

    public int getTutorId() {
        return tutorId;
    }

    public boolean isFollowed() {
        return followed;
    }

    public boolean isFromDetailActivity() {
        return fromDetailActivity;
    }
}
