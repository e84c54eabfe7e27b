/*
 * Shows a paged list of the user's call logs with pull-to-refresh and pull-up loading. On create
 * it asks the presenter for page 1. Refresh asks for page 1 again, and load-more asks for
 * currentPage + 1. Each request sets loadState so that notifyListData knows whether to replace the
 * list or append to it. The presenter first runs each page through initCallLog, which adds date
 * title rows, and the merged rows go into the callLogs list that the adapter reads. Tapping a row
 * opens the tutor detail screen for that row's tutor, but only when the network is connected.
 */
package com.galvetix.galvetix_android.account.call;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.galvetix.galvetix_android.R;
import com.galvetix.galvetix_android.app.common.NetworkUtils;
import com.galvetix.galvetix_android.base.common.ToastUtils;
import com.galvetix.galvetix_android.base.ui.SecondActivity;
import com.galvetix.galvetix_android.base.ui.component.OnRecyclerItemCLickListener;
import com.galvetix.galvetix_android.base.widget.recyclerview.PullLoadMoreRecyclerView;
import com.galvetix.galvetix_android.databinding.ActivityPracticeHistoryBinding;
import com.galvetix.galvetix_android.tutor.tutordetail.ui.TutorDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class CallLogsActivity extends SecondActivity implements CallLogsView {
    private ActivityPracticeHistoryBinding mBinding;
    private CallLogsListAdapter adapter;
    private ArrayList<CallLog> callLogs = new ArrayList<>();
    private CallLogsPresenter mPresenter;
    /**
     * Last page number the server reported; load-more requests currentPage + 1.
     */
    private int currentPage;
    /**
     * Total page count from the server; setCurrentPage turns off load-more once currentPage equals
     * it.
     */
    private int pageCount;

    // 1表示刷新，0表示正常状态，2表示加载更多
    private int loadState = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_practice_history;
    }

    @Override
    protected void onCreated() {
        // Paired with the initial loadState of 1, the first response takes the refresh branch and
        // replaces the empty list.
        currentPage = 1;
        mPresenter = new CallLogsPresenterImpl(this);
        mPresenter.getLogsData(1);
    }

    @Override
    protected void initView(Bundle savedInstants) {
        super.initView(savedInstants);
        initList();
    }

    @Override
    public void setContentDataView(int layoutId) {
        mBinding = DataBindingUtil.setContentView(this, layoutId);
    }

    @Override
    public void showSnackbarMessage(String text) {
        ToastUtils.showToast(getContext(), text);
    }

    @Override
    protected void onStop() {
        super.onStop();
        mPresenter.detachView();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void notifyListData(List<CallLog> callLogs) {
        // Date title rows are inserted here, so positions in callLogs count those rows as well as
        // the calls.
        List<CallLog> exchanges = mPresenter.initCallLog(callLogs);
        // A refresh reports removal of every old row, then insertion of the new ones, and stops
        // the refresh indicator; e.g. 5 rows shown and 4 new gives remove(0, 5) then insert(0, 4).
        if (loadState == 1) {
            int old_size = this.callLogs.size();
            this.callLogs.clear();
            adapter.notifyItemRangeRemoved(0, old_size);

            this.callLogs.addAll(exchanges);
            adapter.notifyItemRangeInserted(0, exchanges.size());
            mBinding.practiceHistoryRv.setRefresh(false);
            mBinding.practiceHistoryRv.setRefreshing(false);
            loadState = 0;
        } else if (loadState == 2) {
            int old_size = this.callLogs.size();
            this.callLogs.addAll(exchanges);
            adapter.notifyItemRangeInserted(old_size, exchanges.size());
            loadState = 0;
            mBinding.practiceHistoryRv.hideFootView();
        }
    }

    @Override
    public void setCurrentPage(int current_page) {
        currentPage = current_page;
        // The presenter calls setPageCount after this method, so this compares against the page
        // count stored from an earlier response (0 before the first one).
        if (currentPage == pageCount) {
            mBinding.practiceHistoryRv.setHasMore(false);
        }
    }

    @Override
    public void setPageCount(int page_count) {

        pageCount = page_count;
    }

    private void initList() {
        adapter = new CallLogsListAdapter(callLogs, getContext());
        mBinding.practiceHistoryRv.setAdapter(adapter);
        mBinding.practiceHistoryRv.setLinearLayout();
        // loadState is set right after the request. The presenter delivers results on the main
        // thread, so the response cannot be handled before this assignment runs.
        mBinding.practiceHistoryRv.setmPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                mPresenter.getLogsData(1);
                loadState = 1;
            }

            @Override
            public void onLoadMore() {
                mPresenter.getLogsData(currentPage + 1);
                loadState = 2;
            }
        });

        mBinding.practiceHistoryRv.addOnItemTouchListener(new OnRecyclerItemCLickListener(mBinding.practiceHistoryRv
                .getmRecyclerView()) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh, int position) {
                if (!NetworkUtils.isNetworkConnected(CallLogsActivity.this)) {
                    showSnackbarMessage(getString(R.string.please_connect_network));
                } else {
                    Intent intent = new Intent(getContext(), TutorDetailActivity.class);
                    // position indexes the merged list, so it matches the row the adapter drew,
                    // title rows included.
                    intent.putExtra("id", callLogs.get(position).getTutor().getId());
                    startActivity(intent);
                }
            }

            @Override
            public void onLongClick(RecyclerView.ViewHolder vh, int position) {

            }
        });
    }
}
