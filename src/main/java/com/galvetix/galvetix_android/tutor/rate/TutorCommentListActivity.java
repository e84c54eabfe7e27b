/*
 * Shows a tutor's average rating and a paged list of student comments with pull-to-refresh and
 * load-more. Refresh and load-more ask the presenter for page 1 or the next page and set
 * loadState; when the page comes back, notifyData uses that state to replace or extend
 * commentDatas, the list the adapter shows, then resets it to STATE_NON. setPageCount and
 * setCurrentPage record the server's paging, which onLoadMore compares before asking again.
 */
package com.galvetix.galvetix_android.tutor.rate;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.widget.Toast;

import com.galvetix.galvetix_android.R;
import com.galvetix.galvetix_android.base.ui.SecondActivity;
import com.galvetix.galvetix_android.base.widget.recyclerview.PullLoadMoreRecyclerView;
import com.galvetix.galvetix_android.databinding.ActivityAllCommentBinding;

import java.util.ArrayList;
import java.util.List;

public class TutorCommentListActivity extends SecondActivity implements TutorCommentView{

    private ActivityAllCommentBinding mBinding;

    private RateListAdapter adapter;
    private static final int STATE_NON = 0;
    private static final int STATE_REFRESH = 1;
    private static final int STATE_LOADMORE = 2 ;
    /**
     * Starts at STATE_REFRESH so the first load from onCreated replaces the empty list.
     */
    private int loadState = STATE_REFRESH;
    private int currentPage = 1;
    /**
     * Stays 0 until a first-page response sets it.
     */
    private int pageCount = 0;
    private List<TeacherRate> commentDatas = new ArrayList<TeacherRate>();
    private int tutorId;
    private TutorCommentListPresenter mPresenter;


    @Override
    protected void onCreated() {
        tutorId = getIntent().getIntExtra("tutorId",0);
        float rating = getIntent().getFloatExtra("rate",0);
        // Reads mBinding, so the content view must already be bound; a missing rating extra shows
        // 0.
        updateRateView(rating);
        mPresenter =  new TutorCommentListPresenterImpl(this);
        mPresenter.getListData(1,tutorId);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        initListView();
    }

    @Override
    public void setContentDataView(int id) {
        mBinding = DataBindingUtil.setContentView(this,id);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_all_comment;
    }

    @Override
    public void showSnackbarMessage(String message) {

    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onStop() {
        super.onStop();
        mPresenter.detachView();
    }

    private void initListView() {
        mBinding.commentRv.setLinearLayout();
        adapter = new RateListAdapter(this, commentDatas);
        mBinding.commentRv.setAdapter(adapter);

        mBinding.commentRv.setmPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                mPresenter.getListData(1,tutorId);
                // Set right after the request; the response is delivered on the main thread
                // afterwards, so notifyData sees this state.
                loadState = STATE_REFRESH;
            }

            @Override
            public void onLoadMore() {
                // With currentPage 3 and pageCount 3 no request is made; with currentPage 2 the
                // next call asks for page 3.
                if (currentPage == pageCount) {
                    Toast.makeText(getContext(),R.string.no_more_comment, Toast.LENGTH_SHORT).show();
                } else {
                    mPresenter.getListData(currentPage + 1,tutorId);
                    loadState = STATE_LOADMORE;
                }
            }
        });
    }

    private void updateRateView(float rating) {
        mBinding.tutorRating.setText(rating + "");
        mBinding.tutorRatingBar.setRating(rating);
    }

    @Override
    public void setCurrentPage(int page) {
        currentPage= page;
        // Reaching the last page turns off load-more in the list view.
        if(page == pageCount){
            mBinding.commentRv.setHasMore(false);
        }
    }

    @Override
    public void setPageCount(int count) {
        pageCount = count;
    }

    @Override
    public void notifyData(List<TeacherRate> datas) {
        // With STATE_NON neither branch runs, so a response with no pending refresh or load-more
        // is dropped.
        if(loadState == STATE_REFRESH){
            commentDatas.clear();
            commentDatas.addAll(datas);
            adapter.notifyDataSetChanged();
            mBinding.commentRv.setRefresh(false);
            mBinding.commentRv.setRefreshing(false);
            loadState = STATE_NON;
        }else if(loadState == STATE_LOADMORE){
            // With 20 rows shown and 10 new ones, positions 20 to 29 are reported as inserted, so
            // existing rows are not rebound.
            int insertStart = commentDatas.size();
            commentDatas.addAll(datas);
            adapter.notifyItemRangeInserted(insertStart,datas.size());
            loadState = STATE_NON;
            mBinding.commentRv.hideFootView();
        }
    }
}
