/*
 * Binds the five views of activity_recharge_response — the status icon, two status texts and two
 * buttons — to typed fields for the activity to fill in. All inflate and bind overloads end in the
 * constructor. bind first rejects a view whose root tag does not name this layout. The constructor
 * reads each view from its slot, clears the root tag and requests a rebind. With no bound
 * expressions, the rebind only clears the dirty flag that hasPendingBindings reads.
 */
package com.galvetix.galvetix_android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvetix.galvetix_android.R;

/**
 * Holds the views of activity_recharge_response. The activity fills the status icon and texts;
 * no variables are declared, so binding never writes to the views.
 */
public class ActivityRechargeResponseBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slot numbers follow the ids in this block: the icon at 1, the two texts at 2 and 3, the
        // buttons at 4 and 5.
        sViewsWithIds.put(R.id.recharge_status_iv, 1);
        sViewsWithIds.put(R.id.recharge_status_tv, 2);
        sViewsWithIds.put(R.id.recharge_status_tip_tv, 3);
        sViewsWithIds.put(R.id.status_bt, 4);
        sViewsWithIds.put(R.id.check_balance_bt, 5);
    }
    // views
    @NonNull
    public final Button checkBalanceBt;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final ImageView rechargeStatusIv;
    @NonNull
    public final TextView rechargeStatusTipTv;
    @NonNull
    public final TextView rechargeStatusTv;
    @NonNull
    public final Button statusBt;

    public ActivityRechargeResponseBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Six slots: five ids plus the root at 0.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        // Fields are assigned in name order, not slot order. Each cast must use the slot mapped
        // above; for example, check_balance_bt is slot 5.
        this.checkBalanceBt = (Button) bindings[5];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Leaves the root's plain tag null, so calling bind again on this view throws.
        this.mboundView0.setTag(null);
        this.rechargeStatusIv = (ImageView) bindings[1];
        this.rechargeStatusTipTv = (TextView) bindings[3];
        this.rechargeStatusTv = (TextView) bindings[2];
        this.statusBt = (Button) bindings[4];
        setRootTag(root);
        // Placed after every assignment, since it schedules a rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Sets the only flag this class uses.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    /**
     * The layout declares no variables, so false is always returned.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // No bound expressions; only the flags are cleared.
        synchronized(this) {
            // Clearing the flag is the whole rebind, because no view takes a value from data.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = -1L;

    @NonNull
    public static ActivityRechargeResponseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityRechargeResponseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // When attachToRoot is true the view is added to root. The result is cast to this class.
        return (ActivityRechargeResponseBinding) DataBindingUtil.inflate(inflater, R.layout.activity_recharge_response, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityRechargeResponseBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityRechargeResponseBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_recharge_response, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityRechargeResponseBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityRechargeResponseBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Passes only a root inflated from this layout that has not yet been bound. The message
        // shows the tag that was found, such as null after an earlier bind.
        if (!"layout/activity_recharge_response_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityRechargeResponseBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
