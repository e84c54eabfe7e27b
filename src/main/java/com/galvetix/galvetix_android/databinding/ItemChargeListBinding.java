/*
 * Binds a recharge amount cell and exposes its Button and bonus TextView for the adapter to fill.
 * No view is bound by an expression, so the dirty-flag cycle only sets and clears one bit. The
 * constructor maps the views once, clears the root's layout tag and requests a first rebind.
 * Instances come only from inflate or bind, and bind checks the root's layout tag before building.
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
import android.widget.FrameLayout;
import android.widget.TextView;

import com.galvetix.galvetix_android.R;

/**
 * One preset amount of the recharge picker. The adapter sets the amount, the bonus label and
 * their styling; no variables are declared.
 */
public class ItemChargeListBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.normal_money, 1);
        sViewsWithIds.put(R.id.charge_bonus, 2);
    }
    // views
    @NonNull
    public final TextView chargeBonus;
    @NonNull
    private final FrameLayout mboundView0;
    @NonNull
    public final Button normalMoney;

    public ItemChargeListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Three slots: 0 is the root FrameLayout, and 1 and 2 are the amount Button and the bonus
        // label, found by their ids.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.chargeBonus = (TextView) bindings[2];
        this.mboundView0 = (FrameLayout) bindings[0];
        // Clearing the root's tag means a second bind on the same view fails the tag check.
        this.mboundView0.setTag(null);
        this.normalMoney = (Button) bindings[1];
        setRootTag(root);
        // Requests one rebind even though it writes nothing, so hasPendingBindings stays true
        // until that pass runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x1 is the only flag and stands just for a full refresh.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first executeBindings clears the flag.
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
        // Nothing here is observed, so no field change ever forces a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // No bound expressions; only the flags are cleared.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = -1L;

    @NonNull
    public static ItemChargeListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemChargeListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil picks the class through the generated mapper by layout id, so the cast
        // holds only for this layout.
        return (ItemChargeListBinding) DataBindingUtil.inflate(inflater, R.layout.item_charge_list, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemChargeListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemChargeListBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // With a null parent the root's layout_ attributes are dropped; the view is returned
        // unattached and bound directly.
        return bind(inflater.inflate(R.layout.item_charge_list, null, false), bindingComponent);
    }
    @NonNull
    public static ItemChargeListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemChargeListBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view from another layout, or one already bound, fails here with a RuntimeException
        // that names its tag.
        if (!"layout/item_charge_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemChargeListBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
