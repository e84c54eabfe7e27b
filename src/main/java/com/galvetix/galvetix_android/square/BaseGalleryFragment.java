/*
 * Abstract fragment that gives empty bodies to these GalleryView callbacks, so subclasses override
 * only those they need. notifyData has no body here, so concrete subclasses must supply it.
 */
package com.galvetix.galvetix_android.square;

import com.galvetix.galvetix_android.base.ui.BaseFragment;
import com.galvetix.galvetix_android.tutor.album.GalleryListItem;

public abstract class BaseGalleryFragment extends BaseFragment implements GalleryView {

    @Override
    public void showContent() {

    }

    @Override
    public void showLoading(String pdTitle, String pdMsg) {

    }

    @Override
    public void notifyUpVoteStatus(long tweetId, boolean isUpVoteAction, boolean isUpVoted) {

    }

    @Override
    public void notifyFollowTutorStatus(int tutorId, boolean isFollowAction, boolean isFollowed) {

    }

    @Override
    public void notifyDataChanged(long gelleryItemId, GalleryListItem updatedItem) {

    }

}
