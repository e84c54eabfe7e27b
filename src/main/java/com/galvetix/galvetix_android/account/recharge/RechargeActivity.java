/*
 * Lets the user pick a recharge amount, shows the bonus it earns, and reads the payment result
 * that comes back from the Ping++ plugin for the chosen channel. The presenter fetches the bonus
 * rules, and notifyData uses them to fill the preset grid and the interval list. Preset taps
 * (through the adapter's listener and then an EventBus event) and typed custom amounts both set
 * money and bonus in cents. The confirm button checks money and hands it to the presenter;
 * onActivityResult reports the plugin result and opens RechargeResponseActivity with the credited
 * total.
 */
package com.galvetix.galvetix_android.account.recharge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.orhanobut.logger.Logger;
import com.pingplusplus.android.Pingpp;
import com.galvetix.galvetix_android.R;
import com.galvetix.galvetix_android.account.recharge.model.ChargeItem;
import com.galvetix.galvetix_android.account.recharge.model.IntervalBonus;
import com.galvetix.galvetix_android.account.recharge.model.SpecificBonus;
import com.galvetix.galvetix_android.base.common.ToastUtils;
import com.galvetix.galvetix_android.base.ui.SecondActivity;
import com.galvetix.galvetix_android.databinding.ActivityRechargeBinding;
import com.galvetix.galvetix_android.event.UpdateChargeAmountEvent;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

public class RechargeActivity extends SecondActivity implements RechargeView {

    private static final String TAG = "RechargeActivity";

    private RechargePresenter mPresenter;
    private ActivityRechargeBinding mBinding;

    /**
     * Shared by reference with RechargeListAdapter, so items appended in notifyData appear in the
     * grid after notifyDataSetChanged.
     */
    private List<ChargeItem> datas = new ArrayList<>();
    /**
     * Empty until notifyData replaces it with the server's intervals; getBonus reads it for custom
     * amounts.
     */
    private List<IntervalBonus> intervalBonus = new ArrayList<>();

    /**
     * Channel strings passed to the presenter's charge call.
     */
    private static final String CHANNEL_ALIPAY = "alipay";
    private static final String CHANNEL_WECHAT = "wx";

    /**
     * Changed only by the channel radio group listener in setClicks.
     */
    private String channel = CHANNEL_ALIPAY;

    /**
     * 实际充值的金额：单位为分
     */
    private int money = 50 * 100;
    /**
     * 可获得的赠送：单位为分
     */
    private int bonus = 0;
    /**
     * Cents charged plus bonus cents, captured when confirm passes its checks and sent to the
     * result screen as the money extra.
     */
    private int chargeMoney;
    private RechargeListAdapter rechargeListAdapter;

    /**
     * 最小充值金额，对应于50块
     */
    private final int minChargeMoney = 50 * 100;

    @Override
    protected void onCreated() {
        Pingpp.enableDebugLog(true);
        Logger.init(TAG);
        mPresenter = new RechargePresenterImpl(this);
        // notifyData, the bonus callback, uses rechargeListAdapter and the binding, so it depends
        // on the adapter created just below being in place when the response arrives.
        mPresenter.getBonus();

        initRecyclerView();
        setExtraAmount();

        // Registering lets updateChargeAmount receive the UpdateChargeAmountEvent the adapter
        // posts on each preset tap.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        // Attaches the confirm and channel listeners after the base initView.
        setClicks();
    }

