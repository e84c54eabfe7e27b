/*
 * Screen that shows the message list and implements TicMsgListView for the presenter. The
 * presenter is created in onCreated and the binding in setContentDataView. initView uses both, so
 * they must be set before it runs. The activity owns ticMsgList and hands that same list object to
 * the adapter, so notifyMsgList refills it in place and then calls notifyDataSetChanged.
 * Pull-to-refresh raises day by one and requests again, moving the query timestamp one more day
 * back. Load-more only hides the footer.
 */
package com.galvetix.galvetix_android.lesson.im.ticHelper.ui;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;

import com.galvetix.galvetix_android.R;
import com.galvetix.galvetix_android.base.ui.SecondActivity;
import com.galvetix.galvetix_android.base.widget.recyclerview.PullLoadMoreRecyclerView;
import com.galvetix.galvetix_android.databinding.ActivityTicMsgListBinding;
import com.galvetix.galvetix_android.lesson.im.ticHelper.model.TicMsg;
import com.galvetix.galvetix_android.lesson.im.ticHelper.presenter.TicMsgListPresenter;
import com.galvetix.galvetix_android.lesson.im.ticHelper.presenter.TicMsgListPresenterImpl;

import java.util.ArrayList;
import java.util.List;

public class TicMsgListActivity extends SecondActivity implements TicMsgListView {

    ActivityTicMsgListBinding mBinding;
    TicMsgListPresenter mPresenter;

    List<TicMsg> ticMsgList = new ArrayList<>();
    TicMsgListAdapter ticMsgListAdapter;

    /**
     * Days to shift the query back; it starts at 0, only grows, and is never reset.
     */
    int day = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tic_msg_list;
    }

    @Override
    protected void onCreated() {
        mPresenter = new TicMsgListPresenterImpl(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        // The adapter keeps a reference to ticMsgList rather than a copy, which is why
        // notifyMsgList changes this list instead of replacing it.
        ticMsgListAdapter = new TicMsgListAdapter(ticMsgList);
        mBinding.ticMsgListRv.setLinearLayout();
        mBinding.ticMsgListRv.setAdapter(ticMsgListAdapter);

        mBinding.ticMsgListRv.setmPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                // The first pull sends day 1, the second day 2, and so on, each one a day further
                // back than the last.
                day += 1;
                mPresenter.getMsgList(day);
            }

            @Override
            public void onLoadMore() {
                // Load-more fetches nothing; it only hides the footer.
                mBinding.ticMsgListRv.hideFootView();
            }
        });
        mPresenter.getMsgList(day);
    }


    @Override
    public void setContentDataView(int layoutID) {
        // Inflates the fixed activity_tic_msg_list layout through data binding, ignoring layoutID,
        // and stores the binding that initView and notifyMsgList use.
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_tic_msg_list);
    }

    @Override
    public void showSnackbarMessage(String message) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void notifyMsgList(List<TicMsg> data) {

        // Clearing and then adding swaps the contents while keeping the list object the adapter
        // holds.
        ticMsgList.clear();
        ticMsgList.addAll(data);
        ticMsgListAdapter.notifyDataSetChanged();
        // With more than one item it scrolls to the last position, data.size() - 1; for 5 items
        // that is position 4.
        if (ticMsgList.size() > 1)
        mBinding.ticMsgListRv.smoothScrollToPosition(data.size() -1);
        dismissLoading();
    }

    /**
     * Stops both refresh indicators and hides the footer once a successful load has been shown.
     */
    void dismissLoading() {

        mBinding.ticMsgListRv.setRefresh(false);
        mBinding.ticMsgListRv.setRefreshing(false);

        mBinding.ticMsgListRv.hideFootView();
    }
}
