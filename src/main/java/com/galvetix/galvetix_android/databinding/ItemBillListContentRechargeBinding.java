/*
 * Binds the recharge row of the bill list. The constructor finds the views once, setBillData or
 * invalidateAll then set dirty bits and request a rebind, and executeBindings later reads and
 * clears those bits under the lock and writes the two texts. Bit 0x1 stands for a new billData and
 * 0x2 for a full refresh, and both lead to the same work. The static inflate and bind methods are
 * the only ways to build it, and bind checks the root's layout tag first.
 */
package com.galvetix.galvetix_android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvetix.galvetix_android.BR;
import com.galvetix.galvetix_android.R;
import com.galvetix.galvetix_android.account.balance.BillData;
import com.galvetix.galvetix_android.app.common.TimeUtils;

import me.drakeet.labelview.LabelView;

/**
 * Bill list row for a recharge. billData fills the date and the amount received; the icon and
 * title are fixed in the layout.
 */
public class ItemBillListContentRechargeBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slots 1 and 2 hold the bound date and amount, whose tags the constructor clears.
        sViewsWithIds.put(R.id.recharge_icon, 3);
        sViewsWithIds.put(R.id.recharge_title, 4);
    }
    // views
    @NonNull
    public final LabelView amountInTv;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    public final ImageView rechargeIcon;
    @NonNull
    public final TextView rechargeTimeTv;
    @NonNull
    public final TextView rechargeTitle;
    // variables
    @Nullable
    private BillData mBillData;

    public ItemBillListContentRechargeBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // mapBindings walks the view tree once and fills a five-slot array: slot 0 is the root, 1
        // and 2 are the views with bound expressions, and 3 and 4 are views known only by id.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.amountInTv = (LabelView) bindings[2];
        this.amountInTv.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rechargeIcon = (ImageView) bindings[3];
        this.rechargeTimeTv = (TextView) bindings[1];
        this.rechargeTimeTv.setTag(null);
        this.rechargeTitle = (TextView) bindings[4];
        setRootTag(root);
        // Marks everything dirty so that the first rebind fills the texts from whatever billData
        // is set by then, even if the setter is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs: a full refresh replaces any pending bits, and 0x2 alone is
            // enough because executeBindings tests both bits together.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        switch(variableId) {
            case BR.billData :
                // A value of another type fails the cast with a ClassCastException rather than
                // returning false.
                setBillData((BillData) variable);
                return true;
        }
        return false;
    }

    /**
     * BillData is not observable, so a later change to the same object shows only after this
     * setter or invalidateAll runs again.
     */
    public void setBillData(@Nullable BillData BillData) {
        // Setting the same object again still sets the bit and rebinds, and that is the only way
        // changes made inside it reach the views.
        this.mBillData = BillData;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that its billData property changed; the views are
        // updated only by the rebind that follows.
        notifyPropertyChanged(BR.billData);
        super.requestRebind();
    }
    @Nullable
    public BillData getBillData() {
        return mBillData;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock: a setter that runs after this point sets a fresh
            // bit and asks for its own rebind, so no change is lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String dateText = null;
        String amountText = null;
        // Read once into a local so the whole pass works from one object even if the setter runs
        // meanwhile.
        BillData billData = mBillData;

        // With a null billData both texts are cleared.
        if ((dirtyFlags & 0x3L) != 0) {
            if (billData != null) {
                // read billData.created, shifted to local time as in BillListAdapter
                dateText = TimeUtils.getDateAndYearByUnixtime(billData.getCreated() + TimeUtils.getTimeZoneOffset());
                // read billData.amount, in cents; shown in whole yuan as in BillListAdapter
                amountText = String.valueOf(billData.getAmount() / 100);
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The adapter skips the write when the text is already equal, so rebinding an
            // unchanged row does not touch the views; a null text empties them.
            TextViewBindingAdapter.setText(this.amountInTv, amountText);
            TextViewBindingAdapter.setText(this.rechargeTimeTv, dateText);
        }
    }
    // dirty flag
    private long mDirtyFlags = -1L;

    @NonNull
    public static ItemBillListContentRechargeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default component, which is null unless one was registered.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemBillListContentRechargeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil picks this class through the generated mapper by layout id, so the cast
        // holds only for this layout.
        return (ItemBillListContentRechargeBinding) DataBindingUtil.inflate(inflater, R.layout.item_bill_list_content_recharge, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemBillListContentRechargeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemBillListContentRechargeBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // With a null parent the root's layout_ attributes are dropped; the view is returned
        // unattached and bound directly.
        return bind(inflater.inflate(R.layout.item_bill_list_content_recharge, null, false), bindingComponent);
    }
    @NonNull
    public static ItemBillListContentRechargeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemBillListContentRechargeBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The constructor clears the root's tag through mboundView0, so a view from another
        // layout, or one already bound once, fails here with its tag in the message.
        if (!"layout/item_bill_list_content_recharge_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemBillListContentRechargeBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): billData
        flag 1 (0x2L): null
    flag mapping end*/
}
