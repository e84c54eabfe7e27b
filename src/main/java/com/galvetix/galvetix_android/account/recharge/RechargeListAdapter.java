/*
 * Renders the preset recharge amounts as grid buttons, styling each by whether it is selected and
 * whether it carries a bonus. It holds the activity's list by reference, so selection flags the
 * activity sets take effect after notifyDataSetChanged. A tap calls the registered
 * OnItemClickListener, then hides the soft keyboard, then posts an UpdateChargeAmountEvent with
 * the item's amount and bonus in yuan; the activity relies on this order to reset its amount and
 * then set it.
 */
package com.galvetix.galvetix_android.account.recharge;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import com.galvetix.galvetix_android.R;
import com.galvetix.galvetix_android.account.recharge.model.ChargeItem;
import com.galvetix.galvetix_android.databinding.ItemChargeListBinding;
import com.galvetix.galvetix_android.event.UpdateChargeAmountEvent;

import de.greenrobot.event.EventBus;

import java.util.List;

public class RechargeListAdapter extends RecyclerView.Adapter<RechargeListAdapter.ReChargeListHolderView> {

    private List<ChargeItem> datas;
    private Context context;

    private OnItemClickListener onItemClickListener;

    /**
     * Must be set before any cell is tapped, since onClick calls it directly.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    public RechargeListAdapter(List<ChargeItem> datas, Context context) {
        this.datas = datas;
        // context supplies resources and the input method service.
        this.context = context;
    }


    class ReChargeListHolderView extends RecyclerView.ViewHolder {

        ItemChargeListBinding mBinding;

        public ReChargeListHolderView(View itemView) {
            super(itemView);
            mBinding = DataBindingUtil.bind(itemView);
        }

        public ItemChargeListBinding getmBinding() {
            return mBinding;
        }
    }


    @Override
    public ReChargeListHolderView onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so RecyclerView can add the view itself while the parent's layout
        // params still apply.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_charge_list, parent, false);
        return new ReChargeListHolderView(itemView);
    }

    @Override
    public void onBindViewHolder(final ReChargeListHolderView holder, final int position) {
        holder.mBinding.normalMoney.setVisibility(View.VISIBLE);
        // Styling is recomputed on every bind because a recycled holder keeps the previous item's
        // look.
        updateItemLayout(holder.mBinding.normalMoney, holder.mBinding.chargeBonus, datas.get(position).isSelected, datas.get(position).bonus);
        holder.mBinding.normalMoney.setText("¥" + datas.get(position).chargeAmount);

        // Each bind installs a fresh listener that captures this position; notifyDataSetChanged
        // rebinds and so refreshes it.
        holder.mBinding.normalMoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onItemClick(position);
                InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
                // Hides the keyboard that the custom amount field may have opened.
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                // The activity's handler reads only the money and bonus values; the false argument
                // is not used there.
                EventBus.getDefault().post(new UpdateChargeAmountEvent(datas.get(position).chargeAmount, false, datas.get(position).bonus));
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }


    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Bonus text appears only when bonus is above 0; selection sets the text color and, together
     * with the bonus, picks one of four backgrounds.
     */
    private void updateItemLayout(Button item, TextView textView, boolean isChecked, int bonus) {
        if (bonus > 0) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(context.getResources().getText(R.string.send)+String.valueOf(bonus));
        } else {
            textView.setVisibility(View.GONE);
        }
        if (isChecked) {
            if (bonus > 0) {
                item.setBackground(context.getResources().getDrawable(R.drawable.bg_bonus));
            } else {
                item.setBackground(context.getResources().getDrawable(R.drawable.bg_charge_amount));
            }
            item.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        } else {
            if (bonus > 0) {
                item.setBackground(context.getResources().getDrawable(R.drawable.bg_bonus_unselected));
            } else {
                item.setBackground(context.getResources().getDrawable(R.drawable.bg_charge_amount_unselected));
            }
            item.setTextColor(context.getResources().getColor(R.color.textPrimaryColorDark));
        }
    }

}
