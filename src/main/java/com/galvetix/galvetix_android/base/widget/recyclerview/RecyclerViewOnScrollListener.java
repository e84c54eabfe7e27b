/*
 * Scroll callback for PullLoadMoreRecyclerView that turns the list's visible range into refresh
 * and load-more decisions. It finds the first and last completely visible positions for grid,
 * linear or staggered layouts, and enables the swipe layout only at the top. It calls loadMore
 * when the last item is fully shown while the list scrolls forward.
 */
package com.galvetix.galvetix_android.base.widget.recyclerview;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

public class RecyclerViewOnScrollListener extends RecyclerView.OnScrollListener {

    private PullLoadMoreRecyclerView mPullLoadMoreRecyclerView;


    public RecyclerViewOnScrollListener(PullLoadMoreRecyclerView mPullLoadMoreRecyclerView) {
        this.mPullLoadMoreRecyclerView = mPullLoadMoreRecyclerView;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        //当界面滚动时执行此方法
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Layout managers of any other type keep both values at 0, which counts as being at the
        // top.
        int lastCompletelyVisiblePosition = 0;
        int firstCompletelyVisiblePosition = 0;
        int itemCount = layoutManager.getItemCount();

        // Grid is tested before linear because GridLayoutManager is a subclass of
        // LinearLayoutManager; both branches make the same calls.
        if (layoutManager instanceof GridLayoutManager) {   //网状展示
            //获取首尾完全可见的item位置
            lastCompletelyVisiblePosition = ((GridLayoutManager) layoutManager).findLastCompletelyVisibleItemPosition();
            firstCompletelyVisiblePosition = ((GridLayoutManager) layoutManager).findFirstCompletelyVisibleItemPosition();
        } else if (layoutManager instanceof LinearLayoutManager) {// 线性列表展示
            //获取首尾完全可见的item位置
            lastCompletelyVisiblePosition = ((LinearLayoutManager) layoutManager).findLastCompletelyVisibleItemPosition();
            firstCompletelyVisiblePosition = ((LinearLayoutManager) layoutManager).findFirstCompletelyVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) { // 瀑布流展示
            //通过LayoutManager找到当前显示的最后的item的position
            int spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
            int[] lastPositions = new int[spanCount];
            ((StaggeredGridLayoutManager) layoutManager).findLastCompletelyVisibleItemPositions(lastPositions);
            // Any span can hold the lowest item, so the largest of the per-span positions is taken
            // as the last one.
            lastCompletelyVisiblePosition = findMax(lastPositions);

            int[] firstPositons = new int[spanCount];
            firstPositons = ((StaggeredGridLayoutManager) layoutManager).findFirstCompletelyVisibleItemPositions(firstPositons);
            // The first completely visible item of span 0.
            firstCompletelyVisiblePosition = firstPositons[0];
        }

        // 当滚动到第一行的时候,开启下拉刷新
        if (firstCompletelyVisiblePosition == 0) {
            // When pull refresh is disabled, reaching the top leaves the swipe layout's enabled
            // state as it was.
            if (mPullLoadMoreRecyclerView.isEnablePullRefresh()) {
                mPullLoadMoreRecyclerView.setSwipeRefreshEnable(true);
            }
        } else {
            mPullLoadMoreRecyclerView.setSwipeRefreshEnable(false);
        }

        // Example: with 20 items, last fully visible 19 and dy 12, more is loaded; with last 15
        // and dy -5, the footer is hidden; with last 19 and dy 0, neither happens.
        if (mPullLoadMoreRecyclerView.isEnablePushRefresh() && !mPullLoadMoreRecyclerView.isRefresh() &&
                mPullLoadMoreRecyclerView.isHasMore()) {
            if ((lastCompletelyVisiblePosition == itemCount - 1) && (dx > 0 || dy > 0)) {
                //需要满足列表向右或向下滚动，且lastCompletelyVisibleItemPosition==itemCount-1的情况下才会触发上拉加载更多
                mPullLoadMoreRecyclerView.setLoading(true);
                //底部提示
                mPullLoadMoreRecyclerView.loadMore();
            } else if (lastCompletelyVisiblePosition != (itemCount - 1) && (dx < 0 || dy < 0)) {
                // 当手动往上滑动的时候，即使没有改变数据源或者没有刷新，但需要隐藏底部的加载更多提示
                mPullLoadMoreRecyclerView.hideFootView();
            }
        }
    }


    // get max value from array
    private int findMax(int[] lastPositions) {
        //find the max value in the lastPositions
        int max = lastPositions[0];
        // Expects at least one element, since lastPositions has spanCount entries; for example [7,
        // 9, 8] gives 9.
        for (int value : lastPositions) {
            if (value > max) {
                max = value;
            }
        }
        return max;
    }
}
