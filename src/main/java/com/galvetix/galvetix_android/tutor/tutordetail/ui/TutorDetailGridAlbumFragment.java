package com.galvetix.galvetix_android.tutor.tutordetail.ui;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.galvetix.galvetix_android.R;
import com.galvetix.galvetix_android.base.common.ToastUtils;
import com.galvetix.galvetix_android.base.ui.component.OnRecyclerItemCLickListener;
import com.galvetix.galvetix_android.base.widget.recyclerview.PullLoadMoreRecyclerView;
import com.galvetix.galvetix_android.databinding.FragmentTutorDetailGridAlbumBinding;
import com.galvetix.galvetix_android.square.BaseGalleryFragment;
import com.galvetix.galvetix_android.square.GalleryView;
import com.galvetix.galvetix_android.square.presenter.GalleryPresenter;
import com.galvetix.galvetix_android.square.presenter.GalleryPresenterImpl;
import com.galvetix.galvetix_android.tutor.album.GalleryItemDetailActivity;
import com.galvetix.galvetix_android.tutor.album.GalleryListItem;
import com.galvetix.galvetix_android.tutor.tutordetail.adapter.GridGalleryAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Tutor album shown as a grid of GRID_SPANS columns. Swipe refresh is off, and more pages arrive
 * only through load more.
 */
public class TutorDetailGridAlbumFragment extends BaseGalleryFragment implements GalleryView {
    private static final String ARG_TUTOR_ID = "tutor_id";
    /**
     * Tells notifyData how to apply the next response. In STATE_NON a response changes nothing.
     */
    private final static int STATE_NON = 0;
    private final static int STATE_REFRESH = 1;
    private final static int STATE_LOADMORE = 2;
    private final int GRID_SPANS = 3;

    private int tutorId;

    private List<GalleryListItem> galleryItemList = new ArrayList<>();
    private GridGalleryAdapter mAdapter;

    private FragmentTutorDetailGridAlbumBinding mBinding;
    private GalleryPresenter mPresenter;
    private int currentPage = 1;
    private int loadState;
    private int pages;


    public TutorDetailGridAlbumFragment() {
    }

    public static TutorDetailGridAlbumFragment newInstance(int tutorId) {
        TutorDetailGridAlbumFragment fragment = new TutorDetailGridAlbumFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TUTOR_ID, tutorId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // tutorId stays 0 when the fragment is created without arguments.
        if (getArguments() != null) {
            tutorId = getArguments().getInt(ARG_TUTOR_ID);
        }

        mPresenter = new GalleryPresenterImpl(this);
        // The first page is requested before the view exists. loadState starts at 0 (STATE_NON),
        // and initRecyclerView sets STATE_REFRESH only at its end.
        getData(currentPage);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_tutor_detail_grid_album, container, false);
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
                Intent intent = new Intent(getContext(), GalleryItemDetailActivity.class);
                // Indexes the shared list; each GalleryListItem goes as a Parcelable.
                intent.putExtra(GalleryItemDetailActivity.GALLERY_ITEM_DATA, galleryItemList.get(position));
                startActivity(intent);
            }

            @Override
            public void onLongClick(RecyclerView.ViewHolder vh, int position) {

            }
        };

        // The adapter holds the same list instance, so every change to galleryItemList must be
        // followed by an adapter notify call.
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
                // pages comes from the last applied response. For example, with currentPage 2 and
                // pages 3 page 3 is requested, and at page 3 the footer is hidden.
                if (currentPage < pages) {
                    getData(currentPage + 1);
                    mBinding.tutorGridGalleryRv.setHasMore(true);
                    loadState = STATE_LOADMORE;
                } else {
                    Toast.makeText(getContext(), R.string.no_more_data, Toast.LENGTH_SHORT).show();
                    mBinding.tutorGridGalleryRv.hideFootView();
                    mBinding.tutorGridGalleryRv.setHasMore(false);
                }
            }
        });
        loadState = STATE_REFRESH;
    }

    private void getData(int page) {
        mPresenter.loadData(page, tutorId);
    }

    private void refresh() {
        getData(1);
        loadState = STATE_REFRESH;
    }


    @Override
    public void notifyData(List<GalleryListItem> list, int nextPage, int pages) {
        // A refresh replaces every item and restarts paging at page 1.
        if (loadState == STATE_REFRESH) {
            galleryItemList.clear();
            galleryItemList.addAll(list);
            mAdapter.notifyDataSetChanged();
            stopRefreshing();
            loadState = STATE_NON;
            currentPage = 1;
            this.pages = pages;
        } else if (loadState == STATE_LOADMORE) {
            // Taken before appending so the inserted range begins at the old size, e.g. 12 items
            // plus 6 new means insert at 12, count 6.
            int startPosition = galleryItemList.size();
            if (list.size() != 0) {
                galleryItemList.addAll(galleryItemList.size(), list);
                mAdapter.notifyItemRangeInserted(startPosition, list.size());
                loadState = STATE_NON;
                mBinding.tutorGridGalleryRv.hideFootView();
                mBinding.tutorGridGalleryRv.setHasMore(true);
                //load successfully then set the current page value
                currentPage = nextPage;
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

    @Override
    public void notifyDataChanged(long id, GalleryListItem updateItem) {

    }

    private void stopRefreshing() {
        mBinding.tutorGridGalleryRv.setRefresh(false);
        mBinding.tutorGridGalleryRv.hideFootView();
        mBinding.tutorGridGalleryRv.setRefreshing(false);
    }

    @Override
    public void showSnackbarMessage(String msg) {
        ToastUtils.showToast(getContext(), msg);
    }

    @Override
    public void showSnackbarMessage(@StringRes int resId) {
        showSnackbarMessage(getString(resId));
    }
}
