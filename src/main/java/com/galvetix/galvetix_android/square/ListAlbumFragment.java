/*
 * Shows a paged, vertically scrolling feed of gallery items and keeps it in sync with two
 * presenters: a GalleryPresenter that loads pages and a GalleryItemPresenter that sends like and
 * follow actions. Page requests go out through getData, and results come back through notifyData,
 * which uses loadState to decide whether to replace the list (pull to refresh) or append to it
 * (load more). Likes and follows are applied to the local items first and redrawn with
 * payload-based notifyItemChanged calls. The presenters' later status callbacks then reapply any
 * state that differs. The detail screen is opened for result, so a returned tweet id can trigger a
 * reload of that one tweet.
 */
package com.galvetix.galvetix_android.square;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.SimpleItemAnimator;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.galvetix.galvetix_android.R;
import com.galvetix.galvetix_android.app.common.NetworkUtils;
import com.galvetix.galvetix_android.base.common.DUser;
import com.galvetix.galvetix_android.base.common.ToastUtils;
import com.galvetix.galvetix_android.base.widget.recyclerview.OnItemClickListener;
import com.galvetix.galvetix_android.base.widget.recyclerview.PullLoadMoreRecyclerView;
import com.galvetix.galvetix_android.databinding.FragmentListAlbumBinding;
import com.galvetix.galvetix_android.square.adapter.ListGalleryAdapter;
import com.galvetix.galvetix_android.square.onclicks.OnShareClickListener;
import com.galvetix.galvetix_android.square.presenter.GalleryItemPresenter;
import com.galvetix.galvetix_android.square.presenter.GalleryItemPresenterImpl;
import com.galvetix.galvetix_android.square.presenter.GalleryPresenter;
import com.galvetix.galvetix_android.square.presenter.GalleryPresenterImpl;
import com.galvetix.galvetix_android.tutor.album.GalleryItemDetailActivity;
import com.galvetix.galvetix_android.tutor.album.GalleryListItem;
import com.galvetix.galvetix_android.tutor.album.widget.ListAlbumLinearLayoutManager;
import com.galvetix.galvetix_android.tutor.tutordetail.ui.TutorDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class ListAlbumFragment extends BaseGalleryFragment implements GalleryView{
    protected GalleryPresenter galleryPresenter;
    private GalleryItemPresenter galleryItemPresenter;

    protected ListGalleryAdapter mAdapter;
    /**
     * Backing list handed to the adapter; every change here is followed by the matching adapter
     * notify call so positions stay in sync.
     */
    protected List<GalleryListItem> galleryItemList = new ArrayList<>();

    private FragmentListAlbumBinding mBinding;

    private final String TAG = ListAlbumFragment.class.getSimpleName();

    /** 当前页码数 */
    private int currentPage = 1;
    /** 所有数据的页数总和 */
    private int pages;

    /**
     * Tells notifyData how to treat the next page result: STATE_REFRESH replaces the list,
     * STATE_LOADMORE appends, and STATE_NON ignores it. It stays STATE_NON until initRecyclerView
     * finishes.
     */
    private int loadState;
    private static final int STATE_NON = 0;
    private static final int STATE_REFRESH = 1;
    private static final int STATE_LOADMORE = 2;
    /**
     * Request code for the detail screen; onActivityResult reacts only to results carrying it.
     */
    public static final int REQUEST_DETAIL = 10;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        galleryPresenter = new GalleryPresenterImpl(this);
        galleryItemPresenter = new GalleryItemPresenterImpl(this);
        // The first page is requested before any view exists; notifyData only applies it once
        // loadState is STATE_REFRESH, which initRecyclerView sets.
        getData(1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_list_album, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Needs mBinding from onCreateView, so it runs here rather than in onCreate.
        initRecyclerView();
    }

    /**
     * 初始化RecyclerView
     */
    private void initRecyclerView() {

        OnItemClickListener mainPicClickListener = new OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object tag, int pos) {
                // The adapter passes the bound GalleryListItem as the tag, and the cast relies on
                // that.
                GalleryListItem item = (GalleryListItem) tag;
                Intent intent = new Intent(getContext(), GalleryItemDetailActivity.class);
                intent.putExtra("gallery_item_data",item);
                // Opened for result so onActivityResult can reload the tweet after changes made on
                // the detail screen.
                startActivityForResult(intent,REQUEST_DETAIL);
            }
        };

        OnItemClickListener followedListener = new OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object tag, int pos) {
                GalleryListItem item =  (GalleryListItem) tag;
                // The follow state is flipped locally right after the request is sent, without
                // waiting for the server; notifyFollowTutorStatus applies the reported state if it
                // differs from the original.
                if (item.getTutor().isFollowed())
                {
                    galleryItemPresenter.unFollow(item.getTutor().getId());
                    followTutorStatus(item.getTutor().getId(),false);
                }else{
                    galleryItemPresenter.follow(item.getTutor().getId());
                    followTutorStatus(item.getTutor().getId(),true);
                }
            }
        };

        OnItemClickListener coachListener = new OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object tag, int pos) {
                GalleryListItem item = (GalleryListItem) tag;
                Intent intent = new Intent(getContext(), TutorDetailActivity.class);
                intent.putExtra("id",item.getTutor().getId());
                // Started without a result, so changes made on the tutor page do not flow back
                // into this list.
                getActivity().startActivity(intent);
            }
        };

        OnShareClickListener shareListener = new OnShareClickListener() {
            @Override
            public void onItemClick(View view, Object tag, int pos) {
                // Without a connection only a message is shown; otherwise the base
                // OnShareClickListener handles the share.
                if (!NetworkUtils.isNetworkConnected(getContext())) {
                    showSnackbarMessage(getResources().getString(R.string.please_connect_network));
                } else {
                    super.onItemClick(view, tag, pos);
                }
            }
        };

        //发生点赞事件时的监听
        OnItemClickListener likeListener = new OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object data, int pos) {

                GalleryListItem item = (GalleryListItem) data;
                // Same pattern as follow: the favorite list, count and flag change before the
                // server call, and notifyUpVoteStatus applies the reported state later.
                if (item.getTweet().getFavorite().isFavored()) {
                    removeFavoriteBean(item);
                    galleryItemPresenter.dislike(item.getTweet().getTweet_id());
                    // The change type must be set before notifyItemChanged, because the adapter
                    // reads it when it binds the payload.
                    mAdapter.setChangeType(ListGalleryAdapter.NOTIFY_FAVOR_CHANGED);
                    mAdapter.notifyItemChanged(pos, item);

                } else {
                    addFavoriteBean(item);
                    galleryItemPresenter.like(item.getTweet().getTweet_id());
                    //调用notify局部刷新
                    mAdapter.setChangeType(ListGalleryAdapter.NOTIFY_FAVOR_CHANGED);
                    mAdapter.notifyItemChanged(pos, item);
                }
            }
        };

        OnItemClickListener commentPreviewClickListener = new OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object tag, int pos) {
                GalleryListItem item = (GalleryListItem) tag;
                Intent intent = new Intent(getContext(), GalleryItemDetailActivity.class);
                intent.putExtra("gallery_item_data",item);
                intent.putExtra("should_show_reply_info",true);
                // pos is forwarded as the preview comment index for the detail screen.
                intent.putExtra("preview_comment_index", pos);

                startActivityForResult(intent,REQUEST_DETAIL);
            }
        };

        //设置adapter
        mAdapter = new ListGalleryAdapter(getContext(), galleryItemList, galleryItemPresenter);
        mAdapter.setOnMainPicClickListener(mainPicClickListener);
        mAdapter.setShareListener(shareListener);
        mAdapter.setLikeListener(likeListener);
        mAdapter.setCommentPreviewClickListener(commentPreviewClickListener);
        mAdapter.setCoachListener(coachListener);
        mAdapter.setFollowedListener(followedListener);
        ((SimpleItemAnimator) mBinding.tutorListGalleryRv.getmRecyclerView().getItemAnimator()).setSupportsChangeAnimations(false);
        ListAlbumLinearLayoutManager layoutManager = new ListAlbumLinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mBinding.tutorListGalleryRv.getmRecyclerView().setLayoutManager(layoutManager);

        mBinding.tutorListGalleryRv.setmPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                refresh();
            }

            @Override
            public void onLoadMore() {

                // 还有未加载的页时才加载下一页
                if (currentPage < pages) {
                    // Example: with currentPage 2 and pages 3 this asks for page 3. Once
                    // notifyData stores 3, the next pull finds 3 < 3 false, shows the no-more
                    // toast and hides the footer.
                    getData(currentPage + 1);
                    mBinding.tutorListGalleryRv.setHasMore(true);
                    loadState = STATE_LOADMORE;
                } else {
                    Toast.makeText(getContext(), R.string.no_more_item, Toast.LENGTH_SHORT).show();
                    mBinding.tutorListGalleryRv.hideFootView();
                    mBinding.tutorListGalleryRv.setHasMore(false);
                }
            }
        });
        mBinding.tutorListGalleryRv.setAdapter(mAdapter);

        // Arms the first result from the getData(1) call in onCreate to be treated as a refresh.
        loadState = STATE_REFRESH;

    }

    /**
     * 加载到数据时自动调用，也是presenter调用
     */
    @Override
    public void notifyData(List<GalleryListItem> list, int currentPage, int pages) {

        if (loadState == STATE_REFRESH) { // 刷新
            // Replaces everything and resets paging to page 1 with the server's page total; the
            // currentPage argument is not used in this branch.
            galleryItemList.clear();
            galleryItemList.addAll(list);
            mAdapter.notifyDataSetChanged();

            stopRefreshing();
            loadState = STATE_NON;

            // 刷新成功后更新对应界面的状态数据
            this.currentPage = 1;
            this.pages = pages;

        } else if (loadState == STATE_LOADMORE) { // 加载更多
            // Example: with 10 items and a page of 10, the new items go to positions 10 through
            // 19, and only that range is notified.
            int oldLength = galleryItemList.size();
            if (list.size()!=0) {
                galleryItemList.addAll(galleryItemList.size(),list);
                mAdapter.notifyItemRangeInserted(oldLength,list.size());
                loadState = STATE_NON;
                stopRefreshing();

                // 刷新成功后更新对应界面的状态数据
                this.currentPage = currentPage;
                this.pages = pages;
            } else {
                // An empty page leaves loadState as STATE_LOADMORE and the page counters
                // unchanged, so the next load more asks for the same page again.
                stopRefreshing();
                Toast.makeText(getContext(), R.string.no_more_data, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 移除该用户点赞
     */
    private void removeFavoriteBean(GalleryListItem item) {
        String nimAccid = DUser.with(getApplicationContext()).getNimAccid();
        // Only the first entry with the current user's account id and a non-null nickname is
        // removed; if none matches, the count and favored flag stay as they are.
        for(GalleryListItem.TweetBean.FavoriteBean.FavorListBean fb : item.getTweet().getFavorite().getFavor_list()) {
            if (fb.getNickname() != null && fb.getNim_accid().equals(nimAccid)) {
                // Removing inside the for-each works only because the loop breaks right after;
                // continuing would throw ConcurrentModificationException.
                item.getTweet().getFavorite().getFavor_list().remove(fb);
                int count = item.getTweet().getFavorite().getFavor_count() - 1;
                item.getTweet().getFavorite().setFavor_count(count);
                item.getTweet().getFavorite().setFavored(false);
                break;
            }
        }
    }

    /**
     * 添加该用户点赞
     */
    private void addFavoriteBean(GalleryListItem item) {
        String nimAccid = DUser.with(getApplicationContext()).getNimAccid();
        String nickname = DUser.with(getApplicationContext()).getNickname();
        // Each call appends one entry for the current user and adds one to the count; likeListener
        // only calls it when the item is not favored.
        item.getTweet().getFavorite().getFavor_list().add(
                new GalleryListItem.TweetBean.FavoriteBean.FavorListBean(nimAccid, nickname));
        int count = item.getTweet().getFavorite().getFavor_count() + 1;
        item.getTweet().getFavorite().setFavor_count(count);
        item.getTweet().getFavorite().setFavored(true);
    }


    /**
     * 更新列表中该教练的关注状态
     */
    private void followTutorStatus(int id ,boolean followed)
    {
        // Walks the whole list without stopping, since several items may share the same tutor and
        // each needs its own follow button redrawn.
        for (int i = 0 ; i < galleryItemList.size() ;i++) {
            GalleryListItem item = galleryItemList.get(i);

            if (item.getTutor().getId() == id)
            {
                item.getTutor().setFollowed(followed);
                mAdapter.setChangeType(ListGalleryAdapter.NOTIFY_FOLLOW_CHANGED);
                mAdapter.notifyItemChanged(i, item);
            }
        }
    }


    @Override
    public void notifyDataChanged(long tweetId, GalleryListItem item) {

        // Set once before the loop since only one item is replaced; the payload marks both
        // favorites and comments as changed.
        mAdapter.setChangeType(ListGalleryAdapter.NOTIFY_FAVOR_AND_COMMENT_CHANGED);

        for (int i = 0; i < galleryItemList.size(); i++) {
            if (galleryItemList.get(i).getTweet().getTweet_id() == tweetId) {
                // Swaps in the item object passed in; only the first item with that tweet id is
                // replaced.
                galleryItemList.set(i, item);
                mAdapter.notifyItemChanged(i, item);
                break;
            }
        }
    }

    private void refresh() {
        // Page 1 is requested and loadState set to STATE_REFRESH, so notifyData replaces the list
        // instead of appending.
        getData(1);
        loadState = STATE_REFRESH;
    }

    /**
     * Clears both the pull-to-refresh spinner and the load-more footer, since either may be
     * showing.
     */
    private void stopRefreshing() {
        mBinding.tutorListGalleryRv.setRefresh(false);
        mBinding.tutorListGalleryRv. hideFootView();
        mBinding.tutorListGalleryRv.setRefreshing(false);
    }

    protected void getData(int page) {
        galleryPresenter.loadData(page);
    }

    @Override
    public void showSnackbarMessage(String message) {
        // Despite the name, the message is shown as a toast through ToastUtils.
        ToastUtils.showToast(getContext(),message);
    }

    @Override
    public void showSnackbarMessage(@StringRes int resId) {
        showSnackbarMessage(getString(resId));
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if(requestCode == REQUEST_DETAIL) {

            // Result codes 1, 2 and 3 are handled alike: each must carry a tweetId extra, and 0,
            // the default when it is missing, skips the reload.
            switch (resultCode) {
                case 1:
                case 2:
                case 3:
                    long tweetId = data.getLongExtra("tweetId", 0);
                    if(tweetId != 0) {
                        galleryPresenter.updateTweet(tweetId);
                    }
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        // Both presenters drop their view before the fragment is torn down, so later responses no
        // longer call back into it.
        galleryItemPresenter.detachView();
        galleryPresenter.detachView();
        super.onDestroy();
    }

    @Override
    public void notifyUpVoteStatus(long tweetId, boolean isOriginFavored, boolean isCurrentFavored) {
        // Nothing is done when the reported state matches the original. Otherwise the item with
        // this tweet id is set to the current state, with the user's entry added when favored and
        // removed when not, and then redrawn.
        if (isOriginFavored != isCurrentFavored) {
            if (isCurrentFavored) {
                for (int i = 0; i < galleryItemList.size(); i++) {
                    GalleryListItem item = galleryItemList.get(i);
                    if (item.getTweet().getTweet_id() == tweetId) {
                        addFavoriteBean(item);
                        mAdapter.setChangeType(ListGalleryAdapter.NOTIFY_FAVOR_CHANGED);
                        mAdapter.notifyItemChanged(i, item);
                        break;
                    }
                }
            } else {
                Log.d(TAG, "notifyUpVoteFailed: ");
                for (int i = 0; i < galleryItemList.size(); i++) {
                    GalleryListItem item = galleryItemList.get(i);
                    if (item.getTweet().getTweet_id() == tweetId) {
                        removeFavoriteBean(item);
                        Log.d(TAG, "notifyUpVoteFailed: remove success");
                        mAdapter.setChangeType(ListGalleryAdapter.NOTIFY_FAVOR_CHANGED);
                        mAdapter.notifyItemChanged(i, item);
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void notifyFollowTutorStatus(int tutorId, boolean isOriginFollowed, boolean isCurrentFollowd) {
        // Only a change from the original follow state is applied, and it goes through
        // followTutorStatus so every item by that tutor updates.
        if (isOriginFollowed!=isCurrentFollowd)
        {
            followTutorStatus(tutorId,isCurrentFollowd);
        }
    }
}
