/*
 * Shows the outcome of a recharge from the intent extras "status" and "money". On "success" it
 * adds money to the balance kept by DUser, posts UpdateUserProfileEvent on the default EventBus
 * and shows the success texts. Any other status shows the failure texts and changes nothing. Both
 * buttons finish the screen, and the second one first opens UserBalanceAvtivity with the stored
 * balance.
 */
package com.galvetix.galvetix_android.account.recharge;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.galvetix.galvetix_android.R;
import com.galvetix.galvetix_android.account.balance.UserBalanceAvtivity;
import com.galvetix.galvetix_android.base.common.DUser;
import com.galvetix.galvetix_android.base.common.ToastUtils;
import com.galvetix.galvetix_android.base.ui.SecondActivity;
import com.galvetix.galvetix_android.databinding.ActivityRechargeResponseBinding;
import com.galvetix.galvetix_android.event.UpdateUserProfileEvent;

import de.greenrobot.event.EventBus;

public class RechargeResponseActivity extends SecondActivity {
    private ActivityRechargeResponseBinding mBinding;
    private int money;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recharge_response;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A screen made again (rotated, say) has credited its money already.
        if (savedInstanceState != null) {
            // Written into the intent before super.onCreate, so any later read of "money" gets 0;
            // for example, a balance of 100 that became 150 after a 50 credit stays 150 on
            // rotation instead of reaching 200.
            getIntent().putExtra("money", 0);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onCreated() {
        // getExtras() is null when the intent carries no extras, and a missing "status" gives
        // null, which makes updateViewByStatus throw on equals.
        String status = getIntent().getExtras().getString("status");
        // A missing "money" extra reads as 0, so a success then leaves the balance unchanged.
        money = getIntent().getExtras().getInt("money");
        updateViewByStatus(status);
    }

    @Override
    public void setContentDataView(int layoutId) {
        // mBinding stays null until this runs, and both initView and updateViewByStatus
        // dereference it.
        mBinding = DataBindingUtil.setContentView(this, layoutId);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Runs after super.initView and clears the toolbar's navigation icon, so the two buttons
        // below are the on-screen exits.
        mActionBarToolbar.setNavigationIcon(null);

        mBinding.statusBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mBinding.checkBalanceBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), UserBalanceAvtivity.class);
                // The balance is read at click time, so after a success it already includes the
                // credited money.
                intent.putExtra("balance", DUser.with(getContext()).getBalance());
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    public void showSnackbarMessage(String s) {
        ToastUtils.showToast(getContext(), s);
    }

    @Override
    public Context getContext() {
        return this;
    }

    private void updateViewByStatus(String status){
        // Only the exact string "success" counts; any other value, including one with different
        // casing, takes the failure branch.
        if(status.equals("success")){
            mBinding.rechargeStatusIv.setImageResource(R.drawable.ic_charge_success);
            mBinding.rechargeStatusTv.setText(R.string.recharge_success);
            mBinding.rechargeStatusTipTv.setText(R.string.talk_with_tutors);
            mBinding.statusBt.setText(R.string.go_to_index);

            // Read-modify-write on the stored balance: for example, 100 plus a money of 50 stores
            // 150.
            DUser.with(getContext()).setBalance(DUser.with(getContext()).getBalance() + money);
            // Posted after the balance is written, so anything that reacts to it by reading DUser
            // sees the new value.
            EventBus.getDefault().post(new UpdateUserProfileEvent());
        }else {
            mBinding.rechargeStatusIv.setImageResource(R.drawable.ic_charge_unsuccess);
            mBinding.rechargeStatusTv.setText(R.string.recharge_unsuccess);
            mBinding.rechargeStatusTipTv.setText(R.string.retry_after_a_time);
            mBinding.statusBt.setText(R.string.recharge_again);
        }
    }
}
