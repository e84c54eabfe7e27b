/*
 * Turns a SwipeRefreshLayout pull gesture into a refresh of PullLoadMoreRecyclerView. A refresh
 * starts only when none is in progress and push refresh is enabled.
 */
package com.galvetix.galvetix_android.base.widget.recyclerview;

import android.support.v4.widget.SwipeRefreshLayout;

import com.galvetix.galvetix_android.base.widget.recyclerview.PullLoadMoreRecyclerView;

public class SwipeRefreshLayoutOnRefresh implements SwipeRefreshLayout.OnRefreshListener {
    private PullLoadMoreRecyclerView pullLoadMoreRecyclerView;
    public SwipeRefreshLayoutOnRefresh(PullLoadMoreRecyclerView pullLoadMoreRecyclerView){
        this.pullLoadMoreRecyclerView = pullLoadMoreRecyclerView;
    }
    @Override
    public void onRefresh() {
        if (!pullLoadMoreRecyclerView.isRefresh() && pullLoadMoreRecyclerView.isEnablePushRefresh()) {
            // The flag is set before refresh() runs, so another onRefresh that arrives before the
            // view clears it does nothing.
            pullLoadMoreRecyclerView.setRefresh(true);
            pullLoadMoreRecyclerView.refresh();
        }
    }
}
