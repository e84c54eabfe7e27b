/*
 * Receives the result of a follow or unfollow request: the tutor id, the action attempted and the
 * resulting follow state.
 */
package com.galvetix.galvetix_android.tutor.fans;

import com.galvetix.galvetix_android.base.view.LoadingView;

public interface FollowView extends LoadingView {
    void followStatus(int tutorId, boolean isFollowAction, boolean isFollowed);
}