    @Override
    public void setContentDataView(int resId) {
        // Data binding replaces plain setContentView, so mBinding gives typed access to every view
        // used below.
        mBinding = DataBindingUtil.setContentView(this, resId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recharge;
    }

    @Override
    public void showSnackbarMessage(String message) {
        ToastUtils.showToast(getContext(), message);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The presenter is detached on every stop, not only when the activity is destroyed.
        mPresenter.detachView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreated.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 支付页面返回处理
        if (requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
            if (resultCode == Activity.RESULT_OK) {
                final String result = data.getExtras().getString("pay_result");
                Intent mIntent = new Intent(this, RechargeResponseActivity.class);

                // Stays -1 when pay_result matches none of the four known strings.
                int status = -1;
                switch (result) {
                    case "success":
                        status = 2;
                        break;
                    case "fail":
                        status = 3;
                        break;
                    case "cancel":
                        status = 1;
                        break;
                    case "invalid":
                        status = 0;
                        break;
                }

                // Cancel (1) and unrecognized results (-1) add no message.
                switch (status) {
                    case 0:
                        showSnackbarMessage(getString(R.string.invalide_recharge_plugin));
                        break;
                    case 2:
                        // Posts the plain string profile on EventBus for any subscriber that takes
                        // String events.
                        EventBus.getDefault().post("profile");
                        showToastInMiddle(getString(R.string.recharge_success));
                        // The balance screen under this one closes on RESULT_OK.
                        setResult(RESULT_OK);
                        finish();
                        break;
                    case 3:
                        showToastInMiddle("服务器开小差了，请稍后再试");
                        break;
                }
                // The result screen shows the outcome and, on success, adds chargeMoney to the balance.
                mIntent.putExtra("status", result);
                mIntent.putExtra("money", chargeMoney);
                // The result screen is started for every outcome, including cancel, unknown
                // results, and success after finish().
                startActivity(mIntent);

            }
        }
    }

    /**
     * Centered short toast, used for payment success and failure; the invalid-plugin case uses the
     * regular toast helper instead.
     */
    public void showToastInMiddle(String message) {
        Toast toast = Toast.makeText(getApplicationContext(), message,
                Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    private void initRecyclerView() {
        // datas is initialized at its declaration, so the adapter is created here on every run.
        if (datas != null) {
            rechargeListAdapter = new RechargeListAdapter(datas, this);
        }
        mBinding.chargePicker.setAdapter(rechargeListAdapter);
        // Three columns of preset amount buttons.
        mBinding.chargePicker.setLayoutManager(new GridLayoutManager(getContext(), 3));

        rechargeListAdapter.setOnItemClickListener(new RechargeListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // false with the tapped position marks that preset and clears the custom field.
                refreshChargeItem(false, position);

                // Clearing focus lets a later tap on the custom field fire the focus-gain listener
                // again.
                mBinding.chargeExtraAmount.clearFocus();
            }
        });
    }

    /**
     * Keeps a single selection: every preset is deselected first, then either the custom field is
     * highlighted and money reset to 0 until digits are typed (isExtra true), or the preset at
     * position is marked and the custom text cleared. Positions of 99 or more mark no preset,
     * which is how custom mode is requested.
     */
    private void refreshChargeItem(boolean isExtra, int position) {
        for (ChargeItem item : datas) {
            item.isSelected = false;
        }
        if (isExtra) {
            money = 0;
            mBinding.chargeExtraBg.setBackground(getResources().getDrawable(R.drawable.bg_extra_amount));
            mBinding.chargeExtraAmount.setHintTextColor(getResources().getColor(R.color.colorPrimary));
        } else {
            // Clearing the text fires afterTextChanged, which sets money to 0; the preset's amount
            // is then restored by the UpdateChargeAmountEvent the adapter posts right after this
            // click.
            mBinding.chargeExtraAmount.getText().clear();
            if (position < 99) {
                datas.get(position).isSelected = true;
            }
            mBinding.chargeExtraBg.setBackground(getResources().getDrawable(R.drawable.bg_extra_amount_unselected));
            mBinding.chargeExtraAmount.setHintTextColor(getResources().getColor(R.color.textSecondColorDark));
        }
        // Rebinds every cell so the previous selection's styling is removed.
        rechargeListAdapter.notifyDataSetChanged();
    }

    private void setExtraAmount() {

        // Gaining focus enters custom mode; losing it (a preset was tapped) leaves the preset chosen.
        mBinding.chargeExtraAmount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // 99 is the no-preset position that refreshChargeItem checks.
                    refreshChargeItem(true, 99);
                }
            }
        });

        mBinding.chargeExtraAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mBinding.chargeExtraAmount.getText().length() != 0) {
                    int amount = Integer.parseInt(mBinding.chargeExtraAmount.getText().toString());
                    // Example: typing 120 with a matching interval at rate 10 gives getBonus = 10
                    // * 120 / 100 = 12.0 yuan, so money becomes 12000 cents and bonus 1200 cents.
                    float bonus = getBonus(amount);
                    money = amount * 100;
                    RechargeActivity.this.bonus = (int) (bonus * 100);
                    // Both checks only set a field error, and money is updated anyway; the confirm
                    // button repeats the minimum check. 55 fails only the multiple-of-10 check,
                    // while 45 fails both, and the later setError message replaces the first.
                    if (amount < 50) {
                        mBinding.chargeExtraAmount.setError(String.format(getString(R.string.amount_less_than_limit_toast), 50));
                    }
                    if (amount % 10 != 0) {
                        mBinding.chargeExtraAmount.setError("金额需为￥10的整数倍");
                    }
                    mBinding.chargeExtraHint.setVisibility(View.VISIBLE);
                    String bonusHint = getResources().getText(R.string.charge) + String.valueOf(amount) + getResources().getText(R.string.can_get) + String.valueOf(bonus);
                    mBinding.chargeExtraHint.setText(bonusHint);
                }else {
                    // Empty text means no amount, which the confirm button rejects because money
                    // is below 100.
                    money = 0;
                    mBinding.chargeExtraHint.setText("");
                    mBinding.chargeExtraHint.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * @param amount 充值金额，单位为元
     * @return 可获得的赠送，单位为元
     */
    private float getBonus(int amount) {
        // Uses the first interval whose inclusive cent range contains the amount; if none does, it
        // falls back to the interval with the largest maxAmount and applies its rate unless the
        // amount is below that interval's minimum. Example: intervals [5000, 9999] at rate 5 and
        // [10000, 49999] at rate 10; 600 yuan is 60000 cents, matches neither, so the fallback
        // picks the second and returns 10 * 600 / 100 = 60.0.
        float bonus = 0;
        int cents = amount * 100;
        // 寻找最大的bonus
        IntervalBonus max = new IntervalBonus();
        for (int i = 0; i < intervalBonus.size(); i++) {
            // 存放第i个interval
            IntervalBonus current = intervalBonus.get(i);
            // The bounds are in cents, while the rate is applied to the amount in yuan.
            if (cents >= current.getMinAmount() && cents <= current.getMaxAmount()) {
                bonus = current.getRate() * amount / 100.0f;
                return bonus;
            }
            if (max.getMaxAmount() < current.getMaxAmount()) {
                max = current;
            }
        }
        if (cents < max.getMinAmount()) {
            bonus = 0;
        } else {
            bonus = max.getRate() * amount / 100.0f;
        }
        return bonus;
    }

    private void setClicks() {
        mBinding.confirmRechargeBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Below 100 cents (1 yuan) counts as no amount entered; 100 to 4999 cents gets the
                // 50-yuan minimum message instead.
                if (money < 100) {
                    Toast.makeText(RechargeActivity.this, getResources().getText(R.string.please_input_charge_amount), Toast.LENGTH_SHORT).show();
                } else if (money < minChargeMoney) {
                    Toast.makeText(RechargeActivity.this, String.format(getString(R.string.amount_less_than_limit_toast), 50), Toast.LENGTH_SHORT).show();
                } else {
                    // Only money goes to the presenter; the sum with the bonus is kept for the
                    // result screen.
                    chargeMoney = money + bonus;
                    mPresenter.charge(channel, money);
                    // 这里去调用支付
                }
            }
        });

        mBinding.channelGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any other checked id leaves the current channel unchanged.
                switch (checkedId) {
                    case R.id.alipay_rb:
                        channel = CHANNEL_ALIPAY;
                        break;
                    case R.id.wechat_pay_rb:
                        channel = CHANNEL_WECHAT;
                        break;
                }
            }
        });
    }

    /**
     * The event carries yuan, converted here to cents; it arrives after the tap has already
     * cleared the custom field and zeroed money.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void updateChargeAmount(UpdateChargeAmountEvent event) {
        money = event.money * 100;
        bonus = event.bonus * 100;
    }

    @Override
    public void notifyData(List<IntervalBonus> intervalBonuses, List<SpecificBonus> specificBonuses) {
        // SpecificBonus amounts are in cents: the shown price is amount / 100 and the bonus is
        // amount * rate / 10000, so 10000 cents at rate 5 gives ¥100 with 5 bonus. Integer
        // division drops any fraction.
        for (SpecificBonus specificBonuse : specificBonuses) {
            datas.add(new ChargeItem(specificBonuse.getAmount() / 100, false, (specificBonuse.getAmount() * specificBonuse.getRate()) / 10000));
        }
        // Preselects the first preset and sets money to its cents; bonus keeps whatever value it
        // already had.
        datas.get(0).isSelected = true;
        rechargeListAdapter.notifyDataSetChanged();
        money = specificBonuses.get(0).getAmount();

        // Replaces the list getBonus reads; the prompt then advertises the interval with the
        // smallest minAmount.
        this.intervalBonus = intervalBonuses;
        if (intervalBonuses.size() == 0) {
            updatePromptView(false, null);
        } else {
            // 取最小起充金额的区间
            IntervalBonus lowest = null;
            for (IntervalBonus interval : intervalBonuses) {
                if (lowest == null) {
                    lowest = interval;
                } else {
                    if (lowest.getMinAmount() > interval.getMinAmount()) {
                        lowest = interval;
                    }
                }
            }
            updatePromptView(true, lowest);
        }
    }

    /**
     * Both format arguments are the same minimum converted from cents to whole yuan, for example
     * 5000 gives 50; lowest must be non-null whenever show is true.
     */
    public void updatePromptView(boolean show, IntervalBonus lowest) {
        if (!show) {
            mBinding.chargeBonusPrompt.setVisibility(View.GONE);
        } else {
            mBinding.chargeBonusPrompt.setVisibility(View.VISIBLE);
            String content = String.format(getString(R.string.charge_bonus_rules), lowest.getMinAmount() / 100, lowest.getMinAmount() / 100);
            mBinding.chargeBonusPrompt.setText(content);
        }
    }
}
