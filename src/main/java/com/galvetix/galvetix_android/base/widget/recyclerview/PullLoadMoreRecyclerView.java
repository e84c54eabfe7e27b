/*
 * Wraps a RecyclerView inside a SwipeRefreshLayout with a load-more footer, and reports
 * pull-to-refresh and scroll-to-end through PullLoadMoreListener. initView inflates the layout and
 * attaches SwipeRefreshLayoutOnRefresh and a RecyclerViewOnScrollListener, both given this widget.
 * On each scroll the listener reads the enable flags, isRefresh and hasMore, toggles the swipe
 * layout and calls loadMore. A layout manager has to be set through setLinearLayout or
 * setGridLayout before the list scrolls, because the scroll listener reads it without a null
 * check. The footer starts hidden and then follows hasMore and loadMore.
 */
package com.galvetix.galvetix_android.base.widget.recyclerview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvetix.galvetix_android.R;
import com.galvetix.galvetix_android.base.ui.component.OnRecyclerItemCLickListener;

/**
 * 支持下拉刷新、上拉加载更多的RecyclerView
 */
public class PullLoadMoreRecyclerView extends LinearLayout {
    public static final int STATE_NON = 0;
    public static final int STATE_REFRESH = 1;
    public static final int STATE_LOADMORE = 2;
    private Context mContext;
    private RecyclerView mRecyclerView;
    private View mFooterView;
    private TextView loadMoreText;// 加载更多文字描述
    /**
     * Set only through setRefresh; while it is true the scroll listener does not start a
     * load-more.
     */
    private boolean isRefresh = false; // 是否正在下拉刷新
    /**
     * Set to true by the scroll listener just before loadMore; this class never clears it, so
     * clearing is left to callers of setLoading.
     */
    private boolean isLoading = false; // 是否正在上拉加载更多
    /**
     * While false, loadMore does nothing and the scroll listener skips its end-of-list check.
     */
    private boolean hasMore = true; // 是否有多余数据
    /**
     * Read by the scroll listener before it re-enables swiping at the top, and by the posted
     * runnable in setRefreshing.
     */
    private boolean enablePullRefresh = true; // 是否启用下拉刷新功能
    private boolean enablePushRefresh = true; // 是否启用上拉加载功能
    private PullLoadMoreListener mPullLoadMoreListener;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    public PullLoadMoreRecyclerView(Context context) {
        super(context);
        initView(context);
    }

