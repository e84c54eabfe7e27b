/*
 * Shows the user's balance, passed in the launching Intent, and a month-grouped bill list loaded
 * by UserBalancePresenterImpl. The activity owns the bills list that the adapter also reads, and
 * the presenter delivers data through notifyData, which refills that list in place. Tapping an
 * audio-call row opens the tutor's detail screen. The recharge button opens RechargeActivity, and
 * this screen closes when that returns RESULT_OK. Both taps stop with a toast when no network is
 * connected.
 */
package com.galvetix.galvetix_android.account.balance;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.galvetix.galvetix_android.R;
import com.galvetix.galvetix_android.account.recharge.RechargeActivity;
import com.galvetix.galvetix_android.app.common.NetworkUtils;
import com.galvetix.galvetix_android.base.common.ToastUtils;
import com.galvetix.galvetix_android.base.ui.SecondActivity;
import com.galvetix.galvetix_android.base.ui.component.OnRecyclerItemCLickListener;
import com.galvetix.galvetix_android.databinding.ActivityUserBalanceBinding;
import com.galvetix.galvetix_android.tutor.tutordetail.ui.TutorDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class UserBalanceAvtivity extends SecondActivity implements UserBalanceView {

    /**
     * Assigned in setContentDataView; onCreated and initView both dereference it, so that method
     * must have run before either of them.
     */
    private ActivityUserBalanceBinding mBinding;
    /**
     * Shared with the adapter by reference, so notifyData must edit it in place rather than
     * replace it.
     */
    private List<BillData> bills = new ArrayList<>();
    private BillListAdapter adapter;
    private static final int REQUEST_CODE_RECHARGE = 624;
    private UserBalancePrenseter mPresenter;
    private String nickname = null;

    @Override
    protected void onCreated() {
        int balance = getIntent().getIntExtra("balance", 0);
        // The balance arrives in hundredths: 1999 shows as "19.99", and a missing extra gives 0,
        // shown as "0.0".
        float balanceNum = (float)balance / 100;
        mBinding.balanceNumTv.setText(balanceNum + "");
        nickname = getIntent().getStringExtra("nickname");
        mPresenter = new UserBalancePresenterImpl(this);
        // Starts the request; results come back through notifyData and the LoadingView calls.
        mPresenter.getListData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_balance;
    }

    @Override
    public void setContentDataView(int layoutId) {
        mBinding = DataBindingUtil.setContentView(this, layoutId);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        mBinding.chargeBtLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a connection the recharge screen is not opened and only a toast is
                // shown.
                if (!NetworkUtils.isNetworkConnected(UserBalanceAvtivity.this)) {
                    showSnackbarMessage(getString(R.string.please_connect_network));
                    return;
                }
                Intent intent = new Intent(getContext(), RechargeActivity.class);
                startActivityForResult(intent, REQUEST_CODE_RECHARGE);
            }
        });
        initRecyclerView();
    }


    private void initRecyclerView() {
        // The adapter keeps the nickname as it is at this call. Assigning nickname afterwards does
        // not reach it.
        adapter = new BillListAdapter(bills, nickname);
        mBinding.billList.setAdapter(adapter);
        mBinding.billList.setLayoutManager(new LinearLayoutManager(this));
        mBinding.billList.addOnItemTouchListener(new OnRecyclerItemCLickListener(mBinding.billList) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh, int position) {
                if (!NetworkUtils.isNetworkConnected(UserBalanceAvtivity.this)) {
                    showSnackbarMessage(getString(R.string.please_connect_network));
                    return;
                }
                // Only audio-call rows react; the tutor id is read from bills at the same
                // position, which matches the adapter because both use this one list.
                if (adapter.getItemViewType(position) == BillListAdapter.CONTENT_TYPE_AUDIO_CALL) {
                    Intent intent = new Intent(getContext(), TutorDetailActivity.class);
                    intent.putExtra("id", bills.get(position).getCallLog().getTutor().getId());
                    startActivity(intent);
                }
            }

            @Override
            public void onLongClick(RecyclerView.ViewHolder vh, int position) {

            }
        });
    }

    @Override
    public void showSnackbarMessage(String message) {
        ToastUtils.showToast(getContext(), message);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is detached after the activity's own teardown has run.
        mPresenter.detachView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful recharge closes this screen instead of refreshing it; any other result or
        // request code leaves it as it is.
        if (requestCode == REQUEST_CODE_RECHARGE && resultCode == RESULT_OK) {
            finish();
        }
    }


    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void notifyData(List<BillData> list) {
        // Clearing and then adding keeps the list object the adapter holds. With 5 items the
        // adapter is told about a range of 5 inserted at 0; with 1 item notifyItemInserted(0) is
        // used; an empty list sends no notification.
        bills.clear();
        bills.addAll(list);
        if (list.size() == 1) {
            adapter.notifyItemInserted(0);
        } else if (list.size() > 1) {
            adapter.notifyItemRangeInserted(0, list.size());
        }
    }
}
