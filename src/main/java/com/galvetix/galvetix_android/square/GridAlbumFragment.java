/*
 * Shows gallery items in a three-column grid and pulls in further pages through the list's
 * load-more callback. The presenter is created in onCreate and asked for page 1. Results come back
 * through notifyData, which uses loadState to decide between replacing the list (refresh) and
 * appending to it (load more), then records currentPage and pages. Load-more compares those two
 * before asking for another page. Tapping an item opens a detail activity with that item.
 */
package com.galvetix.galvetix_android.square;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.galvetix.galvetix_android.R;
import com.galvetix.galvetix_android.base.ui.component.OnRecyclerItemCLickListener;
import com.galvetix.galvetix_android.base.widget.recyclerview.PullLoadMoreRecyclerView;
import com.galvetix.galvetix_android.databinding.FragmentGridAlbumBinding;
import com.galvetix.galvetix_android.square.adapter.GridGalleryAdapter;
import com.galvetix.galvetix_android.square.presenter.GalleryPresenter;
import com.galvetix.galvetix_android.square.presenter.GalleryPresenterImpl;
import com.galvetix.galvetix_android.tutor.album.GalleryItemDetailActivity;
import com.galvetix.galvetix_android.tutor.album.GalleryListItem;

import java.util.ArrayList;
import java.util.List;

public class GridAlbumFragment extends BaseGalleryFragment implements GalleryView {

    /**
     * loadState values; notifyData acts only on the refresh and load-more states.
     */
    private static final int STATE_NON = 0;
    private static final int STATE_REFRESH = 1;
    private static final int STATE_LOADMORE = 2;
    private FragmentGridAlbumBinding mBinding;
    private final int GRID_SPANS = 3;
    private GridGalleryAdapter mAdapter;
    /**
     * Shared with the adapter, so the list is changed in place and the adapter notified instead of
     * being replaced.
     */
    private List<GalleryListItem> galleryItemList = new ArrayList<>();
    private GalleryPresenter mPresenter;
    private int loadState;
    private int currentPage = 1;
    private int pages;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new GalleryPresenterImpl(this);
        // Requests page 1 before the view exists, while loadState is still STATE_NON.
        getData(currentPage);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_grid_album, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initRecyclerView();
    }

    @Override
    public void onDestroy() {
        mPresenter.detachView();
        super.onDestroy();
    }

    private void initRecyclerView() {
        OnRecyclerItemCLickListener itemClickListener = new OnRecyclerItemCLickListener(mBinding.tutorGridGalleryRv.getmRecyclerView()) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh, int position) {
                // Position 0 is the header, so list index is position - 1.
                if (position > 0){
                    Intent intent = new Intent(getContext(), GalleryItemDetailActivity.class);
                    intent.putExtra("gallery_item_data", galleryItemList.get(position - 1));
                    startActivity(intent);
                }

            }

            @Override
            public void onLongClick(RecyclerView.ViewHolder vh, int position) {

            }
        };
        mAdapter = new GridGalleryAdapter(getContext(), galleryItemList);
        mBinding.tutorGridGalleryRv.setGridLayout(GRID_SPANS);
        mBinding.tutorGridGalleryRv.setAdapter(mAdapter);
        mBinding.tutorGridGalleryRv.addOnItemTouchListener(itemClickListener);
        mBinding.tutorGridGalleryRv.setSwipeRefreshEnable(false);
        mBinding.tutorGridGalleryRv.setmPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                refresh();
            }

            @Override
            public void onLoadMore() {
                // Another page exists only while currentPage < pages, e.g. on page 2 of 3 this
                // asks for page 3.
                if (currentPage < pages) {
                    getData(currentPage + 1);
                    mBinding.tutorGridGalleryRv.setHasMore(true);
                    // Marks the pending result as an append for notifyData.
                    loadState = STATE_LOADMORE;
                } else {
                    Toast.makeText(getContext(), R.string.no_more_data, Toast.LENGTH_SHORT).show();
                    mBinding.tutorGridGalleryRv.hideFootView();
                    mBinding.tutorGridGalleryRv.setHasMore(false);
                }
            }
        });

        // Lets the next result replace the list.
        loadState = STATE_REFRESH;
    }

    private void getData(int page) {
        mPresenter.loadData(page);
    }

    private void refresh(){
        // Refresh always restarts from page 1.
        getData(1);
        loadState = STATE_REFRESH;
    }

    @Override
    public void notifyData(List<GalleryListItem> items, int currentPage, int pages) {
        if (loadState == STATE_REFRESH) {
            galleryItemList.clear();
            galleryItemList.addAll(items);
            mAdapter.notifyDataSetChanged();
            stopRefreshing();
            loadState = STATE_NON;
            // A replaced list is page 1 again; the page count comes from the response.
            this.currentPage = 1;
            this.pages = pages;
        } else if (loadState == STATE_LOADMORE) {
            // The old size is where the appended range starts. For example, 9 items plus 9 new
            // ones fill list indexes 9 to 17, adapter positions 10 to 18 after the header.
            int position = galleryItemList.size();
            if (items.size() != 0) {
                galleryItemList.addAll(galleryItemList.size(), items);
                mAdapter.notifyItemRangeInserted(position + 1, items.size());
                loadState = STATE_NON;
                mBinding.tutorGridGalleryRv.hideFootView();
                mBinding.tutorGridGalleryRv.setHasMore(true);
                // Page numbers advance only when the page brought items.
                this.currentPage = currentPage;
                this.pages = pages;
                stopRefreshing();
            } else {
                stopRefreshing();
                mBinding.tutorGridGalleryRv.setHasMore(false);
                mBinding.tutorGridGalleryRv.hideFootView();
                Toast.makeText(getContext(), R.string.no_more_data, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Hides the footer and clears both refresh flags of the list widget.
     */
    private void stopRefreshing() {
        mBinding.tutorGridGalleryRv.setRefresh(false);
        mBinding.tutorGridGalleryRv.hideFootView();
        mBinding.tutorGridGalleryRv.setRefreshing(false);
    }

    @Override
    public void showSnackbarMessage(String message) {
        Snackbar.make(mBinding.getRoot(), message, Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void showSnackbarMessage(@StringRes int messageId) {
        // Resolves the string resource and reuses the text overload.
        showSnackbarMessage(getString(messageId));
    }

}
