/*
 * Shows the album list of a single tutor and keeps the follow state on its items in step with
 * follow changes made elsewhere. Paging requests go to the inherited gallery presenter with this
 * tutor's id. Follow results pass through EventBus: a settled follow change is posted as an
 * UpdateFollowStatusEvent, and matching incoming events rewrite every item's follow flag and
 * refresh the adapter. The fragment stays registered on the default bus from onCreate to
 * onDestroy.
 */
package com.galvetix.galvetix_android.tutor.tutordetail.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.galvetix.galvetix_android.square.ListAlbumFragment;
import com.galvetix.galvetix_android.square.adapter.ListGalleryAdapter;
import com.galvetix.galvetix_android.tutor.album.GalleryListItem;
import com.galvetix.galvetix_android.tutor.tutordetail.event.UpdateFollowStatusEvent;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

public class TutorDetailListAlbumFragment extends ListAlbumFragment {

    private static final String ARG_TUTOR_ID = "tutor_id";

    private int tutorId;

    public static TutorDetailListAlbumFragment newInstance(int tutorId) {
        TutorDetailListAlbumFragment fragment = new TutorDetailListAlbumFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TUTOR_ID, tutorId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (getArguments() != null) {
            // Read before super.onCreate runs, so tutorId is already set for anything the parent
            // does there.
            tutorId = getArguments().getInt(ARG_TUTOR_ID);
        }
        // Paired with unregister in onDestroy; registering the same instance twice makes EventBus
        // throw.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void notifyFollowTutorStatus(int followedTutorId, boolean isFollowAction, boolean isFollowed) {
        super.notifyFollowTutorStatus(followedTutorId, isFollowAction, isFollowed);
        // An event is posted only when isFollowAction equals isFollowed. A successful follow posts
        // true and a successful unfollow posts false; failures post nothing.
        if (isFollowAction == isFollowed) {  //更新列表中的状态
            // The event carries this fragment's tutorId, not followedTutorId.
            EventBus.getDefault().post(new UpdateFollowStatusEvent(tutorId, isFollowed));
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void updateFollowStatus(UpdateFollowStatusEvent event) {
        // Only events flagged as coming from the detail activity for this tutor are applied. Every
        // item gets the same followed value.
        if (event.isFromDetailActivity() && event.getTutorId() == tutorId) {
            for (GalleryListItem listItem : galleryItemList) {
                listItem.getTutor().setFollowed(event.isFollowed());
            }
            // The change type is set before notifying so the adapter can tell this is a follow
            // update; the list goes along as the payload of a range change over all rows.
            mAdapter.setChangeType(ListGalleryAdapter.NOTIFY_FOLLOW_CHANGED);
            mAdapter.notifyItemRangeChanged(0, galleryItemList.size(), galleryItemList);
        }
    }

    @Override
    protected void getData(int currentPage) {
        // Scopes each requested page to this tutor.
        galleryPresenter.loadData(currentPage, tutorId);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
