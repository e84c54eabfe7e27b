/*
 * Contract for sending a follow or unfollow request for a single tutor id.
 */
package com.galvetix.galvetix_android.tutor.fans;

public interface FollowPresenter {
    void follow(int tutorId);
    void unFollow(int tutorId);
}
