/*
 * Shows a paged list of tutors with follow buttons, driven by a list presenter and a follow
 * presenter. Replies reach the activity through notifyData, setPageCount and setCurrentPage.
 * loadState decides whether a reply replaces datas or extends it. The adapter reads datas
 * directly, so every change is followed by an adapter notify call. Pull-to-refresh reloads page 1,
 * load-more asks for the next page until pageCount is reached, and follow results arrive in
 * followStatus.
 */
package com.galvetix.galvetix_android.tutor.fans;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;

import com.galvetix.galvetix_android.R;
import com.galvetix.galvetix_android.app.common.LogUtils;
import com.galvetix.galvetix_android.base.common.ToastUtils;
import com.galvetix.galvetix_android.base.ui.SecondActivity;
import com.galvetix.galvetix_android.base.widget.recyclerview.PullLoadMoreRecyclerView;
import com.galvetix.galvetix_android.databinding.ActivityFansListBinding;
import com.galvetix.galvetix_android.tutor.TutorSimpleEntity;
import com.galvetix.galvetix_android.tutor.tutordetail.ui.TutorDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class FansListActivity extends SecondActivity implements FansListView, FollowView {
    ActivityFansListBinding mBinding;
    private FansListAdapter fansListAdapter;
    private FansListPresenter mPresenter;
    private FollowPresenter followPresenter;
    private List<TutorSimpleEntity> datas = new ArrayList<>();

    private final static int STATE_NON = 0;
    private final static int STATE_REFRESH = 1;
    private final static int STATE_LOADMORE = 2;
    /**
     * Starts as refresh so that the reply to the first page-1 request replaces datas.
     */
    private int loadState = STATE_REFRESH;
    /**
     * Stays zero until a page-1 reply sets it.
     */
    private int pageCount = 0;
    private int currentPage = 1;

    @Override
    protected void onCreated() {
        mPresenter = new FansListPresenterImpl(this);
        followPresenter = new FollowPresenterImpl(this);
        // currentPage starts at 1, so this requests page 1.
        getDatas(currentPage);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        initRecyclerView();
    }

    private void getDatas(int page) {
        mPresenter.getListData(page);
    }

    @Override
    public void setContentDataView(int layoutResID) {
        // The layoutResID argument is not used; inflating through data binding gives mBinding the
        // view references used afterwards.
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_fans_list);
    }

    @Override
    protected void onStop() {
        super.onStop();
        mPresenter.detachView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fans_list;
    }

    @Override
    public void showSnackbarMessage(String message) {
        ToastUtils.showToast(getContext(), message);
    }

    @Override
    public Context getContext() {
        return this;
    }

    private void initRecyclerView() {
        mBinding.fansLinearRv.setLinearLayout();
        fansListAdapter = new FansListAdapter(datas, getContext(), followPresenter);
        fansListAdapter.setOnItemClickListener(new FansListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final int position) {
                LogUtils.LOGV("TAG", "pos:" + position);
                Intent intent = new Intent(getContext(), TutorDetailActivity.class);
                // Opens the tutor's detail screen and passes the tutor's id under the key "id".
                intent.putExtra("id", datas.get(position).getId());
                startActivity(intent);
            }
        });
        mBinding.fansLinearRv.setAdapter(fansListAdapter);
        mBinding.fansLinearRv.setmPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                // Refresh reloads page 1, and its reply replaces datas.
                mPresenter.getListData(1);
                // Setting this after the request still comes before the reply, because the reply
                // is delivered later on the main thread.
                loadState = STATE_REFRESH;
                // The pages after the first can be loaded again.
                mBinding.fansLinearRv.setHasMore(true);
                mBinding.fansLinearRv.hideFootView();
            }

            @Override
            public void onLoadMore() {
                // Before any page count arrives, pageCount is 0 and the request goes through. With
                // pageCount 3 and currentPage 2, page 3 is requested; after its reply currentPage
                // is 3 and further pulls request nothing.
                if (currentPage != pageCount) {
                    mPresenter.getListData(currentPage + 1);
                    loadState = STATE_LOADMORE;
                }
            }
        });
    }


    @Override
    public void notifyData(List<TutorSimpleEntity> items) {
        // A reply that arrives while loadState is STATE_NON changes nothing.
        if (loadState == STATE_REFRESH) {
            datas.clear();
            datas.addAll(items);
            fansListAdapter.notifyDataSetChanged();
            mBinding.fansLinearRv.setRefresh(false);
            mBinding.fansLinearRv.setRefreshing(false);
            loadState = STATE_NON;
        } else if (loadState == STATE_LOADMORE) {
            datas.addAll(items);
            // The new rows come after the old ones: with 10 rows before and 5 added, the insertion
            // starts at 10 with a count of 5.
            fansListAdapter.notifyItemRangeInserted(datas.size() - items.size(), items.size());
            loadState = STATE_NON;
            mBinding.fansLinearRv.hideFootView();
        }

    }

    @Override
    public void setCurrentPage(int page) {
        currentPage = page;
        // Compares against the pageCount already stored. For page 1 the presenter reports the count
        // first.
        if (currentPage == pageCount) {
            mBinding.fansLinearRv.setHasMore(false);
        }
    }

    @Override
    public void setPageCount(int pages) {
        pageCount = pages;
    }

    /**
     * Also called when a page request fails: the pull or the load-more footer stops.
     */
    @Override
    public void showContent() {
        super.showContent();
        mBinding.fansLinearRv.setRefresh(false);
        mBinding.fansLinearRv.setRefreshing(false);
        mBinding.fansLinearRv.hideFootView();
        loadState = STATE_NON;
    }

    @Override
    public void followStatus(final int tutorId, final boolean isFollowAction, final boolean isFollowed) {
        // Only an attempt whose resulting state differs from the action needs handling, because
        // the adapter already changed the flag on confirm. A failed follow reports (id, true,
        // false) and sets isFollowed back to false. The adapter is not notified here, so the
        // button text changes on the row's next bind.
        if (isFollowAction != isFollowed) {
            for (TutorSimpleEntity entity : datas) {
                if (entity.getId() == tutorId)
                    entity.isFollowed = isFollowed;
            }
        }
    }

}
