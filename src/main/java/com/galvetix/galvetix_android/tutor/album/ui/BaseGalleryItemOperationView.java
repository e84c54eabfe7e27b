/*
 * Declares the callbacks a loading view receives after a follow or up-vote request, with the
 * attempted action and the resulting state.
 */
package com.galvetix.galvetix_android.tutor.album.ui;

import com.galvetix.galvetix_android.base.view.LoadingView;

public interface BaseGalleryItemOperationView extends LoadingView {
    void notifyFollowTutorStatus(final int tutorId, final boolean isFollowAction, final boolean isFollowed);
    void notifyUpVoteStatus(final long pictureId, final boolean isUpVoteAction, final boolean isUpVoted);
}