    public PullLoadMoreRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PullLoadMoreRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * 初始化布局view
     *
     * @param context
     */
    private void initView(Context context) {
        mContext = context;
        // Inflated without a parent, so the XML root's layout_ attributes are dropped and addView
        // gives it this LinearLayout's default layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.pull_loadmore_layout, null);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        //设定下拉圆圈的颜色
        mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_green_dark, android.R.color.holo_blue_dark,
                android.R.color.holo_orange_dark);
        //设定下拉监听器
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayoutOnRefresh(this));
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        mRecyclerView.setVerticalScrollBarEnabled(true);

        //每个Item固定大小，可以一定程度上优化性能
        mRecyclerView.setHasFixedSize(true);

        //设置Item默认动画
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        //设定滑动监听器
        mRecyclerView.addOnScrollListener(new RecyclerViewOnScrollListener(this));

        mFooterView = view.findViewById(R.id.footerView);
        loadMoreText = (TextView)view.findViewById(R.id.loadMoreText);
        // Stays hidden until setHasMore(true), showFootView or loadMore makes it visible.
        mFooterView.setVisibility(View.GONE);
        addView(view);
    }

    /**
     * 设置布局为类似图片墙的网格布局
     *
     * @param spanCount
     */
    public void setGridLayout(int spanCount) {
        //使用GridLayoutManager作为布局管理
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, spanCount);

        //垂直方向
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(gridLayoutManager);
    }

    /**
     * 设置{@link android.support.v7.widget.RecyclerView.Adapter}
     *
     * @param adapter
     */
    public void setAdapter(RecyclerView.Adapter adapter) {
        // A null adapter is ignored, which leaves the current adapter in place.
        if (adapter != null) {
            mRecyclerView.setAdapter(adapter);
        }
    }

    /**
     * 设置为线性布局
     */
    public void setLinearLayout() {
        //使用LinearLayoutManager作列表布局
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);

        //垂直Vertical; 水平 Horizontal
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
    }

    /**
     * 列表回滚到顶部
     */
    public void scrollToTop() {
        mRecyclerView.scrollToPosition(0);
    }

    /**
     * 列表回滚到指定行数
     *
     * @param postion
     */
    public void smoothScrollToPosition(int postion) {
        mRecyclerView.smoothScrollToPosition(postion);
    }

    /**
     * 添加Item触摸监听器
     *
     * @param listener
     */
    public void addOnItemTouchListener(OnRecyclerItemCLickListener listener) {
        mRecyclerView.addOnItemTouchListener(listener);
    }

    public boolean isRefresh() {
        return isRefresh;
    }

    public void setRefresh(boolean isRefresh) {
        this.isRefresh = isRefresh;
    }

    public boolean isLoading() {
        return isLoading;
    }

    public void setLoading(boolean isLoading) {
        this.isLoading = isLoading;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
        // The footer mirrors the flag, so passing true shows the loading footer at once, even
        // before any load has started.
        if (hasMore) {
            showFootView();
        } else {
            hideFootView();
        }

    }

    public boolean isEnablePullRefresh() {
        return enablePullRefresh;
    }

    public void setmPullLoadMoreListener(PullLoadMoreListener mPullLoadMoreListener) {
        this.mPullLoadMoreListener = mPullLoadMoreListener;
    }

    /**
     * 设置是否允许下拉刷新
     *
     * @param enabled
     */
    public void setEnablePullRefresh(boolean enabled) {
        this.enablePullRefresh = enabled;
        // Also sets the spinner to the same value, so enabling starts the refresh animation and
        // disabling stops it.
        mSwipeRefreshLayout.setRefreshing(enabled);
    }

    public boolean isEnablePushRefresh() {
        return enablePushRefresh;
    }

    /**
     * 设置是否允许上拉刷新
     *
     * @param enablePushRefresh
     */
    public void setEnablePushRefresh(boolean enablePushRefresh) {
        this.enablePushRefresh = enablePushRefresh;
    }

    /**
     * 设置是否正在下拉刷新
     *
     * @param refreshing
     */
    public void setRefreshing(final boolean refreshing) {
        // Posted to the swipe layout's queue so the change runs after pending layout work.
        // enablePullRefresh is read when the runnable runs, not at call time, so a disable made in
        // between suppresses the change.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                if (enablePullRefresh) {
                    mSwipeRefreshLayout.setRefreshing(refreshing);
                }
            }
        });
    }

    /**
     * 刷新
     */
    public void refresh() {
        // With no listener set, this call does nothing.
        if (mPullLoadMoreListener != null) {
            mPullLoadMoreListener.onRefresh();
        }
    }

    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return mSwipeRefreshLayout;
    }

    /**
     * 设置下拉刷新控件是否可用
     *
     * @param enable
     */
    public void setSwipeRefreshEnable(boolean enable) {
        // The scroll listener toggles this on every scroll, enabling it only while the first item
        // is fully visible.
        mSwipeRefreshLayout.setEnabled(enable);
    }

    /**
     * 返回下拉刷新控件是否可用
     */
    public boolean getSwipeRefreshEnable() {
        return mSwipeRefreshLayout.isEnabled();
    }

    /**
     * 设置加载更多文字描述
     *
     * @param footerViewText
     */
    public void setFooterViewText(CharSequence footerViewText) {
        loadMoreText.setText(footerViewText);
    }

    /**
     * 设置加载更多文字描述
     *
     * @param resid
     */
    public void setFooterViewText(int resid) {
        loadMoreText.setText(resid);
    }

    /**
     * 加载更多
     */
    public void loadMore() {
        // Gated only on a listener and hasMore; isLoading is not consulted, so each scroll event
        // that meets the listener's end-of-list test reaches onLoadMore. The footer is shown
        // before the callback runs.
        if (mPullLoadMoreListener != null && hasMore) {
            mFooterView.setVisibility(View.VISIBLE);
            invalidate();
            mPullLoadMoreListener.onLoadMore();
        }
    }

    /**
     * 隐藏 FootView
     */
    public void hideFootView() {
        mFooterView.setVisibility(View.GONE);
    }

    /**
     * 显示 FootView
     */
    public void showFootView() {
        mFooterView.setVisibility(View.VISIBLE);
    }

    /**
     * 获取 RecyclerView
     */
    public RecyclerView getmRecyclerView() {
        return mRecyclerView;
    }


    /**
     * 下拉刷新和加载更多的回调
     */
    public interface PullLoadMoreListener {
        /**
         * 刷新
         */
        void onRefresh();

        /**
         * 加载更多
         */
        void onLoadMore();
    }

}
